// Stand-in for the settings library's cache of the last fetched SettingsData, kept in SharedPreferences per id, from
// which a settings class made after the fetch catches up.
package com.ralrino;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsDataCache {
    private static volatile SettingsDataCache sInstance;
    private final Context context;
    private final SharedPreferences preferences;

    private SettingsDataCache(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings_data_cache", Context.MODE_PRIVATE);
    }

    public static SettingsDataCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        synchronized (SettingsDataCache.class) {
            if (sInstance == null || sInstance.context != application) {
                sInstance = new SettingsDataCache(application);
            }
        }
        return sInstance;
    }

    void saveSettingsData(String id, SettingsData data) {
        preferences.edit().putString("data_" + id, String.valueOf(data.getAppSettings())).apply();
    }

    /** The data last saved under id, or null when none was. */
    public SettingsData loadSettingsData(String id) {
        String json = preferences.getString("data_" + id, null);
        if (json == null) {
            return null;
        }
        try {
            return new SettingsData(new JSONObject(json), null);
        } catch (JSONException e) {
            return null;
        }
    }
}
