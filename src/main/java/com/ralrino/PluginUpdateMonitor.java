/*
 * Schedules PluginUpdateManager.update on the network executor every
 * PluginConfigConstants.REFRESH_INTERVAL_MS, using a main-looper Handler that reposts itself.
 * start may be called more than once, but it schedules only the first time.
 */
package com.ralrino;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ugame.framework.module.network.AppExecutors;

/**
 * Asks for plugin updates again every PluginConfigConstants.REFRESH_INTERVAL_MS while the host runs.
 */
public class PluginUpdateMonitor {

    private static final PluginUpdateMonitor sInstance = new PluginUpdateMonitor();

    /**
     * Set by the first start; non-null means polling is already scheduled.
     */
    private Handler mHandler;

    public static PluginUpdateMonitor getInstance() {
        return sInstance;
    }

    public synchronized void start(Application application) {
        if (mHandler != null) {
            return;
        }
        mHandler = new Handler(Looper.getMainLooper());
        // The first query comes one interval after start, not at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppExecutors.getInstance().networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        PluginUpdateManager.getInstance().update();
                    }
                });
                // Reposted without waiting for the update to finish, so runs start one interval
                // apart whatever the update takes.
                mHandler.postDelayed(this, PluginConfigConstants.REFRESH_INTERVAL_MS);
            }
        }, PluginConfigConstants.REFRESH_INTERVAL_MS);
    }
}
