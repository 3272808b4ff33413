// Stand-in for the settings library's exposure record: the keys whose values the app has read. Each settings class
// here keeps its own SharedPreferences, so the one-store mode is off.
package com.ralrino;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ExposedManager {
    private static volatile ExposedManager sInstance;
    private final Set<String> exposed = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private ExposedManager() {
    }

    public static ExposedManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ExposedManager.class) {
                if (sInstance == null) {
                    sInstance = new ExposedManager();
                }
            }
        }
        return sInstance;
    }

    public void markExposed(String key) {
        exposed.add(key);
    }

    public boolean isUseOneSpForAppSettings() {
        return false;
    }
}
