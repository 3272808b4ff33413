/*
 * Measures what share of total CPU time this process uses. Each call to sampleCpu can take one
 * sample: it reads the total and process CPU counters, waits 360 ms and reads them again. Samples
 * build up in currentSample, which keeps the sum, min and max. Once that window is older than
 * reportIntervalSec, the average and maximum are reported under the cpu type and the window is
 * reset. Callers are expected to invoke sampleCpu repeatedly, since it rate-limits itself through
 * lastSampleTime.
 */
package com.ralrino;

import android.os.Process;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CpuMonitor {
    private static final String TAG = "MonitorCPU";


    private long reportIntervalSec = TimeUnit.MINUTES.toSeconds(5);
    private long sampleIntervalSec = 60;
    private long lastSampleTime;
    private CpuSample currentSample;

    /**
     * Non-positive arguments are ignored, so the previous values are kept (defaults are 300 s and
     * 60 s).
     */
    public void setIntervals(long reportIntervalSec, long sampleIntervalSec) {
        if (reportIntervalSec > 0) {
            this.reportIntervalSec = reportIntervalSec;
        }
        if (sampleIntervalSec > 0) {
            this.sampleIntervalSec = sampleIntervalSec;
        }
    }


    public void sampleCpu() {
        long now = System.currentTimeMillis();
        // Whole seconds since the last sample. lastSampleTime starts at 0, so the first call
        // always samples.
        long internal = (now - lastSampleTime) / 1000;
        if (internal < sampleIntervalSec) {
            return;
        }
        lastSampleTime = now;
        long total0 = CpuUtils.getTotalCpuTime();
        long cost0 = CpuUtils.getProcessCpuTime(Process.myPid());
        try {
            Thread.sleep(360);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long total1 = CpuUtils.getTotalCpuTime();
        long cost1 = CpuUtils.getProcessCpuTime(Process.myPid());
        // Ratio of the two deltas: 18 process ticks out of 360 total ticks gives 0.05.
        double usage = (cost1 - cost0) * 1.0 / (total1 - total0);
        if (currentSample == null) {
            currentSample = new CpuSample(now, usage, usage, usage);
            return;
        }
        currentSample.sampleCount++;
        currentSample.sum += usage;
        if (currentSample.min > usage) {
            currentSample.min = usage;
        }
        if (currentSample.max < usage) {
            currentSample.max = usage;
        }
        long delta = (now - currentSample.startTime) / 1000;
        // With the defaults, the first sample taken more than 300 s after startTime reports, and
        // the null reset makes the next sample open a new window.
        if (delta > reportIntervalSec) {
            reportCpuUsage((float) (currentSample.sum / currentSample.sampleCount),
                    (float) currentSample.max);
            currentSample = null;
        }
    }


    /**
     * Failures from building or sending the metrics are swallowed, so sampling never throws from
     * here.
     */
    private static void reportCpuUsage(float value, float maxValue) {
        try {
            JSONObject metrics = new JSONObject();
            metrics.put("app_usage_rate", value);
            metrics.put("app_max_usage_rate", maxValue);
            MonitorUtils.monitorPerformance(MonitorType.cpu, "cpu_monitor", metrics,
                    null, null);

        } catch (Exception ignore) {

        }
    }
}
