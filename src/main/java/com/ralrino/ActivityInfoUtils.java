/*
 * Resolves the windowIsTranslucent attribute of an activity's declared theme through the
 * application context's theme. An activity with no theme of its own counts as opaque, and
 * AppContextHolder must already hold a context.
 */
package com.ralrino;

import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

public class ActivityInfoUtils {
    /**
     * True when the activity's theme asks for a translucent window.
     */
    public static boolean isTranslucent(ActivityInfo info) {
        int theme = info.getThemeResource();
        if (theme == 0) {
            return false;
        }
        TypedArray array = AppContextHolder.getAppContext().getTheme()
                .obtainStyledAttributes(theme, new int[]{android.R.attr.windowIsTranslucent});
        try {
            return array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }
}
