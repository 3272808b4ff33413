/*
 * Collects monitoring events in memory and turns them into log entries that are later written to
 * storage in batches. Count and timer events are either summed into aggregates per identity, which
 * flushExpired later emits as JSON entries, or packed at once by the direct-send methods. Both
 * routes end in enqueueLog and enqueue, which append to the bounded pendingLogs queue. flush
 * drains that queue and routes each entry by kind to a store manager from handlers or to the
 * LocalLogStore, while saveImmediately writes one entry without queueing. Every method first calls
 * PatchProxy and returns early, with the proxy's result where it has one, when that call reports
 * isSupported.
 */
package com.ralrino;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class MonitorLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "monitorLog";

    private static MonitorLog sInstance = null;

    /**
     * Upper bound on pendingLogs; enqueue drops the oldest entry to keep the queue at or below
     * this size.
     */
    private static final int MAX_CACHE_SIZE = 2000;

    /**
     * Count aggregates, keyed by key, type and action concatenated. accumulateCount fills this map
     * and flushExpired removes entries from it once they expire.
     */
    private final HashMap<String, CountStat> countEntries = new HashMap<>();

    /**
     * Timer aggregates under the same key scheme, each holding a running total and a sample count.
     */
    private final HashMap<String, TimerStat> timerEntries = new HashMap<>();

    /**
     * FIFO of entries waiting for flush. enqueue adds to the tail, and both flush and stop clear
     * it.
     */
    private final LinkedList<LogEntry> pendingLogs = new LinkedList<>();
    /**
     * Age limit in seconds for aggregates, compared against each entry's creation timestamp in
     * flushExpired.
     */
    private int expireSeconds = MonitorConstants.DEFAULT_EXPIRE_SECONDS;

    /**
     * A non-forced flush proceeds once at least this many entries are queued.
     */
    private final int batchSize = 5;
    /**
     * Starts at 0, so the first flush with any entries queued passes the interval check, because
     * the elapsed time then equals the full current epoch time.
     */
    private long lastSendTime = 0;
    /**
     * 120000 ms. A non-forced flush with fewer than batchSize entries waits until more than this
     * has passed since lastSendTime.
     */
    private final int sendIntervalMillis = 2 * 60 * 1000;

    private LocalLogStore logStorage;

    private VersionIdResolver sessionProvider;

    /**
     * Maps an entry class to the store manager for it. saveImmediately looks up the exact class of
     * an entry, while flush looks up MetricLog.class and ErrorLog.class.
     */
    private Map<Class, AbsStoreManager<? extends LogEntry>> handlers;

    private Context mContext;

    public MonitorLog(Context context, LocalLogStore logStorage, VersionIdResolver sessionProvider, Map<Class, AbsStoreManager<? extends LogEntry>> handlers) {
        this.logStorage = logStorage;
        this.sessionProvider = sessionProvider;
        this.handlers = handlers;
        mContext = context;
    }

    /**
     * Sums values for one key, type and action triple. The entry's timestamp is fixed when it is
     * created, so later events do not postpone its expiry. forceSave is sticky: once any event
     * sets it, the aggregate keeps it. Example: values 2 and 3 for the same triple leave a sum of
     * 5.
     */
    public void accumulateCount(MetricEvent info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4030).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        String identity = info.key + info.type + info.action;
        long nowSeconds = System.currentTimeMillis() / 1000L;
        CountStat entry = countEntries.get(identity);
        if (entry == null) {

            entry = new CountStat(info.key, info.type, 0.0f, nowSeconds)
                    .withAction(info.action);
            countEntries.put(identity, entry);
        }

        entry.forceSave = entry.forceSave || info.forceSave;
        entry.sum += info.value;
    }

    /**
     * Works like accumulateCount but also counts samples, so that packEntry can report value /
     * count. Three samples of 100, 200 and 300 give value 600 and count 3, and the emitted value
     * is 200.
     */
    protected void accumulateTimer(MetricEvent info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4031).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        String identity = info.key + info.type + info.action;
        long nowSeconds = System.currentTimeMillis() / 1000L;
        TimerStat entry = timerEntries.get(identity);
        if (entry == null) {


            entry = new TimerStat(info.key, info.type, 0, 0.0f, nowSeconds)
                    .withAction(info.action);
            timerEntries.put(identity, entry);
        }


        entry.forceSave = entry.forceSave || info.forceSave;
        entry.value += info.value;
        entry.count++;
    }

    /**
     * Enqueues a prebuilt payload with an empty action; content reaches enqueueLog as the extra
     * field.
     */
    protected void addRawLog(String service, String content, boolean immediateSave) {
        if (PatchProxy.proxy(new Object[]{service, content, new Byte(immediateSave ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4032).isSupported) {
            return;
        }
        enqueueLog(service, "", content, immediateSave);
    }

    /**
     * Example: with 2000 entries queued, adding one more polls the head first, so the oldest entry
     * is lost and the size stays at 2000.
     */
    protected void enqueue(LogEntry logInfo) {
        if (PatchProxy.proxy(new Object[]{logInfo}, this, changeQuickRedirect, false, 4033).isSupported) {
            return;
        }
        if (pendingLogs.size() >= MAX_CACHE_SIZE) {
            pendingLogs.poll();
        }
        pendingLogs.add(logInfo);
    }

    /**
     * Writes one entry straight to storage without going through the queue. The lookup uses the
     * entry's exact runtime class, so a subclass without its own handler falls back to logStorage.
     * With neither present, the entry is dropped without any report. Insert failures are reported
     * to ExceptionMonitor and not rethrown.
     */
    protected void saveImmediately(LogEntry info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4034).isSupported) {
            return;
        }
        AbsStoreManager storeManager =
                handlers.get(info.getClass());
        if (storeManager != null) {
            try {

                storeManager.insertLog(info);
            } catch (Exception e) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorLog.saveDBImmediate");
            }
        } else if (logStorage != null) {
            try {

                logStorage.insertLog(info);
            } catch (Exception e) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorLog.saveDBImmediate");
            }
        }
    }

    /**
     * Builds a LogEntry stamped with the current time in milliseconds and the session id from
     * sessionProvider, then queues it.
     */
    protected void enqueueLog(String service, String action, String extra, boolean forceSave) {
        if (PatchProxy.proxy(new Object[]{service, action, extra, new Byte(forceSave ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4035).isSupported) {
            return;
        }

        // Entries without a payload or a service are dropped before any entry is built, so
        // sessionProvider is not consulted for them.
        if (TextUtils.isEmpty(extra) || TextUtils.isEmpty(service)) {
            return;
        }

        LogEntry info;

        info = LogEntry
                .forService(service)
                .setAction(action)
                .setExtra(extra)
                .setForceSave(forceSave)
                .setTimestamp(System.currentTimeMillis())
                .setSessionId(sessionProvider.getCurrentId());

        enqueue(info);
    }

    /**
     * Wraps a DebugInfo in JSON with log_type, value and trace_code, then queues it with forceSave
     * set.
     */
    protected void handleDebugInfo(DebugInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4036).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(MonitorConstants.KEY_LOG_TYPE, MonitorConstants.TYPE_DEBUG_REAL);
            json.put(MonitorConstants.KEY_VALUE, info.value);
            json.put("trace_code", info.traceCode);
            addRawLog(MonitorConstants.TYPE_DEBUG_REAL, json.toString(), true);
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorLog.handleDebug");
        }
    }

    /**
     * Skips aggregation: each event becomes its own count entry carrying the raw value, unlike
     * accumulateCount, which sums events before emitting them.
     */
    protected void sendCountDirectly(MetricEvent info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4037).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", info.type);
            json.put("key", info.key);
            json.put(MonitorConstants.KEY_VALUE, info.value);
            enqueueLog(MonitorConstants.TYPE_COUNT, info.action, json.toString(), info.forceSave);
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorLog.directSendCount");
        }
    }

    /**
     * Timer counterpart of sendCountDirectly. The raw value is sent with no averaging and no
     * sample count.
     */
    protected void sendTimerDirectly(MetricEvent info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4038).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", info.type);
            json.put("key", info.key);
            json.put(MonitorConstants.KEY_VALUE, info.value);
            enqueueLog(MonitorConstants.TYPE_TIMER, info.action, json.toString(), info.forceSave);
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorLog.directSendTimer");
        }
    }

    /**
     * Emits and removes aggregates older than expireSeconds. Example: an entry created at second
     * 1000 stays at 1120, because 120 is not greater than 120, and is emitted at 1121. Removal
     * goes through the iterator so the maps can change while looping. Any exception ends the pass
     * and is reported, leaving the remaining entries for the next call.
     */
    protected void flushExpired() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4039).isSupported) {
            return;
        }
        try {

            long nowSec = System.currentTimeMillis() / 1000L;

            if (!countEntries.isEmpty()) {
                Iterator<Map.Entry<String, CountStat>> it = countEntries.entrySet().iterator();
                while (it.hasNext()) {
                    CountStat entry = it.next().getValue();

                    if (nowSec - entry.timestamp > expireSeconds) {
                        // The entry is removed before packing, so it is gone even when packEntry
                        // returns null.
                        it.remove();
                        JSONObject json = packEntry(MonitorConstants.TYPE_COUNT, entry, null);
                        if (json != null) {
                            enqueueLog(MonitorConstants.TYPE_COUNT, entry.action, json.toString(), entry.forceSave);
                        }
                    }
                }
            }

            if (!timerEntries.isEmpty()) {
                Iterator<Map.Entry<String, TimerStat>> it = timerEntries.entrySet().iterator();
                while (it.hasNext()) {
                    TimerStat entry = it.next().getValue();

                    if (nowSec - entry.timestamp > expireSeconds) {
                        it.remove();
                        JSONObject json = packEntry(MonitorConstants.TYPE_TIMER, null, entry);
                        if (json != null) {
                            enqueueLog(MonitorConstants.TYPE_TIMER, entry.action, json.toString(), entry.forceSave);
                        }
                    }
                }
            }

        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorLog.handleLogToQueue");
        }
    }

    /**
     * Only the argument that matches type is read, so the other may be null. Any type other than
     * count or timer yields null. Count entries report their sum.
     */
    private JSONObject packEntry(String type, CountStat stats, TimerStat timer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, stats, timer}, this, changeQuickRedirect, false, 4040);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject json = new JSONObject();
        if (MonitorConstants.TYPE_COUNT.equals(type)) {
            try {
                json.put("type", stats.type);
                json.put("key", stats.key);
                json.put(MonitorConstants.KEY_VALUE, stats.sum);
                return json;
            } catch (Exception e) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorLog.packStatEntry");
                return null;
            }
        } else if (MonitorConstants.TYPE_TIMER.equals(type)) {
            try {
                json.put("type", timer.type);
                json.put("key", timer.key);
                // Timers report the average over all accumulated samples
                json.put(MonitorConstants.KEY_VALUE, timer.value / timer.count);
                return json;
            } catch (Exception e) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG:MonitorLog.packStatEntry");
                return null;
            }
        }
        return null;
    }

    /**
     * Under the class lock, stops the static instance and clears it. A second call finds null and
     * does nothing.
     */
    protected void quit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4041).isSupported) {
            return;
        }
        synchronized (MonitorLog.class) {
            if (sInstance == null) {
                return;
            }
            MonitorLog instance = sInstance;
            instance.stop();
            sInstance = null;
        }
    }

    /**
     * Discards every queued entry, wakes any thread waiting on the pendingLogs monitor, then
     * releases logStorage when one is set. Entries not yet flushed are never written.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4042).isSupported) {
            return;
        }

        pendingLogs.clear();
        synchronized (pendingLogs) {
            pendingLogs.notifyAll();
        }
        if (logStorage == null) {
            return;
        }
        logStorage.release();

    }

    /**
     * Returns false when nothing is sent. Example: with 3 entries queued, no force and 60 s since
     * the last send, it returns false; with 5 entries, more than 120 s elapsed, or forceFlush set,
     * it proceeds. An empty queue returns false even when forced.
     */
    public boolean flush(boolean forceFlush) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(forceFlush ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4043);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        long nowTime = System.currentTimeMillis();
        int pendingCount = pendingLogs.size();

        // Flush only when forced, when a full batch is queued, or when the send interval has passed
        if (pendingCount <= 0 ||
                (!forceFlush &&
                        pendingCount < batchSize &&
                        (nowTime - lastSendTime) <= sendIntervalMillis)) {
            return false;
        }

        // The send time is recorded before any storage call, so a failure below still delays the
        // next non-forced flush.
        lastSendTime = nowTime;


        // Copying and then clearing empties the queue up front; entries added after this point
        // wait for the next flush.
        LinkedList<LogEntry> snapshot = new LinkedList<>(pendingLogs);
        pendingLogs.clear();


        LinkedList<LogEntry> logList = new LinkedList<>();
        LinkedList<MetricLog> simpleList = new LinkedList<>();
        LinkedList<com.ralrino.ErrorLog> errorList = new LinkedList<>();

        for (LogEntry entry : snapshot) {
            // Routing here uses instanceof, so subclasses of MetricLog and ErrorLog go to those
            // handlers. This differs from the exact-class lookup in saveImmediately.
            if (entry instanceof MetricLog) {
                simpleList.add((MetricLog) entry);
            } else if (entry instanceof com.ralrino.ErrorLog) {
                errorList.add((com.ralrino.ErrorLog) entry);
            } else {
                logList.add(entry);
            }
        }

        // Entries of a kind with no matching store are not kept anywhere, since the queue was
        // already cleared. The method returns true once the gate above is passed, whatever was
        // actually stored.
        if (logStorage != null && !CollectionUtils.isEmpty(logList)) {
            logStorage.insertLogBatch(logList);
        }
        if (!CollectionUtils.isEmpty(simpleList)) {
            AbsStoreManager simpleManager = handlers.get(MetricLog.class);
            if (simpleManager != null) {
                simpleManager.insertLogBatch(simpleList);
            }
        }
        if (!CollectionUtils.isEmpty(errorList)) {
            AbsStoreManager errorManager = handlers.get(ErrorLog.class);
            if (errorManager != null) {
                errorManager.insertLogBatch(errorList);
            }
        }
        return true;
    }
}
