/*
 * Requests runtime permissions through TTDelegateActivity and routes each result back to the
 * caller's Listener. A request stores its listener under a fresh numeric code, then starts the
 * delegate activity with that code. The activity result arrives through handleYes or handleNo,
 * which remove the listener so each code fires at most once. The listener map and code counter are
 * static and shared across threads.
 */
package com.ss.android.downloadlib.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.GlobalInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 权限工具，提供申请权限、处理结果回调
 */
public class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps each pending request code to its listener; it is synchronized because results may
     * arrive on a different thread than the request.
     */
    private static Map<String, Listener> sListenerMap = Collections.synchronizedMap(new HashMap<String, Listener>());

    /**
     * Holds the last code issued, so codes stay strictly increasing even within one millisecond.
     */
    private static final AtomicLong sLastReqCode = new AtomicLong();

    private static long nextReqCode() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = sLastReqCode.get();
            // If last is 1000 and now is also 1000, next becomes 1001. A failed compareAndSet
            // means another thread won the race, so the loop retries with a fresh value.
            long next = Math.max(now, last + 1);
            if (sLastReqCode.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    public static void request(String[] permissions, Listener listener) {
        if (PatchProxy.proxy(new Object[]{permissions, listener}, null, changeQuickRedirect, true, 9219).isSupported) {
            return;
        }
        // With no permissions, nothing is requested and the listener is never called.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        // The code is the current millisecond time, raised past the last code issued so that
        // requests in the same millisecond each get their own.
        String reqCode = String.valueOf(nextReqCode());
        // The listener is registered before the activity starts, so a fast result always finds it.
        // A null listener is skipped, and its results are dropped.
        addListener(reqCode, listener);
        TTDelegateActivity.requestPermission(reqCode, permissions);
    }

    public static void handleYes(String reqCode) {
        if (PatchProxy.proxy(new Object[]{reqCode}, null, changeQuickRedirect, true, 9220).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(reqCode)) {
            return;
        }
        // Removal makes a repeated or stale result for the same code a no-op.
        Listener listener = removeListener(reqCode);
        if (listener == null) {
            return;
        }
        listener.onGranted();
    }

    public static void handleNo(String reqCode, String permission) {
        if (PatchProxy.proxy(new Object[]{reqCode, permission}, null, changeQuickRedirect, true, 9221).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(reqCode)) {
            return;
        }
        Listener listener = removeListener(reqCode);
        if (listener == null) {
            return;
        }
        // Only the permission passed in is reported; the listener learns nothing about the other
        // permissions in the request.
        listener.onDenied(permission);
    }

    private static void addListener(String reqCode, Listener listener) {
        if (PatchProxy.proxy(new Object[]{reqCode, listener}, null, changeQuickRedirect, true, 9222).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(reqCode) || listener == null) {
            return;
        }
        sListenerMap.put(reqCode, listener);
    }

    private static Listener removeListener(String reqCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reqCode}, null, changeQuickRedirect, true, 9223);
        if (result.isSupported) {
            return (Listener) result.result;
        }
        if (TextUtils.isEmpty(reqCode)) {
            return null;
        }
        return sListenerMap.remove(reqCode);
    }

    public static boolean hasPermission(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 9224);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delegates to the checker configured in GlobalInfo, using the global context.
        return GlobalInfo.getDownloadPermissionChecker().hasPermission(GlobalInfo.getContext(),permission);
    }

    public interface Listener {

        void onGranted();

        void onDenied(String permission);
    }
}
