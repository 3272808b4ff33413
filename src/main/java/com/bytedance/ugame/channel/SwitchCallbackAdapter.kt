/*
 * Adapts a (status, JSON string) callback into an optional ISwitchCallback<UserInfoResult>,
 * parsing the string with Gson and mapping the status code to a success, failure or logout call.
 */
package com.bytedance.ugame.channel

import com.bytedance.ugame.rocketapi.account.ISwitchCallback
import com.bytedance.ugame.rocketapi.account.UserInfoResult
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy


/**
 * The callback may be null; every branch uses a safe call, so with no callback the result string
 * is not even parsed.
 */
class SwitchCallbackAdapter(private val callback: ISwitchCallback<UserInfoResult>?) : Function2<Int, String, Unit>{
    override fun invoke(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result), this,changeQuickRedirect,false, 6524).isSupported) {
            return
        }
        dispatchResult(status, result)
    }

    fun dispatchResult(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result), this,changeQuickRedirect,false, 6525).isSupported) {
            return
        }
        // Only 0, 1 and 3 are handled; status 2, for example, falls into the empty else branch and
        // no callback method runs.
        when (status) {
            0 -> callback?.onSuccess(Gson().fromJson(result, UserInfoResult::class.java))
            1 -> callback?.onFailed(Gson().fromJson(result, UserInfoResult::class.java))
            3 -> callback?.onLogout(Gson().fromJson(result, UserInfoResult::class.java))
            else -> {}
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect? = null
    }
}
