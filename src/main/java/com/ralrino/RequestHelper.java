package com.ralrino;

import android.content.Context;

public class RequestHelper {
    /**
     * A new request on every call.
     */
    public static RequestResponse newRequest(Context context) {
        return new RequestResponse();
    }
}
