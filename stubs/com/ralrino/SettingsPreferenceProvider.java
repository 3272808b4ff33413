// Stand-in for the settings library's storage: a PreferenceEditor over the SharedPreferences of a name. Writes are
// gathered until apply().
package com.ralrino;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

final class SettingsPreferenceProvider implements PreferenceProvider {
    private final Context context;

    SettingsPreferenceProvider(Context context) {
        this.context = context;
    }

    @Override
    public PreferenceEditor getEditor(String name) {
        return getEditor(name, false);
    }

    @Override
    public PreferenceEditor getEditor(String name, boolean isMultiProcess) {
        return new Editor(context.getSharedPreferences(name, isMultiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE));
    }

    private static final class Editor implements PreferenceEditor {
        private final SharedPreferences preferences;
        private SharedPreferences.Editor pending;

        Editor(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        private synchronized SharedPreferences.Editor edit() {
            if (pending == null) {
                pending = preferences.edit();
            }
            return pending;
        }

        @Override
        public synchronized void apply() {
            if (pending != null) {
                pending.apply();
                pending = null;
            }
        }

        @Override
        public void clear() {
            edit().clear();
        }

        @Override
        public boolean contains(String key) {
            return preferences.contains(key);
        }

        @Override
        public String getString(String key) {
            return getString(key, null);
        }

        @Override
        public String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        @Override
        public Set<String> getStringSet(String key) {
            return getStringSet(key, null);
        }

        @Override
        public Set<String> getStringSet(String key, Set<String> defaultValue) {
            return preferences.getStringSet(key, defaultValue);
        }

        @Override
        public boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }

        @Override
        public float getFloat(String key) {
            return getFloat(key, 0f);
        }

        @Override
        public float getFloat(String key, float defaultValue) {
            return preferences.getFloat(key, defaultValue);
        }

        @Override
        public int getInt(String key) {
            return getInt(key, 0);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return preferences.getInt(key, defaultValue);
        }

        @Override
        public long getLong(String key) {
            return getLong(key, 0L);
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return preferences.getLong(key, defaultValue);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            edit().putBoolean(key, value);
        }

        @Override
        public void putFloat(String key, float value) {
            edit().putFloat(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            edit().putInt(key, value);
        }

        @Override
        public void putLong(String key, long value) {
            edit().putLong(key, value);
        }

        @Override
        public void putString(String key, String value) {
            edit().putString(key, value);
        }

        @Override
        public void putStringSet(String key, Set<String> value) {
            edit().putStringSet(key, value);
        }

        @Override
        public void remove(String key) {
            edit().remove(key);
        }
    }
}
