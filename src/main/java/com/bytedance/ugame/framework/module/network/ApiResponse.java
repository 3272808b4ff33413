package com.bytedance.ugame.framework.module.network;

import com.bytedance.retrofit2.SsResponse;

/**
 * The answer of one call as LiveDataCallAdapter publishes it: the body on success, otherwise the
 * error message of the failed response or of the throwable.
 */
public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(SsResponse<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            body = null;
            errorMessage = response.raw().getReason();
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
