/*
 * Declares the settings one monitoring type can supply. SettingsRegistry looks up one instance per
 * type string and forwards each query to it, and DefaultMonitorConfig is the fallback
 * implementation.
 */
package com.ralrino;

import java.util.List;

import org.json.JSONObject;

public interface MonitorConfig {
    List<String> getBlackList(String key);

    int getIntervalSeconds();

    long getTimeoutMillis();

    List<String> getWhiteList(String key);

    String getUrlFilter(String key);

    boolean isEnabled();

    int getMaxCacheCount();

    int getMinCacheCount();

    JSONObject getExtraJson();

    int getRetryCount();

    boolean isUploadEnabled();

    List<String> getFilterList();

    long getMaxSizeBytes();
}
