/*
 * Adapts a (status, JSON string) callback into IPayCallback<RocketPayResult>, parsing the string
 * with Gson on both paths. As with the other adapters, invoke only delegates to dispatchResult,
 * and both give PatchProxy the first chance to handle the call.
 */
package com.bytedance.ugame.channel

import com.bytedance.ugame.rocketapi.pay.IPayCallback
import com.bytedance.ugame.rocketapi.pay.RocketPayResult
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy


class PayCallbackAdapter(private val callback: IPayCallback<RocketPayResult>) : Function2<Int, String, Unit> {
    override fun invoke(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result), this,changeQuickRedirect,false, 6526).isSupported) {
            return
        }
        dispatchResult(status, result)
    }

    fun dispatchResult(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result), this,changeQuickRedirect,false, 6527).isSupported) {
            return
        }
        // Only 0 counts as success, so status 1 and status -1 both go to onFailed with the parsed
        // RocketPayResult.
        if (status == 0) { // 0 success
            callback.onSuccess(Gson().fromJson(result, RocketPayResult::class.java))
        } else { // others error
            callback.onFailed(Gson().fromJson(result, RocketPayResult::class.java))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect? = null
    }

}
