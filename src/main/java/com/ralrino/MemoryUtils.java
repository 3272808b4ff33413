/*
 * Queries ActivityManager and Runtime for this process: the memory info of one pid, the heap
 * ceiling, and whether a named process is in the foreground. When there is no ActivityManager or
 * no answer, the result is null or false rather than an exception.
 */
package com.ralrino;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.List;

/** Memory figures of this process, for MemoryMonitor. */
public class MemoryUtils {
    public static Debug.MemoryInfo getProcessMemoryInfo(int pid, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am == null ? null : am.getProcessMemoryInfo(new int[]{pid});
        // A null or empty answer yields null, so callers must check before reading fields.
        return infos == null || infos.length == 0 ? null : infos[0];
    }

    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    public static boolean isForeground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The first process with that exact name decides the result. Names such as
                // "pkg:remote" never match "pkg".
                if (info.processName.equals(packageName)) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also reached when no running process has that name.
        return false;
    }
}
