/*
 * Tracks an integer update status for each plugin version in a map keyed by the package name
 * joined to the version code. The constructor seeds each plugin the framework lists with IDLE for
 * its current version. setStatus adds an entry or overwrites one, and hasEntry reports whether a
 * given package and version pair is present.
 */
package com.ralrino;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件当前更新状态
 */
public class PluginStatusStore {

    /**
     * 空闲
     */
    public static final int IDLE = 0;

    /**
     * 失败
     */
    public static final int FAILED = 1;

    /**
     * 进行中
     */
    public static final int BUSY = 2;


    /**
     * 已完成
     */
    public static final int DONE = 3;

    private static volatile PluginStatusStore instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The key format is packageName + "_" + versionCode, so package "a.b" at version 3 is stored
     * as "a.b_3". Only each plugin's current version is seeded, so other versions are absent until
     * setStatus adds them.
     */
    private Map<String, Integer> statusMap = new HashMap<>();

    private PluginStatusStore() {
        // 已有插件的初始状态为IDLE
        for (String pluginName : MiraFacade.getPluginNames()) {
            statusMap.put(pluginName + "_" + MiraFacade.getPluginVersion(pluginName), IDLE);
        }
    }

    public static PluginStatusStore getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4814);
        if (proxyResult.isSupported) {
            return (PluginStatusStore) proxyResult.result;
        }

        if (instance == null) {
            synchronized (PluginStatusStore.class) {
                if (instance == null) {
                    instance = new PluginStatusStore();
                }
            }
        }
        return instance;
    }

    public void setStatus(@NonNull final String packageName, final int versionCode, final int status) {
        if (PatchProxy.proxy(new Object[]{packageName, new Integer(versionCode), new Integer(status)}, this,
                changeQuickRedirect, false, 4815).isSupported) {
            return;
        }

        // A later call for the same pair replaces the earlier status.
        statusMap.put(packageName + "_" + versionCode, status);
    }

    public boolean hasEntry(@NonNull String packageName, int versionCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageName, new Integer(versionCode)}, this,
                changeQuickRedirect, false, 4816);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Checks presence only, not the value, so an entry set to FAILED still returns true.
        return statusMap.containsKey(packageName + "_" + versionCode);
    }
}
