package com.bytedance.ugame.rocketapi.ad.listener;

/**
 * Told how the download of an advertised app goes.
 */
public interface AppDownloadListener {
    void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
