package com.ralrino;

import android.content.Context;

public class ProcessNames {
    private static String cachedSafeProcessName;
    private static String sProcessName;

    /**
     * Returns the current process name with the package name shortened to "p"
     * and ':' and '.' replaced by '_', so it can be used in file names.
     */
    public static String getSafeProcessName(Context context) {
        if (cachedSafeProcessName == null) {
            String safeName = ProcessUtils.getCurProcessName(context);
            String pkgName = context.getPackageName();
            safeName = safeName.replace(pkgName, "p").replace(":", "_");
            cachedSafeProcessName = safeName.replace(".", "_");
        }
        return cachedSafeProcessName;
    }

    public static String getProcessName(Context context) {
        if (sProcessName == null) {
            sProcessName = ProcessUtils.getCurProcessName(context);
        }
        return sProcessName;
    }
}
