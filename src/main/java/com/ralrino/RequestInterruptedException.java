package com.ralrino;

import java.io.IOException;

/** A network failure that ErrorClassifier sorts into its own error code. */
public class RequestInterruptedException extends IOException {
    public RequestInterruptedException(String message) {
        super(message);
    }
}
