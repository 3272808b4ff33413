package com.bytedance.ugame.sdk.module.utils;

public class NumberUtils {

    /**
     * The number in text, or defaultValue when text is not an int.
     */
    public static int getInteger(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
