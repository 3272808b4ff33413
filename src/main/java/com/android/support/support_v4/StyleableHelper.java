/*
 * Declares four attribute-name groups: both CoordinatorLayout arrays, plus FontFamily and the
 * shorter six-entry FontFamilyFont also used by support_media_compat. No ColorStateListItem or
 * gradient groups appear here.
 */
package com.android.support.support_v4;

public interface StyleableHelper {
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
     * Indices 0 to 2 hold android_font, android_fontStyle and android_fontWeight, and indices 3 to
     * 5 hold the same names unprefixed.
     */
    String[] FontFamilyFont = new String[]{
            "android_font",
            "android_fontStyle",
            "android_fontWeight",
            "font",
            "fontStyle",
            "fontWeight"
    };
}
