/*
 * Groups one app's cache folders under its package name and resolves the app's icon and display
 * label from that package through ToolUtils, with the stored name as fallback.
 */
package com.ss.android.download.api.clean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.download.api.utils.ToolUtils;

public class CleanAppCache extends BaseCleanGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String packageName;

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon(@Nullable Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8740);
        return proxy.isSupported ? (Drawable) proxy.result : ToolUtils.getIconByPackageName(context, this.packageName);
    }

    public String getName(@Nullable Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8741);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String nameByPackageName = ToolUtils.getNameByPackageName(context, this.packageName);
        // An empty lookup result falls back to super.getName(), which is CleanFolder's version, so
        // a missing stored name yields its fixed default label. This overload takes a Context; the
        // no-argument getName does no package lookup.
        return !TextUtils.isEmpty(nameByPackageName) ? nameByPackageName : super.getName();
    }
}
