/*
 * Checks runtime permissions against the application context that init captures. Every method
 * first hands its call to PatchProxy with changeQuickRedirect, and when the result is marked
 * supported, that result replaces the method body. Until init has run, hasPermission returns false
 * for every permission.
 */
package com.ralrino;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionUtils {

    private static Context sAppContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4760).isSupported) {
            return;
        }
        // Only the application context is kept, so a shorter-lived context passed in here is not
        // held.
        sAppContext = context.getApplicationContext();
    }

    public static boolean hasReadStoragePermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4762);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    public static boolean hasPermission(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 4761);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Context context = sAppContext;
        if (context == null) {
            return false;
        }
        // -1 is PackageManager.PERMISSION_DENIED; every other value is treated as granted.
        if (-1 == ContextCompat.checkSelfPermission(context, permission)) {
            return false;
        }
        return true;
    }

}
