// Stand-in for the JS bridge library's registry. A page calls a method by loading
//   bytedance://dispatch_message/?func=<name>&params=<json>&__callback_id=<id>
// The registry finds the @BridgeMethod of that name among the objects registered for that WebView, then the
// global ones, fills its parameters from the params and the call's context, and sends the result back.
package com.ralrino

import android.net.Uri
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Method
import java.util.WeakHashMap

object BridgeRegistry {
    const val SCHEME = "bytedance"
    const val HOST = "dispatch_message"

    private val globalBridges = ArrayList<Any>()
    private val webViewBridges = WeakHashMap<WebView, MutableList<Any>>()

    fun addBridge(bridge: Any) {
        synchronized(globalBridges) {
            if (!globalBridges.contains(bridge)) globalBridges.add(bridge)
        }
    }

    fun register(bridge: Any, webView: WebView) {
        synchronized(webViewBridges) {
            val list = webViewBridges.getOrPut(webView) { ArrayList() }
            if (!list.contains(bridge)) list.add(bridge)
        }
    }

    fun unregister(bridge: Any, webView: WebView) {
        synchronized(webViewBridges) { webViewBridges[webView]?.remove(bridge) }
    }

    fun emit(event: String) {
        val views = synchronized(webViewBridges) { ArrayList(webViewBridges.keys) }
        views.forEach { JsBridge.sendEvent(event, null, it) }
    }

    fun isUrlSafe(url: String): Boolean {
        val uri = Uri.parse(url)
        return SCHEME == uri.scheme && HOST == uri.host
    }

    fun interceptUrl(webView: WebView, url: String): Boolean {
        if (!isUrlSafe(url)) return false
        val uri = Uri.parse(url)
        val func = uri.getQueryParameter("func") ?: return false
        val params = uri.getQueryParameter("params")?.let { JSONObject(it) } ?: JSONObject()
        val context = WebViewHolder(webView, uri.getQueryParameter("__callback_id"))
        val candidates = ArrayList<Any>()
        synchronized(webViewBridges) { webViewBridges[webView]?.let { candidates.addAll(it) } }
        synchronized(globalBridges) { candidates.addAll(globalBridges) }
        for (bridge in candidates) {
            val method = findMethod(bridge.javaClass, func) ?: continue
            val result = try {
                method.invoke(bridge, *buildArgs(method, params, context))
            } catch (e: Exception) {
                BridgeResult.INSTANCE.createErrorResult((e.cause ?: e).toString(), null)
            }
            if (result is BridgeResult) context.callback(result)
            return true
        }
        context.callback(BridgeResult.INSTANCE.createUnsupportedResult("unsupported method $func", null))
        return true
    }

    private fun findMethod(type: Class<*>, func: String): Method? {
        var cls: Class<*>? = type
        while (cls != null && cls != Any::class.java) {
            for (m in cls.declaredMethods) {
                if (m.getAnnotation(BridgeMethod::class.java)?.value == func) {
                    m.isAccessible = true
                    return m
                }
            }
            cls = cls.superclass
        }
        return null
    }

    private fun buildArgs(method: Method, params: JSONObject, context: BridgeContext): Array<Any?> {
        val types = method.parameterTypes
        val annotations = method.parameterAnnotations
        return Array(types.size) { i ->
            val name = annotations[i].filterIsInstance<BridgeParam>().firstOrNull()?.value
            when {
                name == null -> if (types[i].isInstance(context)) context else null
                name == "__all_params__" -> params
                types[i] == String::class.java -> if (params.has(name)) params.optString(name) else null
                types[i] == Int::class.javaPrimitiveType -> params.optInt(name)
                types[i] == Boolean::class.javaPrimitiveType -> params.optBoolean(name)
                types[i] == Long::class.javaPrimitiveType -> params.optLong(name)
                types[i] == JSONObject::class.java -> params.optJSONObject(name)
                types[i] == JSONArray::class.java -> params.optJSONArray(name)
                else -> params.opt(name)
            }
        }
    }
}
