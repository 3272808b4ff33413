/*
 * Keeps the host depend, the plugin state listener and the plugin API in static volatile fields
 * shared by all callers. The singleton from getInstance holds no state of its own.
 */
package com.ralrino;

import android.app.Application;
import android.content.Context;

/**
 * The host as the plugin framework sees it. Setting the host depend starts the plugin service (states, update
 * checks and reports), which needs it.
 */
public class HostApp {

    private static final HostApp sInstance = new HostApp();

    private static volatile HostAppDepend sHostDepend;
    private static volatile PluginStateListener2 sStateChangeListener;
    private static volatile PluginApi sPluginApi;

    public static HostApp getInstance() {
        return sInstance;
    }

    public static void setHostDepend(HostAppDepend hostDepend) {
        sHostDepend = hostDepend;
        // Only the first setHostDepend makes the plugin service; later calls replace the depend
        // but keep the same service.
        if (sPluginApi == null) {
            sPluginApi = new PluginService();
        }
    }

    public static HostAppDepend getHostDepend() {
        return sHostDepend;
    }

    public static void setStateChangeListener(PluginStateListener2 listener) {
        sStateChangeListener = listener;
    }

    public static PluginStateListener2 getStateChangeListener() {
        return sStateChangeListener;
    }

    public Application getApplication() {
        // Throws NullPointerException until setHostDepend has run.
        return sHostDepend.getApplication();
    }

    public static Context getContext() {
        // Falls back to the holder's application context until a host depend is set.
        return sHostDepend != null ? sHostDepend.getApplication() : AppContextHolder.getAppContext();
    }
}
