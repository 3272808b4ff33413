/*
 * Tells which process of the app the code runs in by comparing the process name with the package
 * name. getProcessName caches the name in sCurProcessName. It looks first for the current pid in
 * the ActivityManager list and falls back to reading /proc/<pid>/cmdline. Every method asks
 * PatchProxy first, and a supported result replaces the method's own body.
 */
package com.bytedance.ugame.rocketapi.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class ProcessUtils {
    private static final String TAG = "ProcessUtils";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String sCurProcessName;

    /**
     * The main process is the one whose name equals the package name; a null context gives false.
     */
    public static boolean isInMainProcess(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7303);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        return packageName.equals(ProcessUtils.getProcessName(context));
    }

    public static String getProcessName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7304);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty cached name triggers a fresh lookup, so a null fallback result is
        // retried on the next call.
        if (!TextUtils.isEmpty(sCurProcessName)){
            return sCurProcessName;
        }
        // Any exception here, for example from a null process list, is swallowed so that the /proc
        // fallback still runs.
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    Timber.tag(TAG).d("processName" + appProcess.processName);
                    sCurProcessName = appProcess.processName;
                    return sCurProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no listed process has this pid or the lookup threw.
        sCurProcessName = getCurProcessNameFromProc();
        return sCurProcessName;
    }

    private static String getCurProcessNameFromProc() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7305);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // ISO-8859-1 turns each byte into exactly one char, so the name comes back byte for byte.
        try(final BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"))) {
            int c;
            final StringBuilder processName = new StringBuilder();
            // Stops at the first NUL byte (0) or at end of file (-1), so only the process name is
            // kept: "com.example.game:hunter\0..." yields "com.example.game:hunter".
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            // Any read failure yields null, which getProcessName caches.
            return null;
        }
    }

    /**
     * 不要调用这个API，这个不是杀死主进程的API
     */
    public static void killCurrentProcess(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7306).isSupported) {
            return;
        }
        // Kills only the calling process, by its own pid.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isInThanosHunterProcess(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7307);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        // Matches the package name with a ":hunter" suffix, so package com.example.game matches
        // only the process com.example.game:hunter.
        return (packageName + ":hunter").equals(ProcessUtils.getProcessName(context));
    }
}
