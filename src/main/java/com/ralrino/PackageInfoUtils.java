/*
 * Reads the host app's PackageInfo from the package manager on each call, without caching, for its
 * version name or code. Also checks whether a file parses as an APK. A failed lookup gives null or
 * -1.
 */
package com.ralrino;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

public class PackageInfoUtils {

    private static PackageInfo hostInfo() {
        Context context = AppContextHolder.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any exception ends here, including the one thrown when the app context is null.
            return null;
        }
    }

    public static String getHostVersionName() {
        PackageInfo info = hostInfo();
        return info == null ? null : info.versionName;
    }

    public static int getHostVersionCode() {
        PackageInfo info = hostInfo();
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Valid means an existing regular file that the package manager can parse as an archive.
     */
    public static boolean isPluginApkValid(File apkFile) {
        return apkFile != null && apkFile.isFile()
                && AppContextHolder.getAppContext().getPackageManager()
                .getPackageArchiveInfo(apkFile.getAbsolutePath(), 0) != null;
    }
}
