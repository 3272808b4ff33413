/*
 * Supplies SDK identity data through the SdkInfo interface: plugin names and versions from
 * MiraFacade, user and device IDs and common parameters from AppLog, and the session value from
 * SdkCoreData. Every method except getExtraKeys first asks PatchProxy whether a patch replaces it,
 * and returns the patch result if so. The companion's changeQuickRedirect field is what all of
 * those calls consult.
 */
package com.ralrino

import com.bytedance.applog.AppLog
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData
import com.bytedance.ugame.sdk.module.core.internal.network.ttnet.TTNetUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SdkInfoProvider : SdkInfo {
    override fun getKeyValueMap(): MutableMap<String, Int>? {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6884)
        if (patch.isSupported) {
            return patch.result as MutableMap<String, Int>?
        }
        val resultMap = HashMap<String, Int>()
        // A null name list returns an empty map. Otherwise each name maps to its version, so a
        // repeated name keeps the last version read.
        val codes = MiraFacade.getPluginNames() ?: return resultMap
        if (codes.isNotEmpty()) {
            for (code in codes) {
                resultMap[code] = MiraFacade.getPluginVersion(code)
            }
        }
        return resultMap
    }

    override fun getUserId(): Long {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6885)
        if (patch.isSupported) {
            return patch.result as Long
        }
        // A user ID that does not parse as a Long, for example "abc", prints the trace and returns
        // 0.
        return try {
            AppLog.getUserID().toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0
        }
    }

    override fun getDeviceId(): String {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6886)
        if (patch.isSupported) {
            return patch.result as String
        }
        // The device ID is reported as the decimal string of TTNetUtil.longHashCode of AppLog's
        // device ID, not the raw ID.
        return TTNetUtil.longHashCode(AppLog.getDid()).toString()
    }

    override fun getCommonParams(): Map<String, Any> {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6887)
        if (patch.isSupported) {
            return patch.result as Map<String, Any>
        }
        val params = HashMap<String, Any>()
        // AppLog fills the map before the test-channel entries below are written, so those entries
        // override any AppLog values under the same keys.
        AppLog.putCommonParams(params, true)
        val target = SdkCoreData.appContext
        // When appContext is unset, packageName is null, and the package checks fail.
        val packageName = target?.getPackageName()
        val version = GameSdkConfig.SDK_VERSION
        // Demo apps and alpha builds report under a local test channel
        if ("com.game.sdk.demo" == packageName || "com.game.sdk.demo2" == packageName || version.contains("alpha")) {
            params["channel"] = "local_test"
            params["version_name"] = version
        }
        // Returns a new map holding the collected entries.
        return HashMap(params)
    }

    /**
     * Unlike the other methods, this one is not routed through PatchProxy and always returns null.
     */
    override fun getExtraKeys(): List<String>? {
        return null
    }

    override fun getSessionValue(): String {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6888)
        if (patch.isSupported) {
            return patch.result as String
        }
        val sessionValue = SdkCoreData.getInstance().getSessionValue()
        return sessionValue
    }

    companion object {

        /**
         * This field is shared by every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
