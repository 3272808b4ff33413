// Stand-in for the download library's app helpers: an installed app's icon and label by package name.
package com.ss.android.download.api.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class ToolUtils {
    /** Null when the context is null or the package is not installed. */
    public static Drawable getIconByPackageName(Context context, String packageName) {
        try {
            return context == null ? null : context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Null when the context is null or the package is not installed. */
    public static String getNameByPackageName(Context context, String packageName) {
        try {
            PackageManager pm = context == null ? null : context.getPackageManager();
            return pm == null ? null : String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
