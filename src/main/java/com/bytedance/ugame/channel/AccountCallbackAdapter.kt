/*
 * Adapts a (status, JSON string) callback into IAccountCallback<UserInfoResult>: invoke hands off
 * to dispatchResult, which parses the string with Gson and calls onSuccess for status 0 and
 * onFailed for any other status. Each method first lets PatchProxy run a patched version in its
 * place.
 */
package com.bytedance.ugame.channel

import com.bytedance.ugame.rocketapi.account.IAccountCallback
import com.bytedance.ugame.rocketapi.account.UserInfoResult
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy


class AccountCallbackAdapter(private val callback: IAccountCallback<UserInfoResult>) : Function2<Int, String, Unit> {
    override fun invoke(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result), this,changeQuickRedirect,false, 6516).isSupported) {
            return
        }
        dispatchResult(status, result)
    }

    fun dispatchResult(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result), this,changeQuickRedirect,false, 6517).isSupported) {
            return
        }
        if (status == 0) {// 0 success
            callback.onSuccess(Gson().fromJson(result, UserInfoResult::class.java))
        } else {//others error
            // The error body is parsed the same way, so failure details reach the caller as a
            // UserInfoResult as well.
            callback.onFailed(Gson().fromJson(result, UserInfoResult::class.java))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect? = null
    }
}
