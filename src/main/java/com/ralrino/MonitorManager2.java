/*
 * Gives callers a null-safe facade over one MonitorCore log channel identified by a name. Each
 * logging method checks its required arguments and forwards to MonitorCore, which does the real
 * work. Creation failures are caught, leaving the core null so that every later call becomes a
 * no-op or returns an empty result. Legacy-log reads take times in seconds, convert them to
 * milliseconds and wrap the first 100 entries in a JSON envelope with a version header. When a
 * FlushListener is given, the core's flush callback is routed to it through flush().
 */
package com.ralrino;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责初始化 MonitorCore 实例, 用于记录和发送各种监控数据
 */

public class MonitorManager2 implements MonitorCore.FlushCallback{
    private static final String TAG = "MonitorManager";
    /**
     * Static, so one provider is shared by every instance and may stay null until setUserIdProvider
     * is called.
     */
    private static UserIdProvider userIdProvider = null;
    /**
     * Stays null if MonitorCore's constructor throws, which is why each method checks it first.
     */
    private MonitorCore handler;
    private FlushListener listener;
    private String logName;

    public MonitorManager2(Context context, FlushListener listener) {
        this(context, listener, "default");
    }

    /**
     * A null name becomes "default", the same name the two-argument constructor uses.
     */
    public MonitorManager2(Context context, FlushListener listener, String name) {
        logName = name == null ? "default" : name;
        try {
            handler = new MonitorCore(context, logName);
            this.listener = listener;
            // The callback is only installed when there is a listener to forward to.
            if (this.listener != null) {
                handler.setFlushCallback(this);
            }
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorManager.<init>");
        }
    }

    public static void setUserIdProvider(UserIdProvider provider) {
        userIdProvider = provider;
    }

    public static UserIdProvider getUserIdProvider() {
        return userIdProvider;
    }

    public interface UserIdProvider {
        long getUserId();
    }

    public interface FlushListener {
        void flush();
    }

    // 这个方法用于在 VersionInfo 发生变化的时候更新后面的日志其版本号
    public void submitLog(VersionInfo appVersion){
        if(null == handler) {
            return;
        }

        handler.setCurrentVersion(appVersion);
    }

    public void logEvent(String monitorName, String type, String logValue, boolean isSampled) {
        // Delegates with a rate of 1.0f.
        logEventWithRate(monitorName, type, logValue, 1.0f, isSampled);
    }

    public void logEventWithRate(String monitorName, String type, String logValue, float fNumerator, boolean isSampled) {
        if(null == handler) {
            return;
        }

        // Events without a monitor name or a value are dropped silently.
        if (TextUtils.isEmpty(monitorName) || TextUtils.isEmpty(logValue)) {
            return;
        }

        handler.addEvent(monitorName, type, logValue, fNumerator, isSampled);
    }

    public void logEventCounted(String monitorName, String type, String logValue, float fNumerator, boolean isSampled) {
        if(null == handler) {
            return;
        }

        if (TextUtils.isEmpty(monitorName) || TextUtils.isEmpty(logValue)) {
            return;
        }

        handler.addCountedEvent(monitorName, type, logValue, fNumerator, isSampled);
    }

    public void logKey(String key) {
        // Logs the key with an empty string as its value.
        logKeyValue(key, "");
    }

    public void logKeyValue(String key, String log) {
        if(null == handler) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        handler.addKeyValue(key, log);
    }

    public void logEventSampled(String monitorName, String key, String log, float fMinInterval, boolean isSampled) {
        if(null == handler) {
            return;
        }

        if (TextUtils.isEmpty(monitorName) || TextUtils.isEmpty(log)) {
            return;
        }

        handler.addSampledEvent(monitorName, key, log, fMinInterval, isSampled);
    }

    public void logValue(String monitorName, String key, float value, boolean isSampled) {
        if(null == handler) {
            return;
        }

        if (TextUtils.isEmpty(monitorName) || TextUtils.isEmpty(key)) {
            return;
        }

        handler.addValue(monitorName, key, value, isSampled);
    }

    // 传JSON的统计
    public void logJson(String key, JSONObject log, boolean isSampled) {
        // Uses key as both the key and the type.
        logJsonWithType(key, key, log, isSampled);
    }

    public void logJsonString(String key, String log, boolean isSampled) {
        try {
            // Malformed JSON is reported through ExceptionMonitor and nothing is logged.
            JSONObject json = new JSONObject(log);
            logJsonWithType(key, key, json, isSampled);
        } catch (JSONException e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorManager.logSend");
        }
    }

    // 标准的logJson，但是key和type是分离的。
    public void logJsonWithType(String key, String type, JSONObject log, boolean isSampled) {
        sendLog(key, type, log, isSampled, false);
    }

    public void logJsonStringWithType(String key, String type, String log, boolean isSampled) {
        sendLogJsonString(key, type, log, isSampled, false);
    }

    public void sendLog(String monitor_name, String base_monitor_name, JSONObject log,
                        boolean needSampling, boolean needStoreImmediate) {
        if(null == handler) {
            return;
        }

        // A null JSON object or an empty monitor name drops the log; base_monitor_name may be
        // empty.
        if (TextUtils.isEmpty(monitor_name) || log == null) {
            return;
        }

        if (MonitorLogger.isDebugMode()) {
            log("logSend -> type: " + monitor_name
                    + " , newType: " + base_monitor_name
                    + " ,log: " + log
                    + " , isSampled: " + needSampling
                    + " , isSaveDBImmediate: " + needStoreImmediate);
        }

        handler.addJson(monitor_name, base_monitor_name, log, needSampling, needStoreImmediate);
    }

