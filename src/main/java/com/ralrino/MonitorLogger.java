/*
 * Wraps the utility Logger so every info, warning and error line carries the current thread's name
 * before the message. It also holds a process-wide debug flag and two tag strings for store and
 * report logs. setDebugMode only ever sets the flag to true, and nothing here clears it.
 */
package com.ralrino;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean debugMode;
    public static String STORE_TAG = "[monitorlib][store]";
    public static String REPORT_TAG = "[monitorlib][report]";

    public static void setDebugMode() {
        debugMode = true;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void i(String tag, String log) {
        if (!PatchProxy.proxy(new Object[]{tag, log}, null, changeQuickRedirect, true, 4150).isSupported) {
            // For example, tag "T" and log "x" on a thread named main emit "thread name: main,
            // msg: x" under tag T.
            Logger.i(tag, "thread name: " + Thread.currentThread().getName() + ", msg: " + log);
        }
    }

    public static void w(String tag, String log) {
        if (!PatchProxy.proxy(new Object[]{tag, log}, null, changeQuickRedirect, true, 4151).isSupported) {
            Logger.w(tag, "thread name: " + Thread.currentThread().getName() + ", msg: " + log);
        }
    }

    public static void e(String tag, String log) {
        if (!PatchProxy.proxy(new Object[]{tag, log}, null, changeQuickRedirect, true, 4152).isSupported) {
            Logger.e(tag, "thread name: " + Thread.currentThread().getName() + ", msg: " + log);
        }
    }
}
