/*
 * Data record for one plugin update: where to download it, how to check it, and under which
 * network and host-version conditions it applies. All fields are public and are read and written
 * directly. toString puts every field on one line.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PluginUpdateConfig {
    /**
     * 插件packageName
     */
    public String mPackageName;

    /**
     * 插件versionCode
     */
    public int mVersionCode;

    /**
     * 插件下载url
     */
    public String mUrl;

    /**
     * 插件md5值
     */
    public String md5;

    /**
     * 顺序
     */
    public int order;

    /**
     * 是否离线插件
     */
    public boolean offline;

    /**
     * 是否需要回滚
     */
    public boolean revert;

    /**
     * 是否仅在wifi下下载
     */
    public boolean wifiOnly;

    /**
     * 插件对宿主的最小版本
     */
    public int clientVersionMin;

    /**
     * 插件对宿主的最大版本
     */
    public int clientVersionMax;

    /**
     * 下载类型
     */
    public int downloadType;

    /**
     * 备用url列表
     */
    public List<String> backupUrlList;

    /**
     * Fields print in declaration order. Some labels differ from the field names: offline, revert
     * and wifiOnly print as isOffline, isRevert and isWifiOnly.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4858);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // backupUrlList may be null; it is then listed as "null".
        return "packageName:" + mPackageName +
                ",versionCode:" + mVersionCode +
                ",url:" + mUrl +
                ",md5:" + md5 +
                ",order:" + order +
                ",isOffline:" + offline +
                ",isRevert:" + revert +
                ",isWifiOnly:" + wifiOnly +
                ",clientVersionMin:" + clientVersionMin +
                ",clientVersionMax:" + clientVersionMax +
                ",downloadType:" + downloadType +
                ",backupUrlList:" + backupUrlList;
    }

    /**
     * Redirect field that toString passes to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
