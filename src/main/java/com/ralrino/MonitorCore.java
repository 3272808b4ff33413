/*
 * Runs one HandlerThread named "monitor_<name>" that owns a MonitorLogHandler. Write calls wrap
 * their arguments in messages, so entries, metric events, versions and flags are handled on that
 * thread in posting order. Queries, version lookups and legacy deletion instead call the handler
 * directly on the caller's thread. The context is static, so all instances share the one set last.
 */
package com.ralrino;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The monitor log worker behind MonitorManager2: one thread whose MonitorLogHandler aggregates, stores and sends
 * the logs. Calls from any thread become messages (codes as MonitorLogHandler reads them).
 */
public class MonitorCore {
    /**
     * Every constructor overwrites this, so getContext returns the context of the most recently
     * built MonitorCore.
     */
    private static Context sContext;
    private final HandlerThread thread;
    private final MonitorLogHandler handler;
    private final ListenerHub listenerHub = new ListenerHub();

    public interface FlushCallback {
        void flush();
    }

    public MonitorCore(Context context, String name) {
        // Prefers the application context so the static field does not hold an Activity, and falls
        // back when that is null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        thread = new HandlerThread("monitor_" + name);
        // The thread must be started before the handler is built, because getLooper needs the
        // running looper.
        thread.start();
        handler = new MonitorLogHandler(thread.getLooper(), sContext, name, listenerHub);
        handler.sendEmptyMessage(MonitorConstants.MSG_INIT);
        // The same message clearLogs sends. It is queued right after init, so it is handled before
        // anything a caller posts.
        handler.sendEmptyMessage(8);
    }

    public static Context getContext() {
        return sContext;
    }

    public void setFlushCallback(FlushCallback callback) {
        listenerHub.addListener(callback);
    }

    public void setCurrentVersion(VersionInfo version) {
        send(2, version, 0);
    }

    public void addEvent(String name, String type, String value, float rate, boolean isSampled) {
        JSONObject json = new JSONObject();
        try {
            // A NaN or infinite rate makes put throw, and the event is then dropped silently.
            json.put(MonitorConstants.KEY_LOG_TYPE, name).put("type", type).put(MonitorConstants.KEY_VALUE, value).put("rate", rate);
        } catch (JSONException e) {
            return;
        }
        // name picks the LogEntry kind through forService, and type becomes the action.
        addJson(name, type, json, isSampled, false);
    }

    public void addCountedEvent(String name, String type, String value, float count, boolean isSampled) {
        // The event takes value as its key, type as its type and name as its action.
        send(3, new MetricEvent(value, type, name, count, false), 0);
    }

    public void addKeyValue(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(MonitorConstants.KEY_LOG_TYPE, key).put(MonitorConstants.KEY_VALUE, value);
        } catch (JSONException e) {
            return;
        }
        // key serves as both service and action; the entry is always sampled and is not stored at
        // once.
        addJson(key, key, json, true, false);
    }

    public void addSampledEvent(String name, String key, String value, float minInterval, boolean isSampled) {
        // minInterval ends up in the event's "rate" field.
        addEvent(name, key, value, minInterval, isSampled);
    }

    public void addValue(String name, String key, float value, boolean isSampled) {
        send(4, new MetricEvent(key, name, "", value, false), 0);
    }

    public void addJson(String name, String baseName, JSONObject json, boolean isSampled, boolean storeNow) {
        // The timestamp is taken here on the caller's thread, so it marks the call, not the moment
        // the handler gets to it.
        LogEntry entry = LogEntry.forService(name).setAction(baseName).setExtra(json.toString())
                .setTimestamp(System.currentTimeMillis());
        entry.isSampled = isSampled;
        // arg1 carries storeNow as 1 or 0.
        send(10, entry, storeNow ? 1 : 0);
    }

    public List<LogEntry> queryLogs(long begin, long end, String baseName, int start, int count) {
        // Runs on the calling thread, so it is not ordered after messages still waiting in the
        // queue.
        return handler.queryLogs(begin, end, baseName, start, count);
    }

    public VersionInfo getVersionById(long id) {
        return handler.getLogById(id);
    }

    public void deleteLegacyLogSync(long begin, long end, String baseName) {
        handler.deleteLegacyLogSync(begin, end, baseName);
    }

    public void addSyncRecord(LegacyLogRequest request) {
        send(11, request, 0);
    }

    public void setEnabled(boolean enabled) {
        send(9, enabled, 0);
    }

    public void trimLogsBefore(long timestamp) {
        send(16, timestamp, 0);
    }

    public void clearLogs() {
        handler.sendEmptyMessage(8);
    }

    public void quit() {
        // quitSafely still handles messages already due. Messages sent after that are not
        // delivered.
        thread.quitSafely();
    }

    public void restore() {
        MonitorLogHandler.resumeAll();
    }

    public void setPaused(boolean paused) {
        if (paused) {
            // stopAll and resumeAll are static, not bound to this instance's handler. start,
            // restore and setPaused(false) do the same thing.
            MonitorLogHandler.stopAll();
        } else {
            MonitorLogHandler.resumeAll();
        }
    }

    public void start() {
        MonitorLogHandler.resumeAll();
    }

    public void stop() {
        MonitorLogHandler.stopAll();
    }

    private void send(int what, Object obj, int arg1) {
        // Callers pass arg1 0 when no flag applies.
        Message message = handler.obtainMessage(what, obj);
        message.arg1 = arg1;
        handler.sendMessage(message);
    }
}
