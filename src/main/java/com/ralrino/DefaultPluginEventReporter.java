package com.ralrino;

import org.json.JSONArray;

/**
 * Reports to the plugin framework's log, until the host sets a reporter of its own.
 */
public class DefaultPluginEventReporter implements PluginEventReporter {

    @Override
    public void reportEvent(int what, String pluginPkgName, int pluginVersionCode, long totalBytes, long duration,
                            Throwable throwable, long time) {
        MiraLogger.i("mira/report", "event " + what + " " + pluginPkgName + " " + pluginVersionCode
                + " bytes=" + totalBytes + (throwable != null ? " " + throwable : ""));
    }

    @Override
    public void reportInstalledPlugins(JSONArray plugins, long time) {
        MiraLogger.i("mira/report", "installed plugins " + plugins);
    }
}
