package com.bytedance.ugame.module.webview.api

import android.content.Context
import android.os.Bundle

import com.bytedance.ugame.framework.module.spi.IService

/**
 * Every argument is nullable, so implementations must accept a null context, title, url, bundle or
 * callback.
 */
interface IWebViewService : IService {
    /**
     * 跳转至webview页面。
     * @param title 标题
     * @param url url
     */
    fun showWebView(context: Context?, title: String?, url: String?)

    /**
     * 跳转至webview页面。
     * @param title 标题
     * @param url url
     * @param bundle 跳转参数
     */
    fun showWebView(context: Context?, title: String?, url: String?, bundle: Bundle?)

    /**
     * 跳转至webview页面。
     * @param title 标题
     * @param url url
     * @param bundle 跳转参数
     * @param callback 退出webview时的回调
     */
    fun showWebViewWithCallback(context: Context?, title: String?, url: String?, bundle: Bundle?, callback: IExitWebViewCallback?)

    /**
     * 初始化webview的bridge
     */
    fun initBridge()

    companion object {
        const val BYTE_COMMON_PARAMS_OVERRIDE = "common_params_override"
    }
}
