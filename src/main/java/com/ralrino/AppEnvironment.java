package com.ralrino;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app monitor: its settings and collect URLs, and the report header (the init JSON plus the params provider's
 * common params). init registers the header as the "default" monitor config and starts the MonitorManager2 that
 * stores, batches and sends the reports.
 */
public class AppEnvironment {
    private static List<String> sSettingUrls;
    private static List<String> sCollectUrls;
    private static boolean sEncrypt;
    private static boolean sGzip;
    private static volatile AppEnvironment sInstance;

    private final JSONObject commonParams;
    private final MonitorManager2 monitor;

    public interface ParamsProvider {
        Map<String, String> getCommonParams();

        long getUserIdLong();

        String getSsid();
    }

    private AppEnvironment(Context context, JSONObject header, final ParamsProvider provider) throws Exception {
        commonParams = new JSONObject(header.toString());
        for (Map.Entry<String, String> e : provider.getCommonParams().entrySet()) {
            if (!commonParams.has(e.getKey())) {
                commonParams.put(e.getKey(), e.getValue());
            }
        }
        SettingsRegistry.setDefaultConfig(new DefaultMonitorConfig() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public JSONObject getExtraJson() {
                return commonParams;
            }

            @Override
            public List<String> getFilterList() {
                return Arrays.asList(MonitorConstants.TYPE_MONITOR);
            }
        });
        MonitorManager2.setTimeProvider(provider::getUserIdLong);
        monitor = new MonitorManager2(context, null);
    }

    public static synchronized void init(Context context, JSONObject header, ParamsProvider provider) {
        if (sInstance == null) {
            try {
                sInstance = new AppEnvironment(context, header, provider);
            } catch (Exception e) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "AppEnvironment.init");
            }
        }
    }

    public static AppEnvironment getInstance() {
        return sInstance;
    }

    public static void setSettingUrls(List<String> urls) {
        sSettingUrls = urls;
    }

    public static void setCollectUrls(List<String> urls) {
        sCollectUrls = urls;
    }

    public static List<String> getCollectUrls() {
        return sCollectUrls;
    }

    public static void setEncryptEnabled(boolean enabled) {
        sEncrypt = enabled;
    }

    public static void setGzipEnabled(boolean enabled) {
        sGzip = enabled;
    }

    public MonitorManager2 getMonitor() {
        return monitor;
    }

    public JSONObject getCommonParams() {
        return commonParams;
    }

    /** Stores one report under its log_type, to go out with the next batch. */
    public void report(JSONObject log) {
        String type = log.optString(MonitorConstants.KEY_LOG_TYPE);
        monitor.sendLog(type, type, log, true, false);
    }

    /** The upload URL for files of the given kind, on the first collect host. */
    public String getLogDir(String kind) {
        return sCollectUrls == null || sCollectUrls.isEmpty() ? null : sCollectUrls.get(0) + kind;
    }
}
