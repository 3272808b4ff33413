package com.ralrino;

/**
 * 进度监听器
 */
public interface PluginProgressListener {

    /**
     * 插件事件回调
     *
     * @param pkgName 包名
     * @param code    事件码
     */
    void onProgress(String pkgName, int code);

}
