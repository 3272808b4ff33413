package com.ralrino;

import java.util.List;

/**
 * 插件安装结果监听器
 */
public interface PluginResultListener {

    /**
     * 安装结果
     */
    public void onResult(List<PluginUpdateConfig> list);

}
