package com.ralrino;

import android.content.Context;

/**
 * Whether the SDK's event logging is switched on; TTService switches it on once TTNet is up.
 */
public final class AppLogManager {
    private static volatile AppLogManager sInstance;
    private volatile boolean enabled;

    private AppLogManager() {
    }

    public static AppLogManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppLogManager.class) {
                if (sInstance == null) {
                    sInstance = new AppLogManager();
                }
            }
        }
        return sInstance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
