package com.ralrino;

import com.bytedance.mira.plugin.Plugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 上报插件信息
 */
public class PluginReporter {

    private static volatile PluginReporter instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so setReporter replaces the reporter for every caller. A null argument is ignored
     * and the current reporter is kept.
     */
    private static PluginEventReporter reporter = new DefaultPluginEventReporter();
    private long lastReportTime = 0;

    private PluginReporter() {
    }

    public static PluginReporter getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4899);
        if (proxyResult.isSupported) {
            return (PluginReporter) proxyResult.result;
        }

        if (instance == null) {
            synchronized (PluginReporter.class) {
                if (instance == null) {
                    instance = new PluginReporter();
                }
            }
        }
        return instance;
    }

    public long getLastReportTime() {
        return lastReportTime;
    }

    public PluginEventReporter getReporter() {
        return reporter;
    }

    public void setReporter(PluginEventReporter reporter) {
        if (reporter != null) {
            PluginReporter.reporter = reporter;
        }
    }

    public void reportPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4900).isSupported) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        List<Plugin> plugins = PluginRepository.getInstance().getInstalledPlugins();

        for (Plugin plugin : plugins) {
            // Only plugins with lifecycle value 4 or higher are listed. Lower values are left out
            // of the report.
            if (plugin.mLifeCycle >= 4) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt("plugin_name", plugin.mPackageName);
                    jsonObject.putOpt("version_code", plugin.mVersionCode);
                } catch (JSONException e) {
                    // On a JSON error the partly filled object is still added to the array.
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }

        }
        // The same timestamp is sent and stored. lastReportTime stays 0 until a report completes,
        // and it is not updated if reportInstalledPlugins throws.
        long now = System.currentTimeMillis();
        reporter.reportInstalledPlugins(jsonArray, now);
        lastReportTime = now;
    }
}
