/*
 * Supplies constant fallback values for every MonitorConfig setting: monitoring off, upload on,
 * cache bounds of 100 and 120, four retries, a 15-second interval, a 600000 ms timeout and a
 * 40000-byte size cap. Every list, filter and JSON getter returns null. SettingsRegistry installs
 * an instance as its starting default.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import org.json.JSONObject;

public class DefaultMonitorConfig implements MonitorConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isEnabled() {
        return false;
    }

    public boolean isUploadEnabled() {
        return true;
    }

    public List<String> getWhiteList(String type) {
        return null;
    }

    public JSONObject getExtraJson() {
        return null;
    }

    public int getMaxCacheCount() {
        return 120;
    }

    public int getMinCacheCount() {
        return 100;
    }

    public int getRetryCount() {
        return 4;
    }

    public int getIntervalSeconds() {
        return 15;
    }

    public long getTimeoutMillis() {
        // 600000 ms is ten minutes; SettingsRegistry returns it as-is with no unit conversion.
        return 600000;
    }

    public List<String> getFilterList() {
        return null;
    }

    public List<String> getBlackList(String type) {
        return null;
    }

    public String getUrlFilter(String type) {
        return null;
    }

    public long getMaxSizeBytes() {
        return 40000;
    }
}
