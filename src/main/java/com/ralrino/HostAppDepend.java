package com.ralrino;

import android.app.Application;

/**
 * What the host hands the plugin framework: its application, its update version, and the query of the plugin
 * config server (null while the host cannot ask yet).
 */
public interface HostAppDepend {
    Application getApplication();

    int getUpdateVersionCode();

    String queryPluginInfo(int maxSize, String pluginConfigServerUrl, byte[] localPluginInfoBytes, String contentType);

    String getReleaseBuild();
}
