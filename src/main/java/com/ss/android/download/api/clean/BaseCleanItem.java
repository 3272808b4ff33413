/*
 * Base data for one cleanable entry: path, display name, byte size and a check flag, plus a
 * human-readable size string built from size.
 */
package com.ss.android.download.api.clean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

public abstract class BaseCleanItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String absolutePath;
    /**
     * Package-private so the group classes can set the flag directly without going through
     * setCheck.
     */
    boolean isCheck;
    private String name;
    protected long size;

    public String getAbsolutePath() {
        return this.absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return this.name;
    }

    public String getSizeStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8737);
        return proxy.isSupported ? (String) proxy.result : getSizeStr(this.size);
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    private String getSizeStr(long bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(bytes)}, this, changeQuickRedirect, false, 8738);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Units are binary: thresholds 1024, 1024² and 1024³ are tested from largest down,
        // dividing as float and printing two decimals; for example 1536 bytes gives 1.50KB.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (bytes >= 1073741824L) {
            return decimalFormat.format(((float) bytes) / 1.07374182E9f) + "GB";
        } else if (bytes >= 1048576L) {
            return decimalFormat.format(((float) bytes) / 1048576.0f) + "MB";
        } else if (bytes < 1024) {
            return bytes + "B";
        } else {
            return decimalFormat.format(((float) bytes) / 1024.0f) + "KB";
        }
    }
}
