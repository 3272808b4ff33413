// Stand-in for the ad-download library's globals: the app context and the permission checker.
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.pm.PackageManager;

public class GlobalInfo {
    private static Context sContext;
    private static PermissionChecker sChecker = new PermissionChecker() {
        @Override
        public boolean hasPermission(Context context, String permission) {
            return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    };

    public interface PermissionChecker {
        boolean hasPermission(Context context, String permission);
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static PermissionChecker getDownloadPermissionChecker() {
        return sChecker;
    }
}
