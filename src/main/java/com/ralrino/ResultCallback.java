/*
 * Callback with a readiness signal and a JSON result carrying a success flag.
 */
package com.ralrino;

import org.json.JSONObject;

public interface ResultCallback {
    void onReady();

    void onResult(JSONObject jsonObjectRet, boolean bSucceed);
}
