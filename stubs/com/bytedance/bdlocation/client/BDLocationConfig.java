// Stand-in for the maker's location library (bdlocation): its process-wide settings. The upload settings shape
// what SystemBaseLocationImpl sends; turning uploads on gives the app a DefaultLocationUploader that is started when
// ForegroundMonitor sees the app come to the foreground and cancelled when it leaves. A mock fix replaces the system's.
package com.bytedance.bdlocation.client;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.bdlocation.BDLocation;
import com.ralrino.DefaultLocationUploader;
import com.ralrino.ForegroundMonitor;
import com.ralrino.LocationUploader;

import java.util.Locale;

public final class BDLocationConfig {
    private static Context sContext;
    private static boolean sDebug;
    private static boolean sChineseChannel;
    private static boolean sUpload;
    private static boolean sUploadGps;
    private static boolean sUploadWifi;
    private static int sWifiNum;
    private static boolean sUploadPoi;
    private static int sPoiNum;
    private static boolean sUploadBaseSite;
    private static int sBssNum = 10;
    private static long sUploadInterval = 10 * 60 * 1000;
    private static boolean sReportAtStart = true;
    private static Locale sLocale = Locale.getDefault();
    private static BDLocation sMockLocation;
    private static ForegroundMonitor.ForegroundListener sUploadListener;

    private BDLocationConfig() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setChineseChannel(boolean chineseChannel) {
        sChineseChannel = chineseChannel;
    }

    public static void setUpload(boolean upload) {
        sUpload = upload;
        if (upload) {
            LocationUploader uploader = new DefaultLocationUploader(sContext);
            ForegroundMonitor.init((Application) sContext);
            // The app has one uploader: a new config replaces the one before.
            ForegroundMonitor.removeListener(sUploadListener);
            sUploadListener = background -> {
                if (background) {
                    uploader.onCancel();
                } else {
                    uploader.onStart();
                }
            };
            ForegroundMonitor.addListener(sUploadListener);
        }
    }

    public static boolean isUpload() {
        return sUpload;
    }

    public static void setIsUploadGPS(boolean uploadGps) {
        sUploadGps = uploadGps;
    }

    public static boolean isUploadGPS() {
        return sUploadGps;
    }

    public static void setUploadWIFI(boolean uploadWifi) {
        sUploadWifi = uploadWifi;
    }

    public static boolean isUploadWIFI() {
        return sUploadWifi;
    }

    public static void setWifiNum(int wifiNum) {
        sWifiNum = wifiNum;
    }

    public static int getWifiNum() {
        return sWifiNum;
    }

    public static void setUploadPoi(boolean uploadPoi) {
        sUploadPoi = uploadPoi;
    }

    public static void setPoiNum(int poiNum) {
        sPoiNum = poiNum;
    }

    public static void setUploadBaseSite(boolean uploadBaseSite) {
        sUploadBaseSite = uploadBaseSite;
    }

    public static boolean isUploadBaseSite() {
        return sUploadBaseSite;
    }

    public static int getBssNum() {
        return sBssNum;
    }

    public static long getUploadInterval() {
        return sUploadInterval;
    }

    public static boolean isReportAtStart() {
        return sReportAtStart;
    }

    public static void setLocale(Locale locale) {
        sLocale = locale;
    }

    public static Locale getLocale() {
        return sLocale;
    }

    public static void setMockLocation(BDLocation location) {
        sMockLocation = location;
    }

    public static BDLocation getMockLocation() {
        return sMockLocation;
    }

    /** Tells of a changed fix; {@code level} is the first address level that changed (LocationUtil.compareLocation). */
    public static void notificationLocationChange(int level, BDLocation before, BDLocation after) {
        if (sDebug) {
            Log.d("BDLocation", "location changed at level " + level + ": " + before.getCity() + " -> " + after.getCity());
        }
    }
}
