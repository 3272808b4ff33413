/*
 * Reads and writes strings, booleans and longs in one private preferences file, named by SP_NAME.
 * The file is looked up from the given context on each call. Writes use apply, so they reach
 * storage in the background. Lists of strings are kept as a single JSON array string under one
 * key.
 */
package com.bytedance.ugame.framework.module.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own SharedPreferences file.
 */
public final class SpUtil {
    private static final String SP_NAME = "gsdk_sp";

    private SpUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferences(String key, Context context) {
        // A key that was never written yields null.
        return getSharedPreferences(key, context, (String) null);
    }

    public static String getSharedPreferences(String key, Context context, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static boolean getSharedPreferences(String key, Context context, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static long getSharedPreferences(String key, Context context, long defaultValue) {
        return sp(context).getLong(key, defaultValue);
    }

    public static void setSharedPreferences(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferences(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPreferences(String key, long value, Context context) {
        sp(context).edit().putLong(key, value).apply();
    }

    /** The list kept under {@code key}, or null when none was kept. */
    public static List<String> getSharedPreferenceList(String key, Context context) {
        String json = sp(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            // For example, a stored value of ["a","b"] gives a two-element list, and getString
            // turns a non-string entry such as 3 into "3".
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setSharedPreferenceList(String key, List<String> list, Context context) {
        // The list is written as one JSON string, for example ["a","b"], which
        // getSharedPreferenceList parses back in the same order.
        sp(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
