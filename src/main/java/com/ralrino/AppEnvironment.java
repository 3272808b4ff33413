/*
 * Each instance merges the host's init JSON with the provider's params and registers a monitor
 * config under its name. It also owns a MonitorManager2, to which report hands every log the
 * monitor methods build. Instances are kept by name in a static map, so get and getInstance find
 * the latest one for a name, and getInstance stays null until init succeeds. Static state also
 * holds the shared collect URLs and the periodic tasks that one scheduled runner walks on each
 * tick.
 */
package com.ralrino;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * A monitor: its collect URLs and report header (the init JSON plus the provider's common params), registered as
 * the monitor config of its name, and the MonitorManager2 that stores, batches and sends its reports. The app
 * monitor (init, getInstance) is named "default"; MonitorFacade keeps one per SDK app id.
 */
public class AppEnvironment {
    // Kept as set: the remote settings fetch and the payload encryption are not rebuilt (the stand-in server takes
    // plain JSON), so the monitor runs on the config registered below.
    private static List<String> sSettingUrls;
    private static List<String> sCollectUrls;
    private static boolean sEncrypt;
    private static boolean sGzip;
    /**
     * The constructor adds each new instance here as its last step, replacing any earlier instance
     * of the same name.
     */
    private static final Map<String, AppEnvironment> sByName = new ConcurrentHashMap<>();
    private static final List<Task> sTasks = new CopyOnWriteArrayList<>();
    /**
     * One runner serves all registered tasks; the copy-on-write list lets a task unregister while
     * the loop is running.
     */
    private static final TaskScheduler.PeriodicTask sTaskRunner = new TaskScheduler.PeriodicTask() {
        @Override
        public void run() {
            for (Task task : sTasks) {
                task.run();
            }
        }
    };

    private final String name;
    private final JSONObject commonParams;
    private final MonitorManager2 monitor;
    private final Context context;
    private String ssid;
    /**
     * Package-visible so code in this package can give a monitor its own collect URLs; null falls
     * back to sCollectUrls.
     */
    List<String> collectUrls;

    public interface ParamsProvider {
        Map<String, String> getCommonParams();

        long getUserIdLong();

        String getSsid();
    }

    AppEnvironment(Context context, String name, JSONObject header, Map<String, String> params) throws Exception {
        this.name = name;
        // The application context is preferred so the long-lived instance does not hold an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Copying through toString keeps later changes to header out of commonParams. Header keys
        // win over params: header {"aid":1} with params aid=2 and os=android gives
        // {"aid":1,"os":"android"}.
        commonParams = new JSONObject(header.toString());
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!commonParams.has(e.getKey())) {
                commonParams.put(e.getKey(), e.getValue());
            }
        }
        // The registered config reports this monitor as always enabled, sends commonParams as its
        // extra JSON and filters on the monitor log type.
        SettingsRegistry.registerConfig(name, new DefaultMonitorConfig() {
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
        monitor = new MonitorManager2(context, null, name);
        // the app version the logs from now on are written under
        monitor.submitLog(new VersionInfo(commonParams.optString("version_code"), commonParams.optString("version_name"),
                commonParams.optString("manifest_version_code"), commonParams.optString("update_version_code")));
        // Adding to the map comes last, so a constructor that throws leaves no instance by this
        // name, though its config may already be registered.
        sByName.put(name, this);
    }

    /**
     * The null check runs under the class lock, so two racing callers build only one default
     * monitor; a later call with other arguments is ignored.
     */
    public static synchronized void init(Context context, JSONObject header, ParamsProvider provider) {
        if (getInstance() == null) {
            try {
                MonitorManager2.setUserIdProvider(provider::getUserIdLong);
                new AppEnvironment(context, MonitorConstants.TYPE_DEFAULT, header, provider.getCommonParams()).ssid = provider.getSsid();
            } catch (Exception e) {
                // The failure is reported and swallowed, leaving getInstance null so that a later
                // init can try again.
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "AppEnvironment.init");
            }
        }
    }

    public static AppEnvironment getInstance() {
        return get(MonitorConstants.TYPE_DEFAULT);
    }

    static AppEnvironment get(String name) {
        return sByName.get(name);
    }

    /** Runs the task on the monitor's 30 s tick until unregistered. */
    public static synchronized void register(Task task) {
        if (sTasks.isEmpty()) {
            TaskScheduler.getInstance().schedule(sTaskRunner);
        }
        // Duplicates are ignored, so a task runs once per tick however often it is registered.
        if (!sTasks.contains(task)) {
            sTasks.add(task);
        }
    }

    public static void unregister(Task task) {
        sTasks.remove(task);
    }

    public static boolean isImageSlaEnabled() {
        return getInstance() != null && getInstance().getLogTypeSwitch("image_sla");
    }

    public static String getSid() {
        // Empty before init; after init it is whatever the provider gave at init, which is not
        // refreshed.
        return getInstance() == null ? "" : getInstance().ssid;
    }

    public String getSessionId() {
        return commonParams.optString(MonitorConstants.KEY_SESSION_ID);
    }

    public long getReportIntervalSec() {
        // Milliseconds become whole seconds with truncation, so 45500 ms gives 45.
        return SettingsRegistry.getIntervalMillis(name) / 1000;
    }

    /** Whether image loads from this URL's host are monitored: all hosts unless settings list some. */
    public boolean isUrlAllowed(String url) {
        List<String> hosts = SettingsRegistry.getWhiteList(name, MonitorConstants.TYPE_IMAGE_MONITOR);
        // A null list means no restriction; otherwise the URL's host must equal a listed host
        // exactly.
        return hosts == null || hosts.contains(android.net.Uri.parse(url).getHost());
    }

    public String getNetWorkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network not yet connected all give "none".
        // Otherwise the answer is the type name in lower case, such as "wifi".
        return info == null || !info.isConnected() ? "none" : info.getTypeName().toLowerCase();
    }

    public static void setSettingUrls(List<String> urls) {
        sSettingUrls = urls;
    }

    public static void setCollectUrls(List<String> urls) {
        sCollectUrls = urls;
    }

    /** This monitor's collect URLs: its own, else the app monitor's. */
    public List<String> getCollectUrls() {
        return collectUrls != null ? collectUrls : sCollectUrls;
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

    /**
     * logType is not consulted, so every type gets this monitor's one enabled flag from
     * SettingsRegistry.
     */
    public boolean getLogTypeSwitch(String logType) {
        return SettingsRegistry.isEnabled(name);
    }

    /** Stores one report under its log_type, to go out with the next batch. */
    public void report(JSONObject log) {
        // The log_type is passed as both of sendLog's first two arguments; a log without one goes
        // out under an empty type.
        String type = log.optString(MonitorConstants.KEY_LOG_TYPE);
        monitor.sendLog(type, type, log, true, false);
    }

    public void monitorCommonLog(String logType, JSONObject log) {
        try {
            // The log is copied through toString, so adding log_type leaves the caller's object
            // unchanged. A null log becomes {}, and any log_type already in the log is
            // overwritten.
            report(new JSONObject(log == null ? "{}" : log.toString()).put(MonitorConstants.KEY_LOG_TYPE, logType));
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "AppEnvironment.monitorCommonLog");
        }
    }

    public void monitorStatusAndDuration(String service, int status, JSONObject duration, JSONObject extra) {
        serviceLog(service, "status", status, "duration", duration, extra);
    }

    public void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        serviceLog(service, "category", category, "metric", metric, extra);
    }

    public void monitorPerformance(String type, String scene, JSONObject metric, JSONObject category, JSONObject extra) {
        // category fills the extra slot whenever it is non-null, so extra is then left out.
        serviceLog(type, "scene", scene, "metric", metric, category == null ? extra : category);
    }

    /**
     * Builds {log_type: service_monitor, service, key1: value1, key2: value2, extra}. org.json's
     * put with a null value removes the key, so null arguments are simply absent.
     */
    private void serviceLog(String service, String key1, Object value1, String key2, Object value2, JSONObject extra) {
        try {
            report(new JSONObject().put(MonitorConstants.KEY_LOG_TYPE, "service_monitor").put("service", service)
                    .put(key1, value1).put(key2, value2).put("extra", extra));
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "AppEnvironment.serviceLog");
        }
    }

    public void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        apiLog(MonitorConstants.TYPE_API_ALL, duration, sendTime, url, ip, traceCode, status, extra);
    }

    public void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        apiLog(MonitorConstants.TYPE_API_ERROR, duration, sendTime, url, ip, traceCode, status, extra);
    }

    /**
     * Both API log types share this shape and differ only in log_type; sendTime is stored under
     * the timestamp key.
     */
    private void apiLog(String type, long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        try {
            report(new JSONObject().put(MonitorConstants.KEY_LOG_TYPE, type).put("duration", duration)
                    .put(MonitorConstants.KEY_TIMESTAMP, sendTime).put("uri", url).put("ip", ip)
                    .put("trace_code", traceCode).put("status", status).put("extra", extra));
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "AppEnvironment.apiLog");
        }
    }

    /** The upload URL for files of the given kind, on the first collect host. */
    public String getLogDir(String kind) {
        List<String> urls = getCollectUrls();
        // Plain concatenation with no separator added; the answer is null when no collect URL is
        // known.
        return urls == null || urls.isEmpty() ? null : urls.get(0) + kind;
    }
}
