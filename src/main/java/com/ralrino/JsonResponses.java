/*
 * Static builders for small JSON objects: a status object, an empty object, an "extra" wrapper,
 * and an error object with code, message and an optional sdk_open_id. In the first three, a
 * JSONException from put is printed and the object is returned as built so far; errorJson instead
 * returns null on any exception. Each builder consults PatchProxy first and returns its result
 * when isSupported.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponses {
    public static final String DURATION = "duration";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String EXTRA = "extra";
    public static final String SDK_OPEN_ID = "sdk_open_id";
    public static final String STATUS = "status";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject statusJson(int status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true, 6859);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }

        JSONObject object = new JSONObject();
        try {
            // Produces an object such as {"status": 1}.
            object.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static JSONObject emptyJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6860);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }

        return new JSONObject();
    }

    public static JSONObject extraJson(JSONObject extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 6861);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }

        JSONObject object = new JSONObject();
        try {
            // org.json removes a key when put is given null, so a null extra yields an empty
            // object.
            object.put(EXTRA, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static JSONObject errorJson(int errorCode, String errorMsg, String openId, long sdkOpenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, openId, new Long(sdkOpenId)}, null, changeQuickRedirect, true, 6862);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }

        try {
            JSONObject obj = new JSONObject();
            obj.put(ERROR_CODE, errorCode);
            obj.put(ERROR_MSG, errorMsg);
            // sdk_open_id is added only when it is positive; 0 or a negative id leaves just
            // error_code and error_msg.
            if (sdkOpenId > 0) {
                obj.put(SDK_OPEN_ID, sdkOpenId);
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
