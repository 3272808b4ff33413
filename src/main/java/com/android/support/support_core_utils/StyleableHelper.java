/*
 * Defines five sorted arrays of attribute names as interface constants, matching the
 * support_core_ui package except that the two CoordinatorLayout groups are absent. The final
 * modifier pins only the array reference, so elements can still be reassigned, and such a change
 * would reach every class reading the field.
 */
package com.android.support.support_core_utils;

public interface StyleableHelper {
    String[] ColorStateListItem = new String[]{
            "alpha",
            "android_alpha",
            "android_color"
    };
    String[] FontFamily = new String[]{
            "fontProviderAuthority",
            "fontProviderCerts",
            "fontProviderFetchStrategy",
            "fontProviderFetchTimeout",
            "fontProviderPackage",
            "fontProviderQuery"
    };
    String[] FontFamilyFont = new String[]{
            "android_font",
            "android_fontStyle",
            "android_fontVariationSettings",
            "android_fontWeight",
            "android_ttcIndex",
            "font",
            "fontStyle",
            "fontVariationSettings",
            "fontWeight",
            "ttcIndex"
    };
    /**
     * Twelve entries, all with the android_ prefix and none repeated unprefixed, unlike
     * FontFamilyFont.
     */
    String[] GradientColor = new String[]{
            "android_centerColor",
            "android_centerX",
            "android_centerY",
            "android_endColor",
            "android_endX",
            "android_endY",
            "android_gradientRadius",
            "android_startColor",
            "android_startX",
            "android_startY",
            "android_tileMode",
            "android_type"
    };
    String[] GradientColorItem = new String[]{
            "android_color",
            "android_offset"
    };
}
