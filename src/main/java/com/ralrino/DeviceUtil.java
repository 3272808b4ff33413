/*
 * Collects device facts from Android system services and the file system, each method standalone
 * with no shared state. The Context-taking methods that check for a null Context answer with an
 * empty string, "none" or -1 instead of failing. The storage methods measure the data partition
 * and return byte counts as decimal strings.
 */
package com.ralrino;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;

/**
 * Device facts the support pages receive: storage, carrier, network, root and battery.
 */
public class DeviceUtil {
    public static String getTotalSpace(Context context) {
        // The context goes unused; both storage figures come from the data directory's partition.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getTotalBytes());
    }

    public static String getFreeSpace(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getAvailableBytes());
    }

    public static String getCarrier(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the carrier is an empty string, not null.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * "wifi", "mobile", another transport's name in lower case, or "none".
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "none";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network and a network that is still connecting both count as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so "WIFI" becomes
        // "wifi" on every device.
        return info.getTypeName().toLowerCase(Locale.ROOT);
    }

    public static boolean isRooted() {
        // Root is assumed as soon as any one of these files exists.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The charge in percent, or -1 when the battery state is unknown.
     */
    public static int getBatteryLevel(Context context) {
        if (context == null) {
            return -1;
        }
        // Registering a null receiver for the sticky battery broadcast only reads its last intent
        // and leaves nothing to unregister.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division turns the level into a percentage: level 45 of scale 50 gives 45 * 100
        // / 50 = 90. A missing extra or a scale of zero or less gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public static String getOsLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
