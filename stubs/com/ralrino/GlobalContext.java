// Stand-in for the settings library's holder of the application context: the process's application, else the one
// the settings manager was configured with.
package com.ralrino;

import android.content.Context;

public final class GlobalContext {
    private static volatile Context sContext;

    private GlobalContext() {
    }

    public static Context getContext() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application != null) {
                return application;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return sContext;
    }

    static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
