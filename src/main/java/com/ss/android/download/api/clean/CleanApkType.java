/*
 * Collects installer package files, wrapping each added file in a new single-file CleanFolder
 * parented to this group so it can be checked on its own.
 */
package com.ss.android.download.api.clean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CleanApkType extends CleanType {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addCleanItem(CleanFile cleanFile) {
        if (PatchProxy.proxy(new Object[]{cleanFile}, this, changeQuickRedirect, false, 8739).isSupported || cleanFile == null) {
            return;
        }
        CleanFolder cleanFolder = new CleanFolder();
        cleanFolder.setFolderName(cleanFile.getFolderName());
        cleanFolder.setName(cleanFile.getName());
        cleanFolder.setAbsolutePath(cleanFile.getAbsolutePath());
        cleanFolder.addCleanFile(cleanFile);
        cleanFolder.setParent(this);
        this.cleanFolders.add(cleanFolder);
        // The group size grows by each file's size; adding the same file twice creates two folders
        // and counts it twice.
        this.size += cleanFile.getSize();
    }
}
