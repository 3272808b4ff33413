/*
 * Key-value store contract for strings, string sets, booleans, floats, ints and longs, each with a
 * getter with and without a default and a put, plus contains, remove, clear and apply;
 * ServiceLocator hands one from SettingsPreferenceProvider to each generated settings class.
 */
package com.ralrino;

import java.util.Set;

public interface PreferenceEditor {

    void apply();

    void clear();

    boolean contains(String key);

    String getString(String key);

    String getString(String key, String defaultValue);

    Set<String> getStringSet(String key);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key);

    float getFloat(String key, float defaultValue);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> value);

    void remove(String key);

}
