// Stand-in for the JS bridge library: sends answers and events to a page as
// window.JSBridge._handleMessageFromApp({...}).
package com.ralrino

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.json.JSONObject

object JsBridge {
    fun callback(webView: WebView?, callbackId: String?, result: BridgeResult) {
        val msg = JSONObject()
        msg.put("__msg_type", "callback")
        msg.put("__callback_id", callbackId)
        msg.put("__params", result.toJSON())
        send(webView, msg)
    }

    fun sendEvent(event: String, params: JSONObject?, webView: WebView): Boolean {
        val msg = JSONObject()
        msg.put("__msg_type", "event")
        msg.put("__event_id", event)
        msg.put("__params", params ?: JSONObject())
        return send(webView, msg)
    }

    fun dispatch(event: String, params: JSONObject?, webView: WebView): Boolean = sendEvent(event, params, webView)

    private fun send(webView: WebView?, msg: JSONObject): Boolean {
        val view = webView ?: return false
        val js = "javascript:window.JSBridge&&window.JSBridge._handleMessageFromApp($msg)"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.evaluateJavascript(js, null)
        } else {
            Handler(Looper.getMainLooper()).post { view.evaluateJavascript(js, null) }
        }
        return true
    }
}
