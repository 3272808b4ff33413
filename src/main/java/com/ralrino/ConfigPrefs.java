/*
 * Keeps long values in one private SharedPreferences file behind a lazily created process-wide
 * singleton. getInstance builds the object on its first call, and that opens the file through the
 * host context; putLong2 and getLong then share that single handle. Each public method first asks
 * PatchProxy whether the call is handled there and, if it is, returns that result instead of
 * running its own body.
 */
package com.ralrino;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * morpheus配置的SharedPreferences读写工具类
 */
public class ConfigPrefs {
    private static final String SP_NAME = "morpheus_config";

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object rather than a partly built one.
     */
    private static volatile ConfigPrefs instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    private SharedPreferences prefs;

    private ConfigPrefs() {
        // The host context must already exist when the singleton is first built.
        prefs = HostApp.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigPrefs getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4811);
        if (proxyResult.isSupported) {
            return (ConfigPrefs) proxyResult.result;
        }

        if (instance == null) {
            synchronized (ConfigPrefs.class) {
                if (instance == null) {
                    instance = new ConfigPrefs();
                }
            }
        }
        return instance;
    }

    public void putLong2(@NonNull String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 4812).isSupported) {
            return;
        }

        // apply changes the in-memory map at once and writes to disk in the background, so a
        // following getLong in this process already sees the new value.
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(@NonNull String key, long defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 4813);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }

        // Returns defValue when the key has never been written.
        return prefs.getLong(key, defValue);
    }
}
