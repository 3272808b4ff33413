/*
 * Groups child CleanFolder entries and keeps check flags consistent both ways: checking the group
 * pushes the flag down to every child, and a child's change arrives through checkSelectedStatus,
 * which recomputes the group's flag and passes it to its own parent.
 */
package com.ss.android.download.api.clean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCleanGroup extends CleanFolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    List<CleanFolder> cleanFolders = new ArrayList<>();

    public List<CleanFolder> getCleanFolders() {
        return cleanFolders;
    }

    @Override
    void setCheck(boolean checked, boolean notifyParent) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0), new Byte(notifyParent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8735).isSupported) {
            return;
        }
        // Children are set with notifyParent false so none of them calls back into
        // checkSelectedStatus; the single parent notification comes from super.setCheck.
        for (CleanFolder cleanFolder : this.cleanFolders) {
            cleanFolder.setCheck(checked, false);
        }
        super.setCheck(checked, notifyParent);
    }

    // The group is checked only when every child folder is checked; a change is propagated upwards.
    void checkSelectedStatus(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8736).isSupported) {
            return;
        }
        // changed compares the requested value with the old flag, not the result, so checked true
        // with an unchecked child leaves isCheck false yet still notifies the parent. An empty
        // child list counts as all checked.
        int changed = checked != this.isCheck ? 1 : 0;
        if (checked) {
            this.isCheck = true;
            for (CleanFolder cleanFolder : this.cleanFolders) {
                if (!cleanFolder.isCheck()) {
                    this.isCheck = false;
                    break;
                }
            }
        } else {
            this.isCheck = false;
        }
        if (changed == 0 || getParent() == null) {
            return;
        }
        getParent().checkSelectedStatus(this.isCheck);
    }
}
