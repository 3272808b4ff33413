/*
 * Activity whose theme getter and setter lock the instance, so concurrent theme access is
 * serialized.
 */
package com.ralrino;

import android.app.Activity;
import android.content.res.Resources;

public class SyncThemeActivity extends Activity {

    @Override
    public synchronized Resources.Theme getTheme() {
        return super.getTheme();
    }

    @Override
    public synchronized void setTheme(int resId) {
        super.setTheme(resId);
    }
}
