/*
 * XORs byte arrays in place against an 8-entry key holding 137 through 144, cycling through it;
 * each instance keeps its own position, so consecutive calls continue the key sequence.
 */
package com.ralrino;

public class XorCipher {
    private static final int KEY_START = 137;
    private static final int KEY_LENGTH = 8;

    private static int[] key = new int[KEY_LENGTH];
    private int position = 0;

    public XorCipher() {
        initKey();
    }

    private void initKey() {
        int currentValue = KEY_START;
        for (int i = 0; i < KEY_LENGTH; i++) {
            key[i] = currentValue++;
        }
    }

    public void xorBytes(byte[] data, int length) {
        int i = 0;
        for (; i < length; i++) {
            data[i] ^= key[(position++) % KEY_LENGTH];
        }
    }
}
