// Stand-in for the maker's network base library: the error of a request that the server answered with a status
// outside 2xx (or that failed before an answer, status 0).
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import java.io.IOException;

public class CronetIOException extends IOException {
    private final int statusCode;
    private final String traceCode;

    public CronetIOException(String message, int statusCode, String traceCode) {
        super(message);
        this.statusCode = statusCode;
        this.traceCode = traceCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTraceCode() {
        return traceCode;
    }
}
