/*
 * Buffers monitoring logs and runs their periodic flush and upload on one Android Looper thread,
 * driven by integer message codes. A caller constructs the handler and then posts MSG_INIT; init()
 * builds the local store, the version resolver, two typed stores, the dispatcher and, in the main
 * process only, the report manager. Until init has run, every message handler sees null
 * collaborators and drops its message. A self-reposting Runnable sends codes 13 and 14 every 30 s,
 * which reach handleFlush and handlePackAndSend. Static state shared across every instance lets
 * stopAll and resumeAll halt or restart that timer for all handlers at once.
 */
package com.ralrino;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorLogHandler extends Handler{

    /**
     * Delay in milliseconds between runs of flushTask, and before its first run after
     * schedulePeriodic.
     */
    private static final int FLUSH_INTERVAL_MS = 30000;

    /**
     * Every constructed handler is appended here and none is removed in this class, so stopAll and
     * resumeAll reach each instance ever created.
     */
    private static List<MonitorLogHandler> handlers = new ArrayList<>();
    /**
     * Names that init registered with LogSender, kept so resumeAll can register senders again;
     * copy-on-write lets resumeAll iterate while a looper thread appends.
     */
    private static List<String> registeredNames = new CopyOnWriteArrayList<>();

    /**
     * Shared by all instances: once stopAll sets it false, a flushTask run that is already
     * executing does not post itself again.
     */
    private static volatile boolean running = true;

    /**
     * storeList fixes the order in which stores are queried, deleted and trimmed, while
     * storeByClass maps a log class to its store; registerStores fills both with the same objects.
     */
    private LinkedList<AbsStoreManager<? extends LogEntry>> storeList = new LinkedList<>();
    private HashMap<Class, AbsStoreManager<? extends LogEntry>> storeByClass = new HashMap<>();
    private LocalLogStore dbStore;
    private ListenerHub tickListener;
    private LogReportManager syncManager;

    private VersionIdResolver logWriter;
    private MonitorLog logDispatcher;
    /**
     * Static, so each new handler overwrites it and registerStores and resumeAll use the context
     * of the most recently constructed handler.
     */
    private static Context sContext;
    private volatile String monitorName;


    /**
     * Only records state and the listener; stores and managers are built later by init, when a
     * MSG_INIT message is handled on the looper.
     */
    public MonitorLogHandler(Looper looper, Context context, String name, ListenerHub listener) {
        super(looper);
        sContext = context;
        monitorName = name;
        tickListener = listener;
        handlers.add(this);
    }

    /**
     * Runs on the looper thread, so its fields are not read by handlers until it finishes;
     * logWriter is created before logDispatcher, which lets handleLogRecord use logWriter once
     * logDispatcher is non-null.
     */
    private void init() {
        dbStore = new LocalLogStore(MonitorCore.getContext(), monitorName);
        logWriter = new VersionIdResolver(MonitorCore.getContext(), dbStore);

        // The stores must be registered before LogReportManager and MonitorLog receive storeList and
        // storeByClass.
        registerStores();

        // In any other process syncManager stays null, so config reload, enable, legacy upload and
        // pack-and-send skip their report-manager part.
        if(ProcessUtils.isMainProcess(MonitorCore.getContext())) {
            syncManager = new LogReportManager(MonitorCore.getContext(), monitorName, dbStore, storeList, storeByClass);
        }

        LogSender.register(monitorName, "monitor",
                new MonitorLogSender(MonitorCore.getContext(), monitorName, "monitor"));
        // Added only after registration succeeds, so resumeAll re-registers exactly the names this
        // method reached.
        registeredNames.add(monitorName);
        logDispatcher = new MonitorLog(MonitorCore.getContext(), dbStore, logWriter, storeByClass);
        // Starts the 30 s cycle only after logDispatcher exists, so the first flush message finds
        // a dispatcher.
        schedulePeriodic();
    }


    /**
     * Removing any pending copy before posting keeps at most one flushTask queued, so calling this
     * twice does not double the flush rate.
     */
    protected void schedulePeriodic() {
        if(null != flushTask) {
            removeCallbacks(flushTask);
        }
        postDelayed(flushTask, FLUSH_INTERVAL_MS);
    }

    protected void cancelPeriodic() {
        if(null != flushTask) {
            removeCallbacks(flushTask);
        }
    }

    private void registerStores() {
        AbsStoreManager storeManager = new MetricLogStore(sContext, monitorName);
        storeList.add(storeManager);
        storeByClass.put(MetricLog.class, storeManager);

        storeManager = new ErrorLogStore(sContext, monitorName);
        storeList.add(storeManager);
        storeByClass.put(ErrorLog.class, storeManager);
    }

    /**
     * Each run queues a flush (13) and then a pack-and-send (14) message, so on this looper the
     * flush is handled before the send; it then notifies tickListener and reschedules itself.
     */
    private Runnable flushTask = new Runnable() {

        @Override
        public void run() {
            // 定时触发merge或发送任务
            sendEmptyMessage(13);
            // Sent with arg1 0, so handlePackAndSend passes false to packAndSendLog.
            sendEmptyMessage(14);
            if(null != tickListener) {
                tickListener.notifyListeners();
            }

            if(running) {
                postDelayed(this, FLUSH_INTERVAL_MS);
            }
        }
    };

    // 唤醒
    public static void resumeAll() {
        // Set before rescheduling, so the restarted tasks keep reposting themselves.
        running = true;

        if (!CollectionUtils.isEmpty(handlers)) {
            for(MonitorLogHandler handler: handlers) {
                handler.schedulePeriodic();
            }
        }

        if (!CollectionUtils.isEmpty(registeredNames)) {
            for (String name: registeredNames) {
                // A new MonitorLogSender is built for each recorded name, using the shared static
                // context.
                LogSender.register(name, "monitor",
                        new MonitorLogSender(sContext, name, "monitor"));
            }
        }
    }

    /**
     * Clears the flag first, then removes queued tasks, then quits LogSendThread; a failure in
     * quit is reported to ExceptionMonitor instead of propagating.
     */
    public static void stopAll() {
        running = false;

        if (!CollectionUtils.isEmpty(handlers)) {
            for (MonitorLogHandler handler: handlers) {
                handler.cancelPeriodic();
            }
        }

        try {
            LogSendThread.quit();
        } catch(Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_STOP_BASE_LIB_LOG:MonitorLogHandler.stopLogSendEvent");
        }
    }


    @Override
    public void handleMessage(Message message) {
        // Codes not listed here fall through the switch and are ignored.
        switch (message.what) {
            case MonitorConstants.MSG_INIT:
                init();
                break;
            case 2:
                handleSetVersion(message);
                break;
            case 3:
                handleAccumulateCount(message);
                break;
            case 4:
                handleAccumulateTimer(message);
                break;
            case 6:
                handleSendTimer(message);
                break;
            case 7:
                handleSendCount(message);
                break;
            case 5:
                handleDebugInfo(message);
                break;
            case 8:
                handleReloadConfig();
                break;
            case 9:
                handleSetEnabled(message);
                break;
            case 10:
                handleLogRecord(message);
                break;
            case 11:
                handleUploadLegacyLogs(message);
                break;
            case 12:
                handleForceFlush();
                break;
            case 13:
                handleFlush();
                break;
            case 14:
                handlePackAndSend(message);
                break;
            case 16:
                handleTrimLogs(message);
                break;

        }
    }

    /**
     * Fills up to end entries, first from the main store and then from each typed store in
     * storeList order. For example, with end 100, if the main store returns 30 then remaining is
     * 70; if the metric store returns 70 the total reaches 100 and the error store is not queried.
     * The same start offset is passed to every store.
     */
    public List<LogEntry> queryLogs(long begin_timestamp, long end_timestamp, String base_monitor_name, int start, int end) {
        List<LogEntry> combinedList = new ArrayList<>();
        if(null != dbStore) {
            List<LogEntry> mainLogs = dbStore.getLegacyLogs(begin_timestamp, end_timestamp, base_monitor_name, start + "," + end);
            combinedList.addAll(mainLogs);
        }

        // When the main store alone already returned end or more rows, remaining is zero or
        // negative and is passed on unchanged.
        int remaining = end - combinedList.size();
        for (AbsStoreManager<? extends LogEntry> storeManager : storeList) {
            List<LogEntry> subLogs = storeManager.getLegacyLogs(begin_timestamp, end_timestamp, base_monitor_name, start + "," + remaining);
            if(CollectionUtils.isEmpty(subLogs)) {
                continue;
            }
            combinedList.addAll(subLogs);
            if(combinedList.size() >= end){
                break;
            }
            remaining = end - combinedList.size();
        }
        return combinedList;
    }

    /**
     * Deletes the same time range and type from the main store and from every typed store.
     */
    public void deleteLegacyLogSync(long begin_timestamp, long end_timestamp, String base_monitor_name) {
        if(null != dbStore) {
            dbStore.deleteLegacyLog(begin_timestamp, end_timestamp, base_monitor_name);
        }

        for (AbsStoreManager<? extends LogEntry> storeManager : storeList) {
            storeManager.deleteLegacyLog(begin_timestamp, end_timestamp, base_monitor_name);
        }
    }

    /**
     * Returns null before init has created dbStore.
     */
    public VersionInfo getLogById(long versionId) {
        if(null == dbStore) {
            return null;
        }
        return dbStore.getVersionInfo(versionId);
    }

    private void handleSetVersion(Message message) {
        if(null == logWriter) {
            return;
        }

        if (null != message.obj && message.obj instanceof VersionInfo) {
            logWriter.setCurrentVersion((VersionInfo) message.obj);
        }
    }

    private void handleAccumulateCount(Message message) {
        if(null == logDispatcher) {
            return;
        }

        if(null != message.obj && message.obj instanceof MetricEvent) {
            logDispatcher.accumulateCount((MetricEvent) message.obj);
        }
    }

    private void handleAccumulateTimer(Message message) {
        if(null == logDispatcher) {
            return;
        }

        if(null != message.obj && message.obj instanceof MetricEvent) {
            logDispatcher.accumulateTimer((MetricEvent) message.obj);
        }
    }

    private void handleSendCount(Message message) {
        if(null == logDispatcher) {
            return;
        }

        if(null != message.obj && message.obj instanceof MetricEvent) {
            logDispatcher.sendCountDirectly((MetricEvent) message.obj);
        }
    }

    private void handleSendTimer(Message message) {
        if(null == logDispatcher) {
            return;
        }

        if(null != message.obj && message.obj instanceof MetricEvent) {
            logDispatcher.sendTimerDirectly((MetricEvent) message.obj);
        }
    }

    private void handleDebugInfo(Message message) {
        if(null == logDispatcher) {
            return;
        }

        if(null != message.obj && message.obj instanceof DebugInfo) {
            logDispatcher.handleDebugInfo((DebugInfo) message.obj);
        }
    }

    /**
     * Reloads sync config first, then refreshes retention on the main store and on each typed
     * store.
     */
    private void handleReloadConfig() {

        if(null != syncManager) {
            syncManager.loadConfig();
        }

        if(null != dbStore) {
            dbStore.updateRetentionFromConfig();
        }

        for (AbsStoreManager<? extends LogEntry> storeManager : storeList) {
            storeManager.updateRetentionFromConfig();
        }
    }

    /**
     * Ignored outside the main process and when obj is not a Boolean.
     */
    private void handleSetEnabled(Message message) {
        if(null == syncManager) {
            return;
        }

        if(null != message.obj && message.obj instanceof Boolean) {
            syncManager.setEnabled((Boolean)message.obj);
        }
    }

    private void handleLogRecord(Message message) {
        if(null == logDispatcher) {
            return;
        }
        if(null != message.obj && message.obj instanceof LogEntry) {
            LogEntry log = (LogEntry)message.obj;
            // Stamps the entry with the current version id before it is stored or queued;
            // logWriter is set whenever logDispatcher is, because init assigns it first.
            log.versionId = logWriter.getCurrentId();
            // arg1 == 1 requests an immediate save; any other value enqueues the entry for a later
            // flush.
            if(message.arg1 == 1) {
                logDispatcher.saveImmediately(log);
            } else {
                logDispatcher.enqueue(log);
            }
        }
    }

    private void handleUploadLegacyLogs(Message message) {
        if(null == syncManager) {
            return;
        }

        if(null == message.obj || !(message.obj instanceof LegacyLogRequest)) {
            return;
        }

        syncManager.uploadLegacyLogs((LegacyLogRequest) message.obj);
    }

    private void handleForceFlush() {
        if(null != logDispatcher) {
            logDispatcher.flush(true);
        }
    }

    /**
     * Runs on each timer cycle: expired entries are handled before the non-forced flush, whereas
     * code 12 forces a flush without that step.
     */
    private void handleFlush() {
        if (null != logDispatcher) {
            logDispatcher.flushExpired();
            logDispatcher.flush(false);
        }
    }

    private void handlePackAndSend(Message message) {
        if(null != syncManager){
            // arg1 == 1 is passed as true; the timer's message carries 0.
            syncManager.packAndSendLog(message.arg1 == 1);
        }
    }

    private void handleTrimLogs(Message message) {
        if(null != dbStore) {
            // The time in obj is handed unchanged to every store.
            dbStore.cleanExpiredLogs((Long) message.obj);
        }

        // Applies the same cutoff to each typed store after the main store.
        for (AbsStoreManager<? extends LogEntry> storeManager : storeList) {
            storeManager.cleanExpiredLogs((Long) message.obj);
        }
    }

}
