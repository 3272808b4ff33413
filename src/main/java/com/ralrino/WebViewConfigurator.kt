package com.ralrino

import android.webkit.WebView

/**
 * Prepares a page's WebView and registers the bridge objects that answer its calls.
 */
object WebViewConfigurator {
    fun setup(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
    }

    fun register(bridge: Any, webView: WebView) {
        BridgeRegistry.register(bridge, webView)
    }

    fun unregister(bridge: Any, webView: WebView) {
        BridgeRegistry.unregister(bridge, webView)
    }
}
