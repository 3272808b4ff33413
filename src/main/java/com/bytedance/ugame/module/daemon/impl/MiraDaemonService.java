/*
 * Runs one check per start: it asks five hook points whether they are installed. For each one that
 * is not, it ORs a flag into a mask and appends a name. It then reports either success or the mask
 * together with the space-separated names. When the starting intent carries the toast extra set to
 * true, it also shows the result briefly. Finally it stops itself for this start id and asks not
 * to be restarted.
 */
package com.bytedance.ugame.module.daemon.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.bytedance.mira.hook.delegate.MiraClassLoader;
import com.ralrino.ActivityManagerHook;
import com.ralrino.ActivityThreadHook;
import com.ralrino.DaemonServiceManager;
import com.ralrino.DaemonStatusReporter;
import com.ralrino.FrameworkHook;
import com.ralrino.PackageManagerHook;
import com.ralrino.SharedResourcesHook;

/**
 * The keep-alive daemon that DaemonServiceManager starts on its period: each start checks that the plugin
 * framework's hooks still stand and reports it ("hook_daemon"), with a toast when the settings ask for one.
 */
public class MiraDaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Collects one flag per missing hook, in the same order as the names appended below.
        int lost = 0;
        // Each name is followed by a space; trim() removes the trailing one before the names are
        // reported or shown.
        StringBuilder names = new StringBuilder();
        if (!SharedResourcesHook.isInstalled()) {
            lost |= DaemonStatusReporter.HOOK_FLAG_1;
            names.append(DaemonStatusReporter.RESOURCES_MANAGER_NAME).append(' ');
        }
        if (!MiraClassLoader.isInstalled()) {
            lost |= DaemonStatusReporter.HOOK_FLAG_2;
            names.append(DaemonStatusReporter.CLASS_LOADER_NAME).append(' ');
        }
        if (!FrameworkHook.isInstalled(PackageManagerHook.class)) {
            lost |= DaemonStatusReporter.HOOK_FLAG_4;
            names.append(DaemonStatusReporter.PACKAGE_MANAGER_NAME).append(' ');
        }
        if (!FrameworkHook.isInstalled(ActivityManagerHook.class)) {
            lost |= DaemonStatusReporter.HOOK_FLAG_8;
            names.append(DaemonStatusReporter.ACTIVITY_MANAGER_NAME).append(' ');
        }
        if (!FrameworkHook.isInstalled(ActivityThreadHook.class)) {
            lost |= DaemonStatusReporter.HOOK_FLAG_16;
            names.append(DaemonStatusReporter.HANDLER_CALLBACK_KEY).append(' ');
        }
        if (lost == 0) {
            DaemonStatusReporter.reportSuccess(0, "");
        } else {
            DaemonStatusReporter.reportError(lost, names.toString().trim());
        }
        // The null check guards the extra lookup; an intent without the extra defaults to false,
        // so no toast appears.
        if (intent != null && intent.getBooleanExtra(DaemonServiceManager.TOAST_HINT_KEY, false)) {
            Toast.makeText(this, "mira daemon: " + (lost == 0 ? "ok" : names.toString().trim()), Toast.LENGTH_SHORT).show();
        }
        // stopSelf(startId) stops only if no newer start has arrived, so a check for a later start
        // is not cut short.
        stopSelf(startId);
        // If the process dies, the system does not restart the service on its own; only a new
        // start runs the check again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
