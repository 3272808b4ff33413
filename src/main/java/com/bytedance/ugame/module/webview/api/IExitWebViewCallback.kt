package com.bytedance.ugame.module.webview.api

/**
 * Told when the user has left the last web page opened through showWebViewWithCallback.
 */
interface IExitWebViewCallback {
    fun onExit()
}
