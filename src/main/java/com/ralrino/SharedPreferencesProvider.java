/*
 * Supplies SharedPreferences for a context, name, mode and multi-process flag; the result may be
 * null, so callers must check.
 */
package com.ralrino;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

public interface SharedPreferencesProvider {

    @Nullable
    SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean isMultiProcess);
}
