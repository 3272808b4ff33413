package com.ralrino;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the values the host app declares as meta-data in its manifest.
 */
public final class AppConfigUtils {
    private AppConfigUtils() {
    }

    /** The int meta-data {@code key} of the host app, or 0 when it has none. */
    public static int getInt(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? 0 : metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
