package com.ralrino;

import java.io.File;

public class FileUtils {
    /**
     * Where installed plugins live: one folder per package, one "version-N" folder per version inside it.
     */
    public static String getPluginDir() {
        return new File(AppContextHolder.getAppContext().getFilesDir(), "plugins").getAbsolutePath();
    }
}
