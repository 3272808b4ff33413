/*
 * True for null, empty and whitespace-only responses.
 */
package com.ralrino;

import android.text.TextUtils;

public class ResponseChecker {
    public static boolean isEmpty(String response) {
        return TextUtils.isEmpty(response) || TextUtils.isEmpty(response.trim());
    }
}
