package com.ralrino;

import org.json.JSONArray;

/**
 * Where the plugin service reports update events and the list of installed plugins.
 */
public interface PluginEventReporter {
    void reportEvent(int what, String pluginPkgName, int pluginVersionCode, long totalBytes, long duration,
                     Throwable throwable, long time);

    void reportInstalledPlugins(JSONArray plugins, long time);
}
