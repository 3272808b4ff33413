package com.ralrino;

import java.io.IOException;

/**
 * A body longer than the caller's limit.
 */
public class EntityTooLargeException extends IOException {
    public EntityTooLargeException(int maxLength, long contentLength) {
        super("entity length " + contentLength + " exceeds " + maxLength);
    }
}
