// Stand-in for the ad-download library's globals: the host's app context (as prepare keeps it) and the permission
// checker.
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralrino.AppContextHolder;

public class GlobalInfo {
    private static PermissionChecker sChecker = new PermissionChecker() {
        @Override
        public boolean hasPermission(Context context, String permission) {
            return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    };

    public interface PermissionChecker {
        boolean hasPermission(Context context, String permission);
    }

    public static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public static PermissionChecker getDownloadPermissionChecker() {
        return sChecker;
    }
}
