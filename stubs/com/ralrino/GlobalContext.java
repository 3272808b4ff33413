// Stand-in for the settings library's holder of the application context: the one the settings manager was
// configured with, else the process's application.
package com.ralrino;

import android.content.Context;

public final class GlobalContext {
    private static volatile Context sContext;

    private GlobalContext() {
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                setContext((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return sContext;
    }

    static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
