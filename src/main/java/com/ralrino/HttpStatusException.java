package com.ralrino;

import java.io.IOException;

/** An HTTP answer whose status is not a success; ErrorClassifier reports its status code. */
public class HttpStatusException extends IOException {
    private final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
