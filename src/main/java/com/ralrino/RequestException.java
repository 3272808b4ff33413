package com.ralrino;

/** A request that could not be made or got no answer. */
public class RequestException extends Exception {
    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
