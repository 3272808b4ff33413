/*
 * Aggregates image load results by scheme, host and status, and sends the totals in batches.
 * recordImage optionally sends an SLA record first, then merges each allowed URL into
 * pendingImages and calls reportIfDue. The singleton is registered with AppEnvironment as a Task,
 * so run() also calls reportIfDue. reportIfDue moves the pending map out under its lock, and the
 * thread pool reports each record through AppEnvironment.
 */
package com.ralrino;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ImageMonitor  implements  Task{

    @Override
    public void run() {
        try {
            reportIfDue();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private ImageMonitor() {
        // Registering in the constructor means the first getInstance() call starts the periodic
        // run() calls; quit() reverses this.
        AppEnvironment.register(this);
    }

    /**
     * A value of 0 means no check has happened yet; the first check only sets the clock.
     */
    private static volatile long lastReportTime = 0L;
    private static final long REPORT_INTERVAL_MS = 2 * 60 * 1000;

    private static volatile ImageMonitor instance = null;
    private static final Object mLock = new Object();

    /**
     * Double-checked locking on the volatile field, so only one instance is created.
     */
    public static ImageMonitor getInstance() {
        if (instance == null) {
            synchronized (mLock) {
                if (instance == null) {
                    instance = new ImageMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Guarded by synchronizing on the map itself; every read and write below holds that lock.
     */
    private final HashMap<String, ImageRecord> pendingImages = new HashMap<>();

    public void recordImage(String uri, int status, String ip, long duration, JSONObject data) {
        try {
            if (AppEnvironment.isImageSlaEnabled()) {
                // The SLA record is sent before the URL filter, so URLs that are not allowed still
                // produce it.
                long start = data == null ? 0 : data.optLong("requestStart");
                MonitorUtils.monitorImageSLA(duration, start, uri, ip, "", status, data);
            }

            if (!isUrlAllowed(uri)) {
                return;
            }

            Uri parsed = Uri.parse(uri);
            String host = parsed.getHost();
            // The path is not part of the key, so all images from one scheme, host and status
            // merge; for example, scheme "https", host "a.b" and status 200 give "httpsa.b200".
            String index = parsed.getScheme() + host + status;
            synchronized (pendingImages) {
                ImageRecord record = pendingImages.get(index);
                if (record == null) {
                    record = new ImageRecord(uri, status, ip, System.currentTimeMillis(), duration, data);
                    pendingImages.put(index, record);
                } else {
                    // Duration and count accumulate, while uri, timestamp and extra keep the
                    // latest call's values; ip changes only when a non-empty one is given.
                    record.duration += duration;
                    record.count++;
                    if (!TextUtils.isEmpty(ip)) {
                        record.ip = ip;
                    }

                    record.uri = uri;
                    record.timestamp = System.currentTimeMillis();
                    record.extra = data;
                }
            }

            reportIfDue();
        } catch (Throwable e) {
        }
    }

    /**
     * The first call only starts the clock. A later call that finds the interval exceeded resets
     * the clock before queueing the flush, so calls in between do not schedule it again.
     */
    private void reportIfDue() {
        if (lastReportTime == 0L) {
            lastReportTime = System.currentTimeMillis();
            return;
        }
        if ((System.currentTimeMillis() - lastReportTime) > getReportInterval()) {
            lastReportTime = System.currentTimeMillis();
            ThreadPoolManager.getInstance().execute(new MonitorTask() {
                @Override
                public void run() {
                    try {
                        // The records are moved to a local map inside the lock, so recordImage is
                        // not blocked while reports are built.
                        HashMap<String, ImageRecord> tempMap = new HashMap<>();
                        synchronized (pendingImages) {
                            tempMap.putAll(pendingImages);
                            pendingImages.clear();
                        }

                        if (tempMap.isEmpty()) {
                            return;
                        }

                        Set<Map.Entry<String, ImageRecord>> entrySet = tempMap.entrySet();
                        for (Map.Entry<String, ImageRecord> entry : entrySet) {
                            ImageRecord record = entry.getValue();
                            reportImage(record);
                        }

                    } catch (Throwable t) {

                    }
                }
            });
        }
    }

    /**
     * A configured interval in seconds is converted to milliseconds, for example 30 becomes 30000;
     * otherwise the default is 120000 ms.
     */
    private long getReportInterval() {
        AppEnvironment config = AppEnvironment.getInstance();
        if (config != null && config.getReportIntervalSec() > 0L) {
            return config.getReportIntervalSec() * 1000;
        }
        return REPORT_INTERVAL_MS;
    }

    private boolean isLogTypeEnabled(String type) {
        AppEnvironment config = AppEnvironment.getInstance();
        // Defaults to enabled when no type is given or no config exists.
        if (TextUtils.isEmpty(type) || config == null) {
            return true;
        }

        return config.getLogTypeSwitch(type);
    }

    private void reportImage(ImageRecord record) {
        AppEnvironment config = AppEnvironment.getInstance();
        if (record == null || config == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("log_type", "image_monitor");

            jsonObject.put("uri", record.uri);
            jsonObject.put("count", record.count);
            jsonObject.put("ip", record.ip);
            jsonObject.put("status", record.status);
            jsonObject.put("timestamp", record.timestamp);
            jsonObject.put("duration", record.duration);

            jsonObject.put("network_type", config.getNetWorkType());
            // front is 1 in the foreground and 0 in the background.
            jsonObject.put("front", MonitorUtils.isBackground() ? 0 : 1);

            jsonObject.put("sid", AppEnvironment.getSid());
            if (!TextUtils.isEmpty(config.getSessionId())) {
                jsonObject.put("session_id", config.getSessionId());
            }

            if (record.extra != null) {
                jsonObject.put("extra", record.extra);
            }

            config.report(jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isUrlAllowed(String url) {
        // Without AppEnvironment, or with an empty URL, the URL is treated as not allowed, so
        // recordImage keeps nothing from it.
        if (AppEnvironment.getInstance() == null || TextUtils.isEmpty(url)) {
            return false;
        }
        AppEnvironment config = AppEnvironment.getInstance();
        if (config == null || !config.isUrlAllowed(url)) {
            return false;
        }

        return true;
    }

    public void quit() {
        AppEnvironment.unregister(this);
    }
}
