/*
 * Holds, as constants of an interface, arrays of attribute-name strings, one array per attribute
 * group. Every field is implicitly public, static and final, so each array is built once when the
 * interface is initialized and shared by all readers. Each array keeps ascending string order.
 */
package com.android.support.animated_vector_drawable;

public interface StyleableHelper {
    /**
     * alpha comes before android_alpha because 'l' sorts before 'n'.
     */
    String[] ColorStateListItem = new String[]{
            "alpha",
            "android_alpha",
            "android_color"
    };
    String[] CoordinatorLayout = new String[]{
            "keylines",
            "statusBarBackground"
    };
    /**
     * Seven names: one android_-prefixed gravity entry, then six layout_ entries. layout_anchor
     * precedes layout_anchorGravity because a prefix sorts first.
     */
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
