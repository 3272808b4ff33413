/*
 * Answers process questions for the plugin framework by delegating to the rocketapi ProcessUtils.
 * It decides whether the current process may host plugins from its name and from extra names the
 * host registers.
 */
package com.ralrino;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ugame.rocketapi.utils.ProcessUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process checks of the plugin framework: the main process, and the processes that may run plugins (named
 * ":plugin" with a number, or added by the host).
 */
public class ProcessUtils3 {

    /**
     * Extra plugin process names without duplicates; copy-on-write so that isPluginProcess can
     * scan the list while names are added.
     */
    private static final List<String> sPluginProcNames = new CopyOnWriteArrayList<>();

    public static void addPluginProcNames(List<String> procNames) {
        for (String name : procNames) {
            if (!sPluginProcNames.contains(name)) {
                sPluginProcNames.add(name);
            }
        }
    }

    public static String getCurProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isInMainProcess(context);
    }

    public static boolean isPluginProcess(Context context) {
        String name = getCurProcessName(context);
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Matches names ending in :plugin plus optional digits, with at least one character
        // before: com.game:plugin and com.game:plugin2 match, com.game:pluginA does not.
        if (name.matches(".+:plugin[0-9]*")) {
            return true;
        }
        for (String procName : sPluginProcNames) {
            // A registered name matches either the whole process name or its suffix after a colon:
            // remote matches both remote and com.game:remote.
            if (name.equals(procName) || name.endsWith(":" + procName)) {
                return true;
            }
        }
        return false;
    }
}
