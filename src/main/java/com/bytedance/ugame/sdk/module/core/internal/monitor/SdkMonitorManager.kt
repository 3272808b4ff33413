/*
 * Reports SDK monitoring data (status and duration, common logs, events, API errors and SLA
 * records) to one monitor instance keyed by a fixed app id. initMonitor builds a JSON header from
 * the device id, channel, host app id, version fields and caller extras. On international builds
 * it sets two settings URLs and two collect URLs, then passes the header and a params provider to
 * MonitorFacade.initialize. The reporting methods fetch that instance by the same app id. Every
 * call except getLogTypeSwitch first checks an A/B flag, so turning the flag off stops reporting
 * without initialising again.
 */
package com.bytedance.ugame.sdk.module.core.internal.monitor

import android.content.Context

import com.bytedance.applog.AppLog
import com.bytedance.ugame.core.SdkConfig
import com.bytedance.ugame.framework.module.spi.ServiceManager
import com.bytedance.ugame.framework.module.util.isCnFlavor
import com.bytedance.ugame.framework.module.util.isI18nFlavor
import com.bytedance.ugame.module.abtest.api.IABTestService
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ugame.sdk.module.utils.AppInfoUtil
import com.ralrino.MonitorFacade
import com.ralrino.MonitorProviders.ExtraParamsProvider
import com.ralrino.MonitorProviders.SsidProvider

import org.json.JSONObject

import timber.log.Timber

object SdkMonitorManager {
    // 用于监控指标的上报区分的 app_id
    private const val SDK_APP_ID = "YOUR_MONITOR_APP_ID"
    /**
     * The MON_* and plain variants are passed as ordered lists, one for settings and one for
     * collect, and only international builds register them.
     */
    private const val MON_SETTINGS_URL = "https://mon.monitor.example/monitor/appmonitor/v2/settings"
    private const val SETTINGS_URL = "https://i.monitor.example/monitor/appmonitor/v2/settings"
    private const val MON_COLLECT_URL = "https://mon.monitor.example/monitor/collect/"
    private const val COLLECT_URL = "https://i.monitor.example/monitor/collect/"

    fun initMonitor(
        context: Context?,
        did: String?,
        config: SdkConfig?,
        ext: Map<String, String>?
    ) {
        // 开关是否打开
        if (!isMonitorEnabled()) {
            // A disabled flag returns before anything is built, so no URLs are set and the facade
            // is not initialised.
            return
        }
        val headerCustom = JSONObject()
        headerCustom.put("device_id", did)
        headerCustom.put("channel", config?.channel)
        headerCustom.put("host_aid", config?.appId)
        // CN builds report SDK_VERSION and other builds report GLOBAL_SDK_VERSION.
        // update_version_code holds the host app's version name.
        headerCustom.put("app_version", if (isCnFlavor()) GameSdkConfig.SDK_VERSION else GameSdkConfig.GLOBAL_SDK_VERSION)
        headerCustom.put("update_version_code", AppInfoUtil.getAppVersionName(context))
        headerCustom.put("git_sha", "7c3047997")
        headerCustom.put("git_branch", "HEAD")
        headerCustom.put("sdkVersion", "1.3.1.0")
        // Extras are written after the fixed keys, so an extra such as "channel" replaces the
        // value taken from config.
        if (ext != null) ext.forEach { headerCustom.put(it.key, it.value) }
        if (isI18nFlavor()) {
            // URLs are registered before initialize and are skipped on CN builds.
            MonitorFacade.setSettingsUrls(SDK_APP_ID, mutableListOf(MON_SETTINGS_URL, SETTINGS_URL))
            MonitorFacade.setCollectUrls(SDK_APP_ID, mutableListOf(MON_COLLECT_URL, COLLECT_URL))
        }
        // With no usable context this returns after the URLs are already set, so the built header
        // is dropped and nothing is initialised.
        if (context == null || context.applicationContext == null) return
        MonitorFacade.initialize(context, SDK_APP_ID, headerCustom, MonitorParamsProvider(context, headerCustom, config))
    }

    fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int?,
        duration: JSONObject?,
        logExtr: JSONObject?
    ) {
        if (!isMonitorEnabled()) {
            return
        }
        // A null status is reported as 0.
        MonitorFacade.getInstance(SDK_APP_ID)
            .monitorStatusAndDuration(serviceName, status ?: 0, duration, logExtr)
    }

    fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        if (!isMonitorEnabled()) {
            return
        }
        MonitorFacade.getInstance(SDK_APP_ID).monitorCommonLog(logType, logExtr)
    }

    fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        logExtr: JSONObject?
    ) {
        if (!isMonitorEnabled()) {
            return
        }
        MonitorFacade.getInstance(SDK_APP_ID)
            .monitorEvent(serviceName, category, metric, logExtr)
    }

    /**
     * Not gated by the A/B flag: it always asks the instance directly.
     */
    fun getLogTypeSwitch(logType: String): Boolean {
        return MonitorFacade.getInstance(SDK_APP_ID).getLogTypeSwitch(logType)
    }


    fun monitorApiError(
        duration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        if (!isMonitorEnabled()) {
            return
        }
        MonitorFacade.getInstance(SDK_APP_ID)
            .monitorApiError(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }

    fun monitorSLA(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject
    ) {
        if (!isMonitorEnabled()) {
            return
        }
        MonitorFacade.getInstance(SDK_APP_ID)
        MonitorFacade.getInstance(SDK_APP_ID)
            .monitorSLA(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }

    /**
     * 当前开关控制是 ab 实验的方式。
     */
    private fun isMonitorEnabled(): Boolean {
        // Each call registers the "sdk_monitor" experiment with default "true" and then compares
        // its value to the string "true". A missing service gives null and therefore false. Any
        // exception is logged and also counts as disabled.
        return try {
            val ABTestService = ServiceManager.get().getService(IABTestService::class.java)
            ABTestService?.registerExperiment("sdk_monitor", "控制SDK维度monitor上报","jsmith","true")
            "true" == ABTestService?.getExperimentValue("sdk_monitor")
        } catch (exception: Exception) {
            Timber.tag("union").e(exception.localizedMessage)
            false
        }
    }

    /**
     * 透口给客户的通用参数
     */
    private class MonitorParamsProvider(
        private val context: Context,
        private val json: JSONObject,
        private val config: SdkConfig?
    ) : SsidProvider, ExtraParamsProvider {
        /**
         * Read from AppLog each time it is requested, not cached.
         */
        override fun getSsid(): String = AppLog.getSsid()

        /**
         * A new map is built on every call. For example, an i18n build with a null config gives
         * gm_region "oversea" and host_appid "".
         */
        override fun getExtraParams(): Map<String, String> = mutableMapOf<String, String>().apply {
            put("gm_region", if (isI18nFlavor()) "oversea" else "domestic")
            put("gm_version", if (isCnFlavor()) GameSdkConfig.SDK_VERSION else GameSdkConfig.GLOBAL_SDK_VERSION)
            put("host_appid", config?.appId ?: "")
        }
    }
}
