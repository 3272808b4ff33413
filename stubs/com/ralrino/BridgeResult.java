// Stand-in for the JS bridge library: the answer a page gets, {"code":..,"msg":..,"data":{..}}.
// Codes: 1 success, 0 error, -1 no privilege, -2 unsupported, -3 timeout.
package com.ralrino;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Companion and INSTANCE are the same object, and its shorthand methods call the create methods. A
 * null data becomes an empty object, so toJSON still writes an object under "data".
 */
public class BridgeResult {
    public static final Companion Companion = new Companion();
    /** The short-form factory the page-side handlers use. */
    public static final Companion INSTANCE = Companion;

    private final int code;
    private final String message;
    private final JSONObject data;

    public BridgeResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data == null ? new JSONObject() : data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", message);
            json.put("data", data);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static final class Companion {
        public BridgeResult createSuccessResult(JSONObject data, String msg) {
            return new BridgeResult(1, msg, data);
        }

        public BridgeResult createErrorResult(String msg, JSONObject data) {
            return new BridgeResult(0, msg, data);
        }

        public BridgeResult createNoPrivilegeResult(String msg, JSONObject data) {
            return new BridgeResult(-1, msg, data);
        }

        public BridgeResult createUnsupportedResult(String msg, JSONObject data) {
            return new BridgeResult(-2, msg, data);
        }

        public BridgeResult createTimeoutResult(String msg, JSONObject data) {
            return new BridgeResult(-3, msg, data);
        }

        public BridgeResult success(JSONObject data, String msg) {
            return createSuccessResult(data, msg);
        }

        public BridgeResult error(String msg, JSONObject data) {
            return createErrorResult(msg, data);
        }

        public BridgeResult noPrivilege() {
            return createNoPrivilegeResult("noPrivilege", null);
        }

        public BridgeResult openSuccess() {
            return createSuccessResult(null, "open success");
        }

        public BridgeResult openFailed() {
            return createErrorResult("open failed", null);
        }
    }
}
