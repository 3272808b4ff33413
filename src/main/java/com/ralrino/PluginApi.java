package com.ralrino;

import java.util.Map;

/**
 * 插件管理api: what the host may ask of the plugin service.
 */
public interface PluginApi {
    boolean verify(String filePath, String targetMd5);

    void forceDownload2(String pluginPkgName);

    PluginState getPluginState(String pluginPkgName);

    Map<String, PluginState> getAllStates();
}
