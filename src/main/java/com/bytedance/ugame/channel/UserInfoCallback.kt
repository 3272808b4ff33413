/*
 * Adapts a (status, JSON string) callback into IAccountCallback<UserInfoResult>. Unlike the plain
 * account adapter, it also tells ListenerRegistry whether the call succeeded, and does so before
 * the caller is notified.
 */
package com.bytedance.ugame.channel

import com.bytedance.ugame.rocketapi.account.IAccountCallback
import com.bytedance.ugame.rocketapi.account.UserInfoResult
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralrino.ListenerRegistry


class UserInfoCallback(private val callback: IAccountCallback<UserInfoResult>) : Function2<Int, String, Unit>  {
    override fun invoke(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result),this,changeQuickRedirect,false, 6498).isSupported) {
            return
        }
        dispatchResult(status, result)
    }

    fun dispatchResult(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result),this,changeQuickRedirect,false, 6499).isSupported) {
            return
        }
        // Parsing happens before either branch, so a malformed string throws before
        // ListenerRegistry or the callback hears anything.
        var info = Gson().fromJson(result, UserInfoResult::class.java)
        // The registry gets true only for status 0, and it is always told before the callback
        // runs.
        ListenerRegistry.getInstance().onStateChanged(status == 0)
        if (status == 0) {// 0 success
            callback.onSuccess(info)
        } else {//others error
            callback.onFailed(info)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
