/*
 * Constant arrays of styleable attribute names, one array for each styleable group.
 */
package me.drakeet.multitype.multitype;

/**
 * Within each array the names are in alphabetical order, so the android_ prefixed entries come
 * first.
 */
public interface StyleableHelper {
    String[] FontFamily = new String[]{"fontProviderAuthority", "fontProviderCerts", "fontProviderFetchStrategy", "fontProviderFetchTimeout", "fontProviderPackage", "fontProviderQuery"};

    String[] FontFamilyFont = new String[]{"android_font", "android_fontStyle", "android_fontWeight", "font", "fontStyle", "fontWeight"};

    /**
     * Eleven entries, at indices 0 to 10.
     */
    String[] RecyclerView = new String[]{"android_descendantFocusability", "android_orientation", "fastScrollEnabled", "fastScrollHorizontalThumbDrawable", "fastScrollHorizontalTrackDrawable", "fastScrollVerticalThumbDrawable", "fastScrollVerticalTrackDrawable", "layoutManager", "reverseLayout", "spanCount", "stackFromEnd"};
}