    public void sendLogJsonString(String monitor_name, String base_monitor_name, String log,
                        boolean needSampling, boolean needStoreImmediate) {
        if(null == handler) {
            return;
        }

        if (TextUtils.isEmpty(monitor_name) || TextUtils.isEmpty(log)) {
            return;
        }

        try {
            // Any exception, including a parse error in log, is caught and reported, so callers
            // never see it.
            handler.addJson(monitor_name, base_monitor_name, new JSONObject(log), needSampling, needStoreImmediate);
        } catch(Exception e) {
                    ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorManager.logSend");
        }
    }

    // 单位是 s
    private List<LogEntry> queryLogs(long begin_timestamp, long end_timestamp, String base_monitor_name, int start, int end) {
        if (null == handler) {
            return Collections.emptyList();
        }

        // Converts seconds to milliseconds: for example 1,700 s becomes 1,700,000 ms before
        // reaching MonitorCore.
        return handler.queryLogs(begin_timestamp * 1000L, end_timestamp * 1000L, base_monitor_name, start, end);
    }

    public String getLegacyLogSync(long begin_timestamp, long end_timestamp, String base_monitor_name)	{
        if (null == handler) {
            return "";
        }
        // Reads at most the first 100 entries, starting at 0.
        List<LogEntry> dataList = queryLogs(begin_timestamp, end_timestamp, base_monitor_name, 0, 100);
        if (CollectionUtils.isEmpty(dataList)) {
            return "";
        }
        Iterator<LogEntry> iterator = dataList.iterator();
        JSONArray json = new JSONArray();
        long versionId = -1;
        while(iterator.hasNext()) {
            try {
                LogEntry entry = iterator.next();
                // The version id is taken from the first entry only and applies to the whole
                // batch; it is set before parsing, so it is kept even when that entry's data fails
                // to parse.
                if (versionId == -1) {
                    versionId = entry.versionId;
                }
                // An entry whose data is not valid JSON is reported and skipped, while the loop
                // continues with the next entry.
                json.put(new JSONObject(entry.data));

            } catch (Exception e) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorManager.getLegacyLogSyncLimit");
            }
        }

        try {
            JSONObject object = new JSONObject();
            object.put("data", json);
            // Without extra JSON for this log name the method returns an empty string, even when
            // entries were found.
            JSONObject extra = SettingsRegistry.getExtraJson(logName);
            if (null != extra) {
                // Copying through toString means the puts below leave the object returned by
                // SettingsRegistry unchanged.
                JSONObject header = new JSONObject(extra.toString());
                // Returns null when no version is stored for the id, and then only the extra
                // fields and debug_fetch form the header.
                VersionInfo appVersion = handler.getVersionById(versionId);
                if (null != appVersion) {
                    // Empty version fields are left out of the header rather than written as empty
                    // strings.
                    if (!TextUtils.isEmpty(appVersion.versionCode)) {
                        header.put("version_code", appVersion.versionCode);
                    }

                    if (!TextUtils.isEmpty(appVersion.versionName)) {
                        header.put("version_name", appVersion.versionName);
                    }

                    if (!TextUtils.isEmpty(appVersion.manifestVersionCode)) {
                        header.put("manifest_version_code", appVersion.manifestVersionCode);
                    }

                    if (!TextUtils.isEmpty(appVersion.updateVersionCode)) {
                        header.put("update_version_code", appVersion.updateVersionCode);
                    }
                }
                // Marks the header with debug_fetch 1 before it is attached to the result as
                // "header", next to "data".
                header.put("debug_fetch", 1);
                object.put("header", header);
                return object.toString();
            }

        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorManager.getLegacyLogSyncLimit");
        }

        // Reached when no extra JSON is configured or when building the envelope throws.
        return "";
    }

    public void deleteLegacyLogSync(long begin_timestamp, long end_timestamp, String base_monitor_name) {
        if(null == handler) {
            return;
        }

        // Seconds, converted to milliseconds as in queryLogs.
        handler.deleteLegacyLogSync(begin_timestamp * 1000L, end_timestamp * 1000L, base_monitor_name);
    }

    public void addSyncRecord(LegacyLogRequest record) {
        if(null == handler) {
            return;
        }

        handler.addSyncRecord(record);
    }

    public void setEnabled(boolean enable) {
        if(null == handler) {
            return;
        }
        handler.setEnabled(enable);
    }

    public void trimLogsBefore(long timestamp) {
        if(null == handler )
            return;
        handler.trimLogsBefore(timestamp);
    }


    public void clearLogs() {
        if (null == handler) {
            return;
        }
        handler.clearLogs();
    }

    public void release(){
        if (null == handler) {
            return;
        }
        // Calls quit on the core; restore() is the matching call on MonitorCore.
        handler.quit();
    }

    public void restore() {
        if (null == handler) {
            return;
        }
        handler.restore();
    }

    public void setPaused(boolean isPause) {
        if (null == handler) {
            return;
        }

        handler.setPaused(isPause);
    }

    public void start() {
        if(null == handler) {
            return;
        }

        handler.start();
    }

    public void stop() {
        if(null == handler) {
            return;
        }
        handler.stop();
    }

    /**
     * Called by MonitorCore as its FlushCallback and forwarded to the caller's listener, if there
     * is one.
     */
    @Override
    public void flush() {
        if(null == listener) {
            return;
        }
        listener.flush();
    }

    private void log(String message) {
        // Tags the message with the store tag plus this log name in brackets.
        MonitorLogger.i(MonitorLogger.STORE_TAG + "[" + logName + "]", message);

    }

}
