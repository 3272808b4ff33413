package com.bytedance.ugame.framework.module.r;

import android.content.Context;

/**
 * Looks the SDK's resources up by name, so that they resolve in whichever app packs them.
 */
public final class DynamicR {
    private static Context sContext;

    private DynamicR() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The id of the resource {@code name} of {@code type} ("string", "layout", "id", ...), or 0 when there is none.
     */
    public static int getResId(String name, String type) {
        if (sContext == null) {
            return 0;
        }
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }
}
