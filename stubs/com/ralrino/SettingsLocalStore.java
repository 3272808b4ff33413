// Stand-in for the settings library's bookkeeping of each settings class, by its key: the version of the class that
// last took the data, the token of the data it took, and whether its one catch-up load has run.
package com.ralrino;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

public final class SettingsLocalStore {
    private static volatile SettingsLocalStore sInstance;
    private final Context context;
    private final SharedPreferences preferences;

    private SettingsLocalStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings_local_store", Context.MODE_PRIVATE);
    }

    public static SettingsLocalStore getInstance(Context context) {
        Context application = context.getApplicationContext();
        synchronized (SettingsLocalStore.class) {
            if (sInstance == null || sInstance.context != application) {
                sInstance = new SettingsLocalStore(application);
            }
        }
        return sInstance;
    }

    public int getVersion(String key) {
        return preferences.getInt("version_" + key, 0);
    }

    public void setVersion(String key, int version) {
        preferences.edit().putInt("version_" + key, version).apply();
    }

    /** Whether the data cached under id differs from the data the class of key last took. */
    public boolean isTokenChanged(String key, String id) {
        SettingsData cached = SettingsDataCache.getInstance(context).loadSettingsData(id);
        return cached != null && !cached.getToken().equals(preferences.getString("token_" + key, null));
    }

    public void saveToken(String key, String token) {
        preferences.edit().putString("token_" + key, token).apply();
    }

    public boolean hasLoadedOnce(String key) {
        return preferences.getBoolean("loaded_" + key, false);
    }

    public void markLoadedOnce(String key) {
        preferences.edit().putBoolean("loaded_" + key, true).apply();
    }
}
