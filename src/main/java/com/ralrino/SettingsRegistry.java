/*
 * Keeps a process-wide map from a type string to its MonitorConfig and answers each setting query
 * by asking that type's config. A null or empty type, or one with no registered config, falls back
 * to defaultConfig, which starts as a DefaultMonitorConfig stored under "default". Each getter
 * first lets PatchProxy return a replacement result, and does the lookup only when none is
 * supplied.
 */
package com.ralrino;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SettingsRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as the built-in defaults, and setDefaultConfig replaces it. Every getter falls back
     * to whichever object this field holds at call time.
     */
    private static MonitorConfig defaultConfig = new DefaultMonitorConfig();
    /**
     * ConcurrentHashMap rejects null keys and values. That is why registerConfig drops a null
     * config and every getter tests TextUtils.isEmpty before calling get.
     */
    private static ConcurrentHashMap<String, MonitorConfig> configMap = new ConcurrentHashMap<>();

    static {
        // Registering the default under "default" means a lookup with type "default" reaches the
        // same object as the fallback path.
        configMap.put("default", defaultConfig);
    }

    public static void setDefaultConfig(MonitorConfig config) {
        if (!PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 4136).isSupported) {
            // For a non-null config, both the field and the "default" map entry change, so
            // fallback lookups and explicit "default" lookups stay on one object.
            defaultConfig = config;
            registerConfig("default", config);
        }
    }

    public static void registerConfig(String type, MonitorConfig config) {
        // A later registration for the same type replaces the earlier one. A null config leaves
        // any existing entry untouched.
        if (!PatchProxy.proxy(new Object[]{type, config}, null, changeQuickRedirect, true, 4137).isSupported && config != null) {
            configMap.put(type, config);
        }
    }

    public static int getMaxCacheCount(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4138);
        if (proxy.isSupported) {
            // The redirect result is unboxed by the getter's return type, so it must be an Integer
            // here. The other getters expect a Long, Boolean, List, JSONObject or String to match
            // their return type.
            return ((Integer) proxy.result).intValue();
        }
        // For example, getMaxCacheCount("") returns 120 while only the built-in default is
        // installed, and so does any unregistered type.
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            return defaultConfig.getMaxCacheCount();
        }
        return configMap.get(type).getMaxCacheCount();
    }

    public static int getMinCacheCount(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4139);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // With the built-in defaults, the minimum is 100 against a maximum of 120.
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            return defaultConfig.getMinCacheCount();
        }
        return configMap.get(type).getMinCacheCount();
    }

    public static List<String> getWhiteList(String type, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, key}, null, changeQuickRedirect, true, 4140);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            // The key is passed unchanged to the chosen config. The built-in default returns null
            // for any key, so callers get null rather than an empty list.
            return defaultConfig.getWhiteList(key);
        }
        return configMap.get(type).getWhiteList(key);
    }

    public static JSONObject getExtraJson(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4141);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            return defaultConfig.getExtraJson();
        }
        return configMap.get(type).getExtraJson();
    }

    public static int getRetryCount(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4142);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            return defaultConfig.getRetryCount();
        }
        return configMap.get(type).getRetryCount();
    }

    public static int getIntervalMillis(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4143);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            // Converts the config's seconds to milliseconds, so the default 15 gives 15000. The
            // product uses int arithmetic, so an interval above 2147483 seconds overflows.
            return defaultConfig.getIntervalSeconds() * 1000;
        }
        return configMap.get(type).getIntervalSeconds() * 1000;
    }

    public static long getTimeoutMillis(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4144);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            // Unlike getIntervalMillis, the config already reports milliseconds, so no scaling is
            // applied.
            return defaultConfig.getTimeoutMillis();
        }
        return configMap.get(type).getTimeoutMillis();
    }

    public static boolean isEnabled(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4145);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            // While only the built-in default is installed, this returns false for every type.
            return defaultConfig.isEnabled();
        }
        return configMap.get(type).isEnabled();
    }

    public static List<String> getFilterList(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4146);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            return defaultConfig.getFilterList();
        }
        return configMap.get(type).getFilterList();
    }

    public static List<String> getBlackList(String type, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, key}, null, changeQuickRedirect, true, 4147);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            return defaultConfig.getBlackList(key);
        }
        return configMap.get(type).getBlackList(key);
    }

    public static String getUrlFilter(String type, String hostname) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, hostname}, null, changeQuickRedirect, true, 4148);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The second argument is named hostname here but is handed to the config's getUrlFilter as
        // its key.
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            return defaultConfig.getUrlFilter(hostname);
        }
        return configMap.get(type).getUrlFilter(hostname);
    }

    public static long getMaxSizeBytes(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4149);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (TextUtils.isEmpty(type) || configMap.get(type) == null) {
            // The built-in cap is 40000, returned as a long.
            return defaultConfig.getMaxSizeBytes();
        }
        return configMap.get(type).getMaxSizeBytes();
    }
}
