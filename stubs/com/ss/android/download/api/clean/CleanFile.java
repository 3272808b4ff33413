// Stand-in for the download library's cleanup entry: one file found by a scan, named after its folder.
package com.ss.android.download.api.clean;

import java.io.File;

public class CleanFile extends BaseCleanItem {
    /** The name of the folder holding the file, or null when the path has none. */
    public String getFolderName() {
        File parent = absolutePath == null ? null : new File(absolutePath).getParentFile();
        return parent == null ? null : parent.getName();
    }
}
