/*
 * Samples this process's PSS memory at most once per interval and reports it as single-value JSON
 * metrics under "memory"/"mem_monitor". checkMemory reads Debug.MemoryInfo for the current pid and
 * reports Dalvik, native and total PSS. It also reports each of them as a ratio of
 * MemoryUtils.getMaxMemory(). Every metric name carries a foreground or background suffix,
 * depending on MemoryUtils.isForeground at the moment of reporting.
 */
package com.ralrino;

import android.content.Context;
import android.os.Debug;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import org.json.JSONObject;

/**
 * 内存监控
 */
public class MemoryMonitor {

    private Context mContext;
    /**
     * Compared against whole seconds in checkMemory, so the default of 30 means a report can
     * happen at most once every 31 seconds.
     */
    private long interval = 30L;

    // 上次上报时间
    private long lastReportTime;

    public MemoryMonitor(Context context) {
        mContext = context;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void checkMemory() {
        //限制定期上报
        long currentTime = System.currentTimeMillis();
        // Integer division drops partial seconds, and lastReportTime starts at 0, so the very
        // first call always reports.
        long sub = (currentTime - lastReportTime) / 1000;
        if (sub > interval) {
            Debug.MemoryInfo memoryInfo = MemoryUtils.getProcessMemoryInfo(android.os.Process.myPid(), mContext);
            if (memoryInfo != null) {
                long dalvik_pss = memoryInfo.dalvikPss; //Dalvik的PSS内存
                long native_pss = memoryInfo.nativePss; //Native的PSS内存
                long total_pss = memoryInfo.getTotalPss(); //获取进程的总PSS内存

                long max_mem = MemoryUtils.getMaxMemory(); //最大可用内存

                // A non-positive Dalvik PSS skips all reporting, including native and total, yet
                // the timestamp below is still advanced.
                if (dalvik_pss > 0) {
                    if (MemoryUtils.isForeground(mContext, mContext.getPackageName())) {  // 在前台
                        // Debug.MemoryInfo gives PSS in kilobytes; multiplying by 1024 sends
                        // bytes, for example 20480 KB becomes 20971520.
                        reportMetric("dalvik_pss_foreground", dalvik_pss * 1024);
                        reportMetric("native_pss_foreground", native_pss * 1024);
                        reportMetric("total_pss_foreground", total_pss * 1024);
                    } else {  // 在后台
                        reportMetric("dalvik_pss_background", dalvik_pss * 1024);
                        reportMetric("native_pss_background", native_pss * 1024);
                        reportMetric("total_pss_background", total_pss * 1024);
                    }
                }

                if (dalvik_pss > 0 && max_mem > 0) {
                    if (MemoryUtils.isForeground(mContext, mContext.getPackageName())) {  // 在前台
                        // Ratio of PSS bytes to max_mem: 20480 KB dalvik against a max_mem of
                        // 268435456 gives 20971520 / 268435456 = 0.078125.
                        reportMetric("dalvik_pss_foreground_used_rate", (float) (dalvik_pss * 1.0 * 1024.0 / max_mem));
                        if (native_pss > 0) {
                            reportMetric("native_pss_foreground_used_rate", (float) (native_pss * 1.0 * 1024.0 / max_mem));
                        }
                        if (total_pss > 0) {
                            reportMetric("total_pss_foreground_used_rate", (float) (total_pss * 1.0 * 1024.0 / max_mem));
                        }
                    } else {
                        reportMetric("dalvik_pss_background_used_rate", (float) (dalvik_pss * 1.0 * 1024.0 / max_mem));
                        if (native_pss > 0) {
                            reportMetric("native_pss_background_used_rate", (float) (native_pss * 1.0 * 1024.0 / max_mem));
                        }
                        if (total_pss > 0) {
                            reportMetric("total_pss_background_used_rate", (float) (total_pss * 1.0 * 1024.0 / max_mem));
                        }
                    }
                }
            }

            // Set even when memoryInfo was null, so a failed read still waits a full interval
            // before the next try.
            lastReportTime = currentTime;
        }
    }

    /**
     * Each value becomes its own one-key JSON object, so one check can send up to twelve metric
     * calls; any exception is printed and swallowed.
     */
    private static void reportMetric(String key, float value) {
        try {
            JSONObject metric = new JSONObject();
            metric.put(key, value);
            MonitorUtils.monitorPerformance("memory", "mem_monitor", metric, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
