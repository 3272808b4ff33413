package com.ralrino;

/**
 * Told of each event of a plugin update: what is the event code, totalBytes the plugin's size.
 */
public interface ErrorListener {
    void onError(int what, String pluginPkgName, int pluginVersionCode, long totalBytes, Throwable throwable, long time);
}
