/*
 * Supplies AppEnvironment with AppLog data: a fresh map of AppLog common parameters, the user id
 * parsed to a Long, and the ssid. Each getter first asks PatchProxy.proxy with changeQuickRedirect
 * and returns that result when it is supported; otherwise it reads AppLog directly.
 */
package com.bytedance.ugame.sdk.module.core.internal.monitor

import com.bytedance.applog.AppLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralrino.AppEnvironment
import java.util.HashMap

class AppLogParamsProvider internal constructor() : AppEnvironment.ParamsProvider {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getCommonParams(): Map<String, String> {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7485)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as Map<String, String>
        }

        // AppLog java的公共参入
        val params = HashMap<String, String>()
        AppLog.putCommonParams(params, true)
        return params
    }

    override fun getUserIdLong(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7486)
        if (result.isSupported) {
            return result.result as Long
        }

        // The user id stays 0 when AppLog's value is not a decimal long, and Long.parseLong also
        // throws NumberFormatException for null, so a missing id gives 0 too. For example, "1024"
        // gives 1024 and "abc" gives 0.
        var userId: Long = 0
        try {
            userId = java.lang.Long.parseLong(AppLog.getUserID())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return userId
    }

    override fun getSsid(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7487)
        if (result.isSupported) {
            return result.result as String?
        }

        return AppLog.getSsid()
    }
}
