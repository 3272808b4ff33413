/*
 * Null-tolerant emptiness checks: a null JSON array or object counts the same as an empty one.
 */
package com.ralrino;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean hasElements(JSONArray array) {
        return array != null && array.length() > 0;
    }

    public static boolean hasKeys(JSONObject object) {
        return object != null && object.length() > 0;
    }
}
