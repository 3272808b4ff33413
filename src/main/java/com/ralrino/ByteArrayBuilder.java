/*
 * Appends byte ranges into one array that grows as needed; toByteArray copies out just the filled
 * length.
 */
package com.ralrino;

import java.util.Arrays;

/**
 * A growable byte buffer for reading a body of unknown length.
 */
public class ByteArrayBuilder {
    private byte[] buffer;
    private int length;

    public ByteArrayBuilder(int capacity) {
        buffer = new byte[Math.max(capacity, 16)];
    }

    public void append(byte[] bytes, int offset, int count) {
        if (length + count > buffer.length) {
            // Grows to double or to the exact need, whichever is larger: a 16-byte buffer holding
            // 10 bytes, appended 40 more, becomes 50 bytes.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, length + count));
        }
        System.arraycopy(bytes, offset, buffer, length, count);
        length += count;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }
}
