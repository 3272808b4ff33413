/*
 * Reports whether the running app is debuggable by testing one bit of its ApplicationInfo flags.
 */
package com.ralrino;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DebugChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAppDebuggable(@NonNull Application application) {
        // A patch set through changeQuickRedirect may answer instead of the check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 4911);
        if (result.isSupported) {
            return (boolean)result.result;
           
        }
        try {
            ApplicationInfo info = application.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
        }
        // Reached only if reading the info throws, which counts as not debuggable.
        return false;
    }
}
