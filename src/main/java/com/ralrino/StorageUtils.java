package com.ralrino;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /**
     * The app's external cache dir, or its internal cache dir when no external storage is mounted.
     */
    public static String getRootPath() {
        Context context = AppContextHolder.getAppContext();
        File dir = context.getExternalCacheDir();
        return resolvePath(dir != null ? dir : context.getCacheDir());
    }

    /**
     * Creates the directory when missing and returns its absolute path.
     */
    public static String resolvePath(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
