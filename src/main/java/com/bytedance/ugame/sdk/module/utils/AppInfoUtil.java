/*
 * Wraps two package manager lookups. The version lookup answers an empty string when the package
 * cannot be found, rather than throwing.
 */
package com.bytedance.ugame.sdk.module.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The host app's name and version as its package manager reports them.
 */
public class AppInfoUtil {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the label, which is a CharSequence, into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
