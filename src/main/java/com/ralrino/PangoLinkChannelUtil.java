package com.ralrino;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel that the distribution packaging writes into the app's manifest meta-data
 * (PANGO_LINK_CHANNEL); "" when the package carries none.
 */
public final class PangoLinkChannelUtil {
    private PangoLinkChannelUtil() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("PANGO_LINK_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("PANGO_LINK_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
