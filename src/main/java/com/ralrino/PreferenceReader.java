/*
 * Read-only counterpart of PreferenceEditor: key presence plus getters without defaults for the
 * same six value types.
 */
package com.ralrino;

import java.util.Set;

public interface PreferenceReader {

    boolean contains(String key);

    String getString(String key);

    Set<String> getStringSet(String key);

    boolean getBoolean(String key);

    float getFloat(String key);

    int getInt(String key);

    long getLong(String key);
}
