/*
 * Static helpers that write a message to Timber at error, warn, info, debug or verbose level, all
 * under one fixed tag. Each method first hands its argument to PatchProxy and skips logging when
 * the proxy reports the call as supported. Whether anything is printed depends on which Timber
 * trees are planted; with none planted the calls produce no output.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import timber.log.Timber;

public class Logger {
    /**
     * Timber.tag applies only to the next log call, so each method sets it immediately before
     * logging.
     */
    private static final String TAG = "framework";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logError(String message) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{message}, null, redirect, true, 6715).isSupported) {
            return;
        }
        Timber.tag(TAG).e(message);
    }

    public static void logWarn(String message) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{message}, null, redirect, true, 6716).isSupported) {
            return;
        }
        Timber.tag(TAG).w(message);
    }

    public static void logInfo(String message) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{message}, null, redirect, true, 6717).isSupported) {
            return;
        }
        Timber.tag(TAG).i(message);
    }

    public static void logDebug(String message) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{message}, null, redirect, true, 6718).isSupported) {
            return;
        }
        Timber.tag(TAG).d(message);
    }

    public static void logVerbose(String message) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{message}, null, redirect, true, 6719).isSupported) {
            return;
        }
        Timber.tag(TAG).v(message);
    }
}
