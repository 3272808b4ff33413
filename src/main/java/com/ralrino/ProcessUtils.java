package com.ralrino;

import android.content.Context;

/** The current process, as the monitor and log classes ask for it. */
public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        return com.bytedance.ugame.rocketapi.utils.ProcessUtils.isInMainProcess(context);
    }

    public static String getCurProcessName(Context context) {
        return com.bytedance.ugame.rocketapi.utils.ProcessUtils.getProcessName(context);
    }
}
