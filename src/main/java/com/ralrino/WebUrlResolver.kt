/*
 * Acts as a bridge handler for the WebView held by a WebViewHolder context. getResult reads that
 * view's current URL. isEnabled allows the bridge only when that URL is non-empty and passes
 * BridgeWhitelist. handleEvent passes events to JsBridge.dispatch with the same view. Each method
 * defers to PatchProxy first.
 */
package com.ralrino

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

object WebUrlResolver : BridgeHandler {
    override fun isEnabled(ctx: BridgeContext?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(ctx), this, changeQuickRedirect, false, 6828)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // Other context types, or a view with no URL, give null, which counts as empty here, so
        // the result is false.
        val url = getResult<String>(ctx)
        if (!TextUtils.isEmpty(url)) {
            return BridgeWhitelist.isUrlInWhitelist(url)
        }
        return false
    }

    override fun <T : Any> getResult(ctx: BridgeContext?): T? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(ctx), this, changeQuickRedirect, false, 6829)
        if (patch.isSupported) {
            return patch.result as T?
        }
        if (ctx is WebViewHolder) {
            // A missing webView or URL yields null.
            return ctx.webView?.url as? T
        }
        return null
    }

    override fun handleEvent(ctx: BridgeContext?, event: String, params: JSONObject): Boolean {
        val patch = PatchProxy.proxy(arrayOf(ctx, event, params), this, changeQuickRedirect, false, 6830)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // Without a holder and a view, the event is reported as unhandled.
        if (ctx is WebViewHolder) {
            ctx.webView?.let { view ->
                return JsBridge.dispatch(event, params, view)
            }
        }
        return false
    }

    /**
     * Exposes the singleton as a static field for Java callers.
     */
    @JvmField
    val instance: WebUrlResolver = this

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
