/*
 * Turns a (status, JSON string) callback into IRealVerifyListener calls. Status 0 parses the
 * string with Gson into RealVerifyInfo and passes it to onResponse, and any other status calls
 * onFail with no data.
 */
package com.bytedance.ugame.channel

import com.bytedance.ugame.rocketapi.account.IRealVerifyListener
import com.bytedance.ugame.rocketapi.account.RealVerifyInfo
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy


class RealVerifyCallback(private val listener: IRealVerifyListener) : Function2<Int, String, Unit> {
    override fun invoke(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result),this,changeQuickRedirect,false, 6496).isSupported) {
            return
        }
        dispatchResult(status, result)
    }

    fun dispatchResult(status: Int, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status,result),this,changeQuickRedirect,false, 6497).isSupported) {
            return
        }
        if (status == 0) {// 0 success
            listener.onResponse(Gson().fromJson(result, RealVerifyInfo::class.java))
        } else {//others error
            // The result string is never parsed on this path, so a malformed error body cannot
            // make the failure branch throw.
            listener.onFail()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
