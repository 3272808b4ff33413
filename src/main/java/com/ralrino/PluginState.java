/*
 * Mutable value object for one plugin's package, version, status and download progress, with error
 * details when something fails. The only constructor sets package, version and status. The other
 * fields start at zero or null and are filled through setters. PluginService builds these with
 * READY, INSTALLING, INSTALLED or FAILED status, and sets errorCode and exception on the failed
 * ones.
 */
package com.ralrino;

import android.app.PendingIntent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 插件状态
 */
public class PluginState {

    private String packageName;
    private int versionCode;

    /**
     * Holds one of the PluginStatus constants. The single constructor always overwrites this
     * initial UNKNOWN.
     */
    private int status = PluginStatus.UNKNOWN; // 下载状态
    /**
     * totalBytes and downloadedBytes both start at 0, so any progress ratio must guard against
     * totalBytes still being 0.
     */
    private long totalBytes; // 下载任务总大小（byte）
    private long downloadedBytes; // 下载进度（byte）
    private long downloadTime = 0; // 下载时间

    /**
     * 0 equals PluginErrorCode.NO_ERROR, so an untouched state reads as success. Failures set
     * negative codes, such as INTERNAL_ERROR at -100.
     */
    private int errorCode = 0; // 错误码
    private PendingIntent resolutionIntent; // 下载错误PendingIntent
    /**
     * Exception carried over from the install error callback. It is null when none was recorded.
     */
    private Exception exception;

    public PluginState(String packageName, int versionCode, int status) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.status = status;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public PendingIntent getResolutionIntent() {
        return resolutionIntent;
    }

    public void setResolutionIntent(PendingIntent pendingIntent) {
        this.resolutionIntent = pendingIntent;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4788);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Two labels differ from the field names: totalBytes prints as totalBytesToDownload and
        // downloadedBytes as bytesDownloaded. Null fields print as "null".
        return "MorpheusState{" +
                "packageName='" + packageName + '\'' +
                ", versionCode=" + versionCode +
                ", status=" + status +
                ", totalBytesToDownload=" + totalBytes +
                ", bytesDownloaded=" + downloadedBytes +
                ", downloadTime=" + downloadTime +
                ", errorCode=" + errorCode +
                ", resolutionIntent=" + resolutionIntent +
                ", exception=" + exception +
                '}';
    }

    /**
     * Redirect field that toString passes to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
