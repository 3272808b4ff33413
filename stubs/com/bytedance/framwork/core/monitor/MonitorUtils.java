// Stand-in for the maker's monitor library API: each call becomes a report of the app monitor (AppEnvironment),
// counters and timers through its MonitorManager2; before AppEnvironment.init the calls are dropped.
package com.bytedance.framwork.core.monitor;

import com.ralrino.AppEnvironment;
import com.ralrino.MonitorLogger;

import org.json.JSONObject;

public class MonitorUtils {
    private static volatile boolean sBackground;

    private static AppEnvironment env() {
        return AppEnvironment.getInstance();
    }

    private static void log(String type, Object... pairs) {
        if (env() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject().put("log_type", type);
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
            env().report(json);
        } catch (Exception ignored) {
        }
    }

    public static boolean isDebugMode() {
        return MonitorLogger.isDebugMode();
    }

    public static boolean isBackground() {
        return sBackground;
    }

    public static void setIsBackGround(boolean background) {
        sBackground = background;
    }

    public static void monitorCommonLog(String logType, JSONObject log) {
        if (env() != null) {
            env().monitorCommonLog(logType, log);
        }
    }

    public static void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        if (env() != null) {
            env().monitorSLA(duration, sendTime, url, ip, traceCode, status, extra);
        }
    }

    public static void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        if (env() != null) {
            env().monitorApiError(duration, sendTime, url, ip, traceCode, status, extra);
        }
    }

    public static void monitorImageSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        log("image_sla", "duration", duration, "timestamp", sendTime, "uri", url, "ip", ip, "trace_code", traceCode, "status", status, "extra", extra);
    }

    public static void monitorDebugReal(String value, String traceCode) {
        log("debug_real", "value", value, "trace_code", traceCode);
    }

    public static void monitorDebugReal(String value) {
        monitorDebugReal(value, "");
    }

    public static void monitorOnCount(String type, String key, float value) {
        if (env() != null) {
            env().getMonitor().logEventCounted(type, type, key, value, true);
        }
    }

    public static void monitorOnCount(String type, String key) {
        monitorOnCount(type, key, 1f);
    }

    public static void monitorDirectOnCount(String type, String key, float value) {
        log("count", "type", type, "key", key, "value", value);
    }

    public static void monitorOnTimer(String type, String key, float value) {
        if (env() != null) {
            env().getMonitor().logValue(type, key, value, true);
        }
    }

    public static void monitorDirectOnTimer(String type, String key, float value) {
        log("timer", "type", type, "key", key, "value", value);
    }

    public static void monitorOnStore(String type, String key, float value) {
        if (env() != null) {
            try {
                env().getMonitor().sendLog(type, type, new JSONObject().put("log_type", type).put("key", key).put("value", value), true, true);
            } catch (Exception ignored) {
            }
        }
    }

    public static void monitorStatusRate(String service, int status, JSONObject extra) {
        log("service_monitor", "service", service, "status", status, "extra", extra);
    }

    public static void monitorDuration(String service, JSONObject duration, JSONObject extra) {
        log("service_monitor", "service", service, "duration", duration, "extra", extra);
    }

    public static void monitorStatusAndDuration(String service, int status, JSONObject duration, JSONObject extra) {
        if (env() != null) {
            env().monitorStatusAndDuration(service, status, duration, extra);
        }
    }

    public static void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        if (env() != null) {
            env().monitorEvent(service, category, metric, extra);
        }
    }

    public static void monitorPerformance(String type, String scene, JSONObject metric, JSONObject category, JSONObject extra) {
        if (env() != null) {
            env().monitorPerformance(type, scene, metric, category, extra);
        }
    }
}
