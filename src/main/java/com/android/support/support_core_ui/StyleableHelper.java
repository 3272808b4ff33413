/*
 * Holds seven attribute-name arrays, the full set also found in animated_vector_drawable and
 * support_fragment, with identical contents. They are interface constants, so they are static,
 * final and initialized once, and each keeps ascending string order.
 */
package com.android.support.support_core_ui;

public interface StyleableHelper {
    String[] ColorStateListItem = new String[]{
            "alpha",
            "android_alpha",
            "android_color"
    };
    /**
     * Two names, keylines then statusBarBackground, for the CoordinatorLayout group itself.
     * Per-child names live in CoordinatorLayout_Layout below.
     */
    String[] CoordinatorLayout = new String[]{
            "keylines",
            "statusBarBackground"
    };
    /**
     * android_layout_gravity leads because android_ sorts ahead of layout_. The rest follow as
     * anchor, anchorGravity, behavior, dodgeInsetEdges, insetEdge, keyline.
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
