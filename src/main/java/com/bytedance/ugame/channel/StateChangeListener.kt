/*
 * Singleton PluginStateListener2 that reports each plugin state change to SdkCoreData's sendLog
 * under the mira event name, as a JSON object of status, error code and optional exception
 * message, and also writes it to logcat.
 */
package com.bytedance.ugame.channel

import android.util.Log

import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralrino.PluginState
import com.ralrino.PluginStateListener2

import org.json.JSONObject

object StateChangeListener : PluginStateListener2 {
    override fun onStateChanged(pluginState: PluginState) {
        if (PatchProxy.proxy(arrayOf<Any?>(pluginState), this, changeQuickRedirect, false, 6523).isSupported) {
            return
        }
        SdkCoreData.getInstance().sendLog("mira", JSONObject().apply {
            put("state", pluginState.status)
            put("error_code", pluginState.errorCode)
            // The exception key is added only when the state carries an exception, so other states
            // log just state and error_code.
            pluginState.getException()?.let {
                put("exception", it.message)
            }
        })
        Log.i("union_sdk", "onStateChanged:$pluginState")
    }

    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
}
