/*
 * Singleton PluginStateListener that only writes a log line under the gsdk_mira tag, saying
 * whether a plugin was copied or already installed, or whether the copy failed.
 */
package com.bytedance.ugame.channel

import android.util.Log

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralrino.PluginStateListener

object PluginCopyListener : PluginStateListener {
    override fun onStateChanged(pluginId: String?, success: Boolean) {
        // The Boolean is handed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any?>(pluginId,(if (success) 1 else 0).toByte()), this,changeQuickRedirect,false, 6502).isSupported) {
            return
        }
        if (success) {
            Log.i("gsdk_mira", "plugin $pluginId" + "origin copy success or already installed")
        } else {
            Log.i("gsdk_mira", "plugin $pluginId" + "origin copy fail")
        }
    }

    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
}
