/*
 * Repeats the seven attribute-name groups of support_core_ui with the same contents and order, as
 * static final arrays on an interface. Within each array, position follows ascending string order,
 * so inserting a name would shift the index of every name after it.
 */
package com.android.support.support_fragment;

public interface StyleableHelper {
    String[] ColorStateListItem = new String[]{
            "alpha",
            "android_alpha",
            "android_color"
    };
    /**
     * Only two entries, so valid indices are 0 and 1.
     */
    String[] CoordinatorLayout = new String[]{
            "keylines",
            "statusBarBackground"
    };
    String[] CoordinatorLayout_Layout = new String[]{
            "android_layout_gravity",
            "layout_anchor",
            "layout_anchorGravity",
            "layout_behavior",
            "layout_dodgeInsetEdges",
            "layout_insetEdge",
            "layout_keyline"
    };
    String[] FontFamily = new String[]{
            "fontProviderAuthority",
            "fontProviderCerts",
            "fontProviderFetchStrategy",
            "fontProviderFetchTimeout",
            "fontProviderPackage",
            "fontProviderQuery"
    };
    /**
     * Ten names in two halves of five: indices 0 to 4 hold the android_ forms and 5 to 9 the
     * unprefixed ones, with the same suffix order in each half.
     */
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
