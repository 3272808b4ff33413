/*
 * Batches stored monitoring logs, uploads them as JSON, and deletes each batch once its upload
 * succeeds. packAndSendLog decides from the stored count, a count threshold and the time since the
 * last pass whether to report. It then calls sendLogs for each report type from SettingsRegistry;
 * sendLogs reads logs through fetchLogs, splits them into runs sharing a versionId, and hands each
 * run to sendLog, which adds a per-version header before LogSender transmits it. uploadLegacyLogs
 * does the same over a time window in pages of 400. Logs come from a primary store, then from
 * fallback stores in order, and deletions are routed through a map keyed by log class.
 */
package com.ralrino;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogReportManager {
    private static final String TAG = "LogReportManager";
    /**
     * Read by every PatchProxy.proxy call below; when the proxy reports the call as supported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private JSONObject commonHeader;
    /**
     * Serves both as the pending-count trigger in packAndSendLog and as the batch size passed to
     * sendLogs; loadConfig replaces the default of 100 only with a positive value.
     */
    private int countThreshold = 100;
    /**
     * volatile, so a setEnabled call from another thread is visible to the next packAndSendLog
     * check.
     */
    private volatile boolean enabled = true;
    private List<AbsStoreManager<? extends LogEntry>> fallbackStores;
    /**
     * Starts at zero, so the first packAndSendLog that finds stored logs passes the time test,
     * because now / 1000 far exceeds any interval.
     */
    private long lastReportTime = 0;
    private String mode;
    private LocalLogStore primaryStore;
    /**
     * Compared with whole seconds since lastReportTime, which integer division rounds down.
     */
    private int reportIntervalSeconds = 120;
    /**
     * deleteLogs looks up the MetricLog and ErrorLog entries to route deletions for the "api_all"
     * and "image_monitor" types.
     */
    private HashMap<Class, AbsStoreManager<? extends LogEntry>> storesByClass;
    /**
     * Static, so the provider that sendLog fetches lazily is shared by every instance.
     */
    private static MonitorManager2.UserIdProvider userIdentity;

    /**
     * The context is not kept; the stores, list and map are held as passed in.
     */
    protected LogReportManager(Context context, String mode, LocalLogStore monitorRecordManager,
        List<AbsStoreManager<? extends LogEntry>> others, HashMap<Class, AbsStoreManager<? extends LogEntry>> storesByClass) {
        this.mode = mode;
        this.primaryStore = monitorRecordManager;
        this.fallbackStores = others;
        this.storesByClass = storesByClass;
    }

    /**
     * Fills up to count logs from the primary store, then asks each fallback store only for the
     * shortfall. Example: count 100 and the primary returns 70, so the first fallback is asked for
     * 30; if it returns 10, the next one is asked for 20. The result can exceed count if a store
     * returns more than it was asked for.
     */
    private List<LogEntry> fetchLogs(List<String> blackList, int count) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{blackList, new Integer(count)}, this,
            changeQuickRedirect, false, 3950);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<LogEntry> logs = null;
            if (primaryStore == null) {
                logs = new ArrayList<>();
            } else {
                // Wrapped in a new ArrayList so the addAll calls below never change the list the
                // store returned.
                logs = new ArrayList<>(primaryStore.getSampledLogs(blackList, count));
            }
            int fetchCount = logs.size();
            if (fetchCount >= count) {
                return logs;
            }

            int needFetchCount = count - fetchCount;
            for (AbsStoreManager manager : fallbackStores) {
                List<? extends LogEntry> other = manager.getSampledLogs(blackList, needFetchCount);
                // An empty result leaves needFetchCount unchanged, so the next store is asked for
                // the same amount.
                if (!CollectionUtils.isEmpty(other)) {
                    logs.addAll(other);
                    if (logs.size() >= count) {
                        return logs;
                    }
                    needFetchCount = count - logs.size();
                }
            }

            return logs;
        }
    }

    private long countLogs() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3951);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        } else {
            // Fallback stores add to the count only in "default" mode; in any other mode only the
            // primary count is used, which is zero when there is no primary store.
            long count = primaryStore == null ? 0 : primaryStore.getSampledLogCount();
            if (TextUtils.equals(this.mode, "default")) {
                for (AbsStoreManager manager : fallbackStores) {
                    count += manager.getSampledLogCount();
                }
            }

            return count;
        }
    }

    /**
     * Uses the same fill-up approach as fetchLogs over a time window, passing the page to the
     * stores as an "offset,count" string such as "400,400".
     */
    private List<LogEntry> fetchLogsByTime(long startTime, long endTime, List<String> blackList, int offset, int count) {

        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{new Long(startTime), new Long(endTime), blackList, new Integer(offset), new Integer(count)},
            this, changeQuickRedirect, false, 3952);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<LogEntry> logs = null;
            if (primaryStore == null) {
                logs = new ArrayList<>();
            } else {
                logs = new ArrayList<LogEntry>(primaryStore.getLocalLogs(startTime, endTime, blackList, offset + "," + count));
            }

            if (logs.size() >= count) {
                return logs;
            }

            // Unlike fetchLogs, fallback stores are read here only in "default" mode.
            if (TextUtils.equals(mode, "default")) {
                int remaining = count - logs.size();

                for (AbsStoreManager manager : fallbackStores) {
                    List<LogEntry> moreLogs = manager
                        .getLocalLogs(startTime, endTime, blackList, offset + "," + remaining);
                    if (!CollectionUtils.isEmpty(moreLogs)) {
                        logs.addAll(moreLogs);
                        if (logs.size() >= count) {
                            return logs;
                        }
                        remaining = count - logs.size();
                    }
                }
            }

            return logs;
        }
    }

    protected void packAndSendLog(boolean triggeredByFetch) {

        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(triggeredByFetch ? (byte) 1 : (byte) 0)}, this,
            changeQuickRedirect, false, 3953).isSupported) {
            return;
        } else {
            if (MonitorLogger.isDebugMode()) {
                log("packAndSendLog");
            }

            // The only enabled check; sendLogs and uploadLegacyLogs called directly ignore it.
            if (!enabled) {
                return;
            }

            long now = System.currentTimeMillis();
            long count = countLogs();
            if (count <= 0) {
                return;
            }

            // Any one condition starts a pass. Example: 40 stored logs, threshold 100 and 150 s
            // since the last pass with interval 120 sends, but at exactly 120 s it does not,
            // because the comparison is strictly greater.
            if (triggeredByFetch || count > countThreshold || (now - lastReportTime) / 1000 > reportIntervalSeconds) {

                if (MonitorLogger.isDebugMode()) {
                    log("packAndSendLog, case: count > threshold ? count -> " + count + " threshold-> " + countThreshold
                        + " , passedTime: " + (now - lastReportTime) / 1000 + " 秒，interval: "
                        + reportIntervalSeconds);
                }

                // Stamped before sending, so a pass whose sends fail still waits a full interval
                // before the time trigger fires again.
                lastReportTime = now;
                List<String> reportTypes = SettingsRegistry.getFilterList(mode);
                if (reportTypes != null) {
                    for (String reportType : reportTypes) {
                        List<String> blackList = SettingsRegistry.getBlackList(mode, reportType);
                        // Each report type asks for countThreshold logs per pass, and anything
                        // left over waits for a later trigger.
                        sendLogs(reportType, blackList, countThreshold);
                    }
                }
            }
        }
    }

    /**
     * Sends "api_all" ids to the store mapped to MetricLog, "image_monitor" ids to the store
     * mapped to ErrorLog, and every other id to the primary store. Returns the sum of the counts
     * from those deletes, or -1 for an empty list; ids whose store is absent are skipped without
     * error.
     */
    private int deleteLogs(List<LogEntry> legacyItems) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{legacyItems}, this, changeQuickRedirect, false, 3954);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            if (CollectionUtils.isEmpty(legacyItems)) {
                return -1;
            }

            List<Long> timerGroupIds = new LinkedList<>();
            List<Long> imageRecords = new LinkedList<>();
            List<Long> localCacheIds = new LinkedList<>();

            for (LogEntry item : legacyItems) {
                // item.type must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (item.type) {
                    case "api_all":
                        timerGroupIds.add(item.id);
                        break;
                    case "image_monitor":
                        imageRecords.add(item.id);
                        break;
                    default:
                        localCacheIds.add(item.id);

                }
            }

            int count = 0;
            if (primaryStore != null && !localCacheIds.isEmpty()) {
                count = primaryStore.deleteLocalLogs(localCacheIds);
            }

            if (!timerGroupIds.isEmpty()) {
                AbsStoreManager timerGroupManager = storesByClass.get(MetricLog.class);
                if (timerGroupManager != null) {
                    count += timerGroupManager.deleteLocalLogs(timerGroupIds);
                }
            }

            if (!imageRecords.isEmpty()) {
                AbsStoreManager imageRecordManager = storesByClass.get(ErrorLog.class);
                if (imageRecordManager != null) {
                    count += imageRecordManager.deleteLocalLogs(imageRecords);
                }
            }

            return count;
        }
    }

    /**
     * Sends fetched logs in runs of consecutive entries sharing a versionId, so each request
     * carries one version's header. Example: versionIds 5, 5, 7, 5 give three sends: [5,5], [7]
     * and [5]. Only a run whose send succeeds is deleted.
     */
    public void sendLogs(String reportType, List<String> blackList, int count) {

        if (PatchProxy.proxy(new Object[]{reportType, blackList, new Integer(count)}, this, changeQuickRedirect,
            false, 3955).isSupported) {
            return;
        } else {
            List<LogEntry> logs = fetchLogs(blackList, count);
            if (logs == null || logs.size() <= 0) {
                return;
            }

            try {
                JSONArray serviceMonitorList = new JSONArray();
                JSONArray serviceCountList = new JSONArray();
                JSONArray serviceTimerList = new JSONArray();
                List<LogEntry> curDelLogs = new LinkedList<>();
                // Holds the current run's versionId; -1 means no log has been seen yet.
                long maxId = -1;

                for (LogEntry log : logs) {
                    if (maxId == -1) {
                        maxId = log.versionId;
                    } else if (log.versionId != maxId) {
                        // On a successful send the collected logs are deleted. Either way the list
                        // is reset, so logs that failed stay stored for a later send.
                        if (sendLog(reportType, serviceMonitorList, serviceCountList, serviceTimerList, maxId, false)) {
                            deleteLogs(curDelLogs);
                        }
                        curDelLogs.clear();

                        maxId = log.versionId;
                        serviceMonitorList = new JSONArray();
                        serviceCountList = new JSONArray();
                        serviceTimerList = new JSONArray();
                    }

                    long id = log.id;
                    String legacyType = log.type;
                    String logData = log.data;
                    // Added before parsing, so a log whose data is not valid JSON is still deleted
                    // with its run when the send succeeds.
                    curDelLogs.add(log);

                    try {
                        JSONObject jsonData = new JSONObject(logData);
                        // "count" and "timer" entries go into their own arrays unchanged; every
                        // other type gets log_id, plus hit_rules for a MetricLog, and goes into
                        // the data array.
                        switch (legacyType) {
                            case "count":
                                serviceCountList.put(jsonData);
                                break;
                            case "timer":
                                serviceTimerList.put(jsonData);
                                break;
                            default:
                                jsonData.put("log_id", id);
                                if (log instanceof MetricLog) {
                                    jsonData.put("hit_rules", ((MetricLog) log).hitRules);
                                }
                                serviceMonitorList.put(jsonData);

                        }
                    } catch (Exception e) {
                        ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG_REPORT_MANAGER:LogReportManager.packOneReportType");
                    }

                }

                // Flushes the final run, which the loop never sends itself.
                if (sendLog(reportType, serviceMonitorList, serviceCountList, serviceTimerList, maxId, false)) {
                    deleteLogs(curDelLogs);
                }
            } catch (Exception e) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG_REPORT_MANAGER:LogReportManager.packOneReportType");
            }
        }
    }

    /**
     * Builds one request body with "data", "count" and "timer" keys for the arrays that have
     * elements, plus a header copied from commonHeader with the stored fields for versionId laid
     * over it. Returns LogSender's result, or false if anything throws.
     */
    private boolean sendLog(String reportType, JSONArray monitorList, JSONArray countList, JSONArray timerList, long versionId, boolean isLegacy) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportType, monitorList, countList, timerList, new Long(versionId), new Byte(isLegacy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3956);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            try {
                JSONObject reportObject = new JSONObject();
                if (JsonUtils.hasElements(monitorList)) {
                    reportObject.put("data", monitorList);
                }
                if (JsonUtils.hasElements(countList)) {
                    reportObject.put("count", countList);
                }
                if (JsonUtils.hasElements(timerList)) {
                    reportObject.put("timer", timerList);
                }

                // Returns true without sending when all three arrays are empty, and false while no
                // common header is loaded, so callers keep the batch.
                if (!JsonUtils.hasKeys(reportObject) || commonHeader == null) return commonHeader != null;
                // Serializing and reparsing makes an independent copy, so the per-batch fields
                // never land in the shared commonHeader.
                JSONObject header = new JSONObject(commonHeader.toString());
                VersionInfo versionInfo = primaryStore.getVersionInfo(versionId);

                // A field is written only when the stored record has it non-empty; otherwise the
                // common header's own value stays.
                if (versionInfo != null) {
                    if (!TextUtils.isEmpty(versionInfo.versionCode)) {
                        header.put("version_code", versionInfo.versionCode);
                    }
                    if (!TextUtils.isEmpty(versionInfo.versionName)) {
                        header.put("version_name", versionInfo.versionName);
                    }
                    if (!TextUtils.isEmpty(versionInfo.manifestVersionCode)) {
                        header.put("manifest_version_code", versionInfo.manifestVersionCode);
                    }
                    if (!TextUtils.isEmpty(versionInfo.updateVersionCode)) {
                        header.put("update_version_code", versionInfo.updateVersionCode);
                    }
                }

                // Read from commonHeader, which the overlay above leaves alone, so the request
                // carries both the batch's update code and the current one.
                header.put("current_update_version_code", commonHeader.optString("update_version_code"));
                // 1 marks requests built by uploadLegacyLogs, 0 those built by sendLogs.
                header.put("debug_fetch", isLegacy ? 1 : 0);

                // Fetched lazily and cached in the static field, and retried on each send until a
                // provider exists.
                if (userIdentity == null) {
                    userIdentity = MonitorManager2.getUserIdProvider();
                }
                if (userIdentity != null) {
                    header.put("uid", userIdentity.getUserId());
                }

                reportObject.put("header", header);
                if (MonitorLogger.isDebugMode()) {
                    // length() here counts the top-level keys, not the payload size.
                    log("sendLog -> reportType: " + reportType + " , report content: " + reportObject.length());
                }

                // This boolean decides whether the caller deletes the batch.
                return LogSender.send(mode, reportType, reportObject.toString());
            } catch (Throwable e) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG_REPORT_MANAGER:LogReportManager.sendLog");
            }

            return false;
        }
    }

    /**
     * Uploads stored logs between startTime and endTime. Requested report types are grouped under
     * the service named by their URL filter, and each group's list of types is passed as that
     * service's blacklist. With no requested types, every service in the filter list is used with
     * its configured blacklist. Each service is then read in pages and sent in versionId runs, as
     * in sendLogs.
     */
    public void uploadLegacyLogs(LegacyLogRequest params) {

        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3957).isSupported) {
            return;
        } else {
            try {
                long startTime = params.startTime;
                long endTime = params.endTime;
                List<String> reportTypes = params.getReportTypes();
                HashMap<String, List<String>> params2Blacklist = new HashMap<>();
                if (reportTypes != null && reportTypes.size() != 0) {
                    for (String reportType : reportTypes) {
                        String service = SettingsRegistry.getUrlFilter(mode, reportType);
                        if (TextUtils.isEmpty(service)) {
                            continue;
                        }

                        // Types that share a service join one list, so each service is paged only
                        // once.
                        if (params2Blacklist.containsKey(service)) {
                            List<String> serviceList = params2Blacklist.get(service);
                            serviceList.add(reportType);
                            params2Blacklist.put(service, serviceList);
                        } else {
                            List<String> serviceList = new ArrayList<>();
                            serviceList.add(reportType);
                            params2Blacklist.put(service, serviceList);
                        }
                    }
                } else {
                    List<String> allServices = SettingsRegistry.getFilterList(mode);
                    // Returns without uploading when no filter list is configured.
                    if (allServices == null) {
                        return;
                    }

                    for (String service : allServices) {
                        List<String> blackList = SettingsRegistry.getBlackList(mode, service);
                        params2Blacklist.put(service, blackList);
                    }
                }

                // the offset is shared by all services
                int offset = 0;
                for (Map.Entry<String, List<String>> entry : params2Blacklist.entrySet()) {
                    List<String> blackList = entry.getValue();
                    String service = entry.getKey();
                    int lastFetch = 0;
                    int fetchCount = 400;

                    // Repeats while the last page was full. Example: pages of 400, 400 and 150
                    // take three fetches, and a full page followed by an empty one ends at the
                    // break.
                    do {
                        List<LogEntry> logs = fetchLogsByTime(startTime, endTime, blackList, offset, fetchCount);
                        if (logs == null || logs.size() <= 0) {
                            break;
                        }

                        lastFetch = logs.size();

                        JSONArray legacyContainer = new JSONArray();
                        List<LogEntry> curDelLogs = new LinkedList();
                        long maxId = -1;

                        for (LogEntry log : logs) {
                            try {
                                if (maxId == -1) {
                                    maxId = log.versionId;
                                } else if (log.versionId != maxId) {
                                    if (sendLog(service, legacyContainer, null, null, maxId, true)) {
                                        deleteLogs(curDelLogs);
                                    }
                                    curDelLogs.clear();

                                    maxId = log.versionId;
                                    legacyContainer = new JSONArray();
                                }

                                long id = log.id;
                                String legacyData = log.data;
                                // Queued before parsing, so unparsable data is deleted with its
                                // run rather than kept.
                                curDelLogs.add(log);
                                JSONObject jsonObject = new JSONObject(legacyData);
                                legacyContainer.put(jsonObject);
                            } catch (Exception e) {
                                ExceptionMonitor.getInstance()
                                    .ensureNotReachHere(e, "MONITORLIB_LOG_REPORT_MANAGER:LogReportManager.uploadLegacyLog");
                            }

                        }

                        // skip past this page unless its logs were sent and deleted
                        boolean ok = sendLog(service, legacyContainer, null, null, maxId, true);
                        // Deleted rows shift later rows down, so after a successful send and
                        // delete the same offset reads the next page. Example: 1000 logs that are
                        // all sent and deleted are read as pages of 400, 400 and 200, all at
                        // offset 0. If the send fails or deleteLogs returns 0 or -1, the offset
                        // moves ahead by 400 instead.
                        if (!ok || deleteLogs(curDelLogs) <= 0) {
                            offset += fetchCount;
                        }
                    } while (lastFetch == fetchCount);
                }
            } catch (Throwable e) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_LOG_REPORT_MANAGER:LogReportManager.uploadLegacyLog");
            }
        }
    }

    //using setting infos for report/send situation
    protected void loadConfig() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3958).isSupported) {
            return;
        } else {
            // The interval comes from the max-cache-count setting and the threshold from the
            // min-cache-count setting; the setters ignore non-positive values and keep the earlier
            // ones. The header is stored as given, and while it is null sendLog returns false for
            // every non-empty batch, so nothing is sent or deleted.
            setReportIntervalSeconds(SettingsRegistry.getMaxCacheCount(mode));
            setCountThreshold(SettingsRegistry.getMinCacheCount(mode));
            setCommonHeader(SettingsRegistry.getExtraJson(mode));
        }
    }

    private void setReportIntervalSeconds(int seconds) {
        if (seconds <= 0) {
            return;
        }

        reportIntervalSeconds = seconds;
    }

    private void setCountThreshold(int countThreshold) {
        if (countThreshold <= 0) {
            return;
        }

        this.countThreshold = countThreshold;
    }

    private void setCommonHeader(JSONObject commonHeader) {
        this.commonHeader = commonHeader;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void log(String info) {

        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3959).isSupported) {
            return;
        } else {
            // The tag includes the mode, so output from instances in different modes can be told
            // apart.
            MonitorLogger.i(MonitorLogger.STORE_TAG + "[" + mode + "]", info);
        }
    }

    private void logError(String info) {

        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3960).isSupported) {
            return;
        } else {
            MonitorLogger.e(MonitorLogger.STORE_TAG + "[" + mode + "]", info);
        }
    }
}
