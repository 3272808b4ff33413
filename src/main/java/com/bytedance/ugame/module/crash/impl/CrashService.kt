/*
 * Implements ICrashService on top of Npth. One NpthAttachUserData object is shared:
 * addCustomParams fills its customParams map, and init stores the plugin versions in it and
 * registers it for every crash type. In init, a flavor test picks one of two sets of three upload
 * endpoints and also picks the aid and SDK version passed at the end.
 */
package com.bytedance.ugame.module.crash.impl

import android.content.Context

import com.bytedance.ugame.framework.module.util.isI18nFlavor
import com.bytedance.ugame.module.crash.api.ICrashService
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig
import com.ralrino.CrashType
import com.ralrino.Npth
import com.ralrino.NpthAttachUserData
import com.ralrino.SdkInfoProvider

import java.util.HashMap

class CrashService : ICrashService {

    /**
     * Shared by addCustomParams and init, so params and plugin versions travel with the same user
     * data.
     */
    private val npthAttachUserData = NpthAttachUserData()

    override fun addCustomParams(extraParams: Map<String, String>) {
        // putAll overwrites any existing entry that has the same key.
        npthAttachUserData.customParams.putAll(extraParams)
    }

    override fun addTags(tagMap: Map<String, String>) {
        Npth.addTags(tagMap)
    }

    override fun reportCrash(reason: String?, name: String?, stackTrace: String?) {
        // The arguments go in a different order from the method signature: name, then reason, then
        // stackTrace.
        Npth.d(name, reason, stackTrace)
    }

    override fun init(context: Context, pluginVersion: HashMap<String, Int>) {
        npthAttachUserData.pluginVersion = pluginVersion
        // With CrashExceptionFilter nothing is filtered out.
        Npth.a(CrashExceptionFilter())

        val config = Npth.getConfigManager()
        // The i18n flavor uses the unsuffixed endpoint constants, and every other flavor uses the
        // _CN set.
        if (isI18nFlavor()) {
            config.cw(API_JAVA_CRASH_UPLOAD_URL)
            config.ct(API_LAUNCH_CRASH_UPLOAD_URL)
            config.cu(API_NATIVE_CRASH_UPLOAD_URL)
        } else {
            config.cw(API_JAVA_CRASH_UPLOAD_URL_CN)
            config.ct(API_LAUNCH_CRASH_UPLOAD_URL_CN)
            config.cu(API_NATIVE_CRASH_UPLOAD_URL_CN)
        }

        Npth.a(npthAttachUserData, CrashType.ALL)
        Npth.a(
            context,
            SdkInfoProvider(),
            true, true, true
        )
        // The same flavor test selects the aid and the version, which matches the choice of
        // endpoints above.
        val aid = if (isI18nFlavor()) 2293 else 180440
        val version = if (isI18nFlavor()) GameSdkConfig.GLOBAL_SDK_VERSION else GameSdkConfig.SDK_VERSION

        Npth.f(aid, version)
    }

    /**
     * Each flavor has three upload endpoints: Java crash, launch exception and native crash.
     */
    companion object {
        /**
         * java crash上报字段
         */
        const val API_JAVA_CRASH_UPLOAD_URL_CN =
            "https://log.snssdk.com/monitor/collect/c/crash"
        const val API_LAUNCH_CRASH_UPLOAD_URL_CN =
            "https://log.snssdk.com/monitor/collect/c/exception"
        const val API_NATIVE_CRASH_UPLOAD_URL_CN =
            "https://log.snssdk.com/monitor/collect/c/native_bin_crash"

        const val API_JAVA_CRASH_UPLOAD_URL =
            "https://api2.musical.ly/monitor/collect/c/crash"
        const val API_LAUNCH_CRASH_UPLOAD_URL =
            "https://api2.musical.ly/monitor/collect/c/exception"
        const val API_NATIVE_CRASH_UPLOAD_URL =
            "https://api2.musical.ly/monitor/collect/c/native_bin_crash"
    }
}
