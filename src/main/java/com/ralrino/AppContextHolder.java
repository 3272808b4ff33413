package com.ralrino;

import android.content.Context;

/**
 * The application context for code that has none at hand: the running application of this process.
 */
public class AppContextHolder {

    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
