package com.ralrino;

/**
 * 插件安装状态监听器
 */
public interface PluginStateListener2 {

    /**
     * 插件状态改变（当插件状态改变时会回调此方法）
     */
    void onStateChanged(PluginState state);
}
