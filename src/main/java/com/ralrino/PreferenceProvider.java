/*
 * Hands out a PreferenceEditor by name, optionally for multi-process use.
 */
package com.ralrino;

import android.support.annotation.NonNull;

public interface PreferenceProvider {

    PreferenceEditor getEditor(@NonNull String name);

    PreferenceEditor getEditor(@NonNull String name, boolean isMultiProcess);
}
