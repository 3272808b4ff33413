/*
 * Holds a list of CleanFile entries with a running total size, a link to its parent group and an
 * expand flag. A map keyed by absolute path rejects duplicate files, so the list and map are kept
 * in step through addCleanFile and removeCleanFile. Checking a folder through the public setCheck
 * notifies the parent group, which recomputes its own state and passes it upward.
 */
package com.ss.android.download.api.clean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanFolder extends CleanFile {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CleanFile> cleanFiles = new ArrayList();
    /**
     * Index of cleanFiles by absolutePath, used only to detect duplicates.
     */
    private Map<String, CleanFile> cleanFilesMap = new HashMap();
    private String folderName;
    private boolean isExpand;
    private BaseCleanGroup parent;

    @Override
    public String getFolderName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8742);
        // A null or empty folder name is shown as a fixed default label.
        return proxy.isSupported ? (String) proxy.result : TextUtils.isEmpty(this.folderName) ? "其他文件" : this.folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<CleanFile> getCleanFiles() {
        return this.cleanFiles;
    }

    @Override
    public String getName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8743);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String name = super.getName();
        return TextUtils.isEmpty(name) ? "其他文件" : name;
    }

    public void addCleanFile(CleanFile cleanFile) {
        // Null files and files whose path is already present are ignored, so size is added once
        // per distinct path.
        if (PatchProxy.proxy(new Object[]{cleanFile}, this, changeQuickRedirect, false, 8744).isSupported || cleanFile == null || this.cleanFilesMap.containsKey(cleanFile.absolutePath)) {
            return;
        }
        this.cleanFilesMap.put(cleanFile.absolutePath, cleanFile);
        this.cleanFiles.add(cleanFile);
        this.size += cleanFile.size;
    }

    public void removeCleanFile(CleanFile cleanFile, boolean removeFromList) {
        if (PatchProxy.proxy(new Object[]{cleanFile, new Byte(removeFromList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8745).isSupported || cleanFile == null) {
            return;
        }
        // With removeFromList false only the map and size change and the entry stays in
        // cleanFiles, leaving the list to the caller. Size is reduced even when the path was not
        // in the map.
        if (removeFromList) {
            this.cleanFiles.remove(cleanFile);
        }
        this.cleanFilesMap.remove(cleanFile.absolutePath);
        this.size -= cleanFile.size;
    }

    public BaseCleanGroup getParent() {
        return this.parent;
    }

    public void setParent(BaseCleanGroup baseCleanGroup) {
        this.parent = baseCleanGroup;
    }

    @Override
    public void setCheck(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8746).isSupported) {
            return;
        }
        // The public entry point notifies the parent when one is set; groups use the two-argument
        // form with false to update children without feedback.
        setCheck(checked, true);
    }

    void setCheck(boolean checked, boolean notifyParent) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0), new Byte(notifyParent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8747).isSupported) {
            return;
        }
        this.isCheck = checked;
        if (getParent() == null || !notifyParent) {
            return;
        }
        getParent().checkSelectedStatus(checked);
    }

    public boolean isExpand() {
        return this.isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }
}
