package com.ralrino;

import android.content.Context;

/**
 * The application context of the host app, kept by {@link BaseInfoHelper#init(Context)} at prepare.
 */
public final class AppContextHolder {
    private static volatile Context sAppContext;

    private AppContextHolder() {
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    static void setAppContext(Context context) {
        sAppContext = context;
    }
}
