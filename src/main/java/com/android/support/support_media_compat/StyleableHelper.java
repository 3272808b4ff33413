/*
 * Keeps only two attribute-name groups: FontFamily, and a six-entry FontFamilyFont without the
 * variation-settings and ttcIndex names that most other packages carry.
 */
package com.android.support.support_media_compat;

public interface StyleableHelper {
    String[] FontFamily = new String[]{
            "fontProviderAuthority",
            "fontProviderCerts",
            "fontProviderFetchStrategy",
            "fontProviderFetchTimeout",
            "fontProviderPackage",
            "fontProviderQuery"
    };
    /**
     * Three android_ names, then the same three unprefixed.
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
