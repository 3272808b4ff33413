package com.ralrino;

import java.io.IOException;

/** A network failure that ErrorClassifier sorts into its own error code. */
public class RetryException extends IOException {
    public RetryException(String message) {
        super(message);
    }
}
