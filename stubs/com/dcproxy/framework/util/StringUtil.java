// Stand-in for the aggregator's (dcproxy) string helper: parses JSON (lenient, as org.json reads it); an
// unreadable string gives an empty object.
package com.dcproxy.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringUtil {
    private StringUtil() {
    }

    public static JSONObject toJSON(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
