/*
 * Reports whether the device runs exactly Android 9 (API 28), not any later release.
 */
package com.ralrino;

import android.os.Build;

public class VersionUtils {
    public static boolean isAndroidP() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }
}
