/*
 * Bridges an ICallback<Boolean?> to an IPrivacyListener. onSuccess forwards through notifyResult,
 * while onFailed goes to notifyFailed, which has an empty body, so the listener hears nothing when
 * a failure is reported. Every entry point except notifyFailed first lets PatchProxy handle the
 * call.
 */
package com.bytedance.ugame.channel

import com.bytedance.ugame.framework.module.callback.ICallback
import com.bytedance.ugame.rocketapi.privacy.IPrivacyListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PrivacyCallback(private val listener: IPrivacyListener) : ICallback<Boolean?> {
    override fun onFailed(status: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(status), this,changeQuickRedirect,false, 6520).isSupported) {
            return
        }
        notifyFailed(status)
    }

    override fun onSuccess(status: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(status), this,changeQuickRedirect,false, 6519).isSupported) {
            return
        }
        notifyResult(status)
    }

    fun notifyResult(status: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(status), this,changeQuickRedirect,false, 6518).isSupported) {
            return
        }
        // A null status counts as false, so onSuccess(null) leads to onPrivacyResult(false) and
        // onSuccess(true) leads to onPrivacyResult(true).
        listener.onPrivacyResult(status ?: false)
    }

    fun notifyFailed(status: Boolean?) {
        // failures are not reported to the listener
    }

    companion object {
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect? = null
    }
}
