/*
 * Hands each plugin update event to every registered listener, with one timestamp taken per event
 * so all listeners see the same time.
 */
package com.ralrino;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the events of plugin updates to its listeners.
 */
public class ErrorMonitor {

    private static final ErrorMonitor sInstance = new ErrorMonitor();

    /**
     * Copy-on-write lets listeners be added during dispatch without a lock. A listener added that
     * way misses the current event, and one added twice is called twice.
     */
    private final List<ErrorListener> mListeners = new CopyOnWriteArrayList<>();

    public static ErrorMonitor getInstance() {
        return sInstance;
    }

    public void addListener(ErrorListener listener) {
        mListeners.add(listener);
    }

    public void onError(int what, String pluginPkgName, int pluginVersionCode, long totalBytes, Throwable throwable) {
        long time = System.currentTimeMillis();
        for (ErrorListener listener : mListeners) {
            listener.onError(what, pluginPkgName, pluginVersionCode, totalBytes, throwable, time);
        }
    }
}
