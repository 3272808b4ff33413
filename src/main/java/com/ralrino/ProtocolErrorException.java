package com.ralrino;

import java.io.IOException;

/** A network failure that ErrorClassifier sorts into its own error code. */
public class ProtocolErrorException extends IOException {
    public ProtocolErrorException(String message) {
        super(message);
    }
}
