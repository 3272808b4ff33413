/*
 * Wraps the monitoring library in one singleton. initMonitor configures AppEnvironment a single
 * time with AppLog identifiers, endpoint lists and an AppLogParamsProvider. Most monitor methods
 * write one Info line through logSlaCall or logMonitorCall and then pass the same arguments to
 * MonitorUtils. The object also measures launch phases as elapsed milliseconds since the value
 * given to setLaunchTime, and it caches each result so that a phase yields a nonzero duration at
 * most once. Every method except setLaunchTime first asks PatchProxy.proxy with
 * changeQuickRedirect and, when the answer is supported, returns that answer instead of running
 * its own body.
 */
package com.bytedance.ugame.sdk.module.core.internal.monitor

import android.content.Context
import com.bytedance.applog.AppLog
import com.bytedance.common.utility.Logger
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralrino.AppEnvironment
import org.json.JSONException
import org.json.JSONObject

object MonitorManager {
    /**
     * Handed to every PatchProxy.proxy check in this object, together with a per-method number.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    val TAG = "MonitorManager"

    /**
     * Start of the launch, on the System.currentTimeMillis clock. If it is left at 0, each elapsed
     * value equals the current epoch time, which is far above the 300000 ms limit, so every launch
     * getter returns 0.
     */
    private var launchStartMillis = 0L

    /**
     * Launch caches: 0 means not measured yet, a positive value is the duration already returned,
     * and -1 marks a duration outside (0, 300000]. Any nonzero value blocks further measurement.
     * cachedShowAd keeps its raw value instead of -1.
     */
    private var cachedLaunchTotal = 0L
    private var cachedLaunchSplash = 0L
    private var cachedShowAd = 0L
    private var cachedLaunchAdsApp = 0L
    /**
     * Set only after AppEnvironment.init returns, so any later initMonitor call is ignored.
     */
    private var isInit = false

    fun initMonitor(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 7465).isSupported) {
            return
        }

        if (isInit) {
            return
        }
        // Identity fields come from AppLog. A JSONException stops the remaining puts, but the
        // partly filled object is still passed to init.
        val dynamicConfig = JSONObject()
        try {
            dynamicConfig.put("aid", AppLog.getAid())
            dynamicConfig.put("device_id", AppLog.getDid())
            val initConfig = AppLog.getInitConfig()
            dynamicConfig.put("app_version", initConfig.version)
            dynamicConfig.put("git_sha", "7c3047997")
            dynamicConfig.put("git_branch", "HEAD")
            dynamicConfig.put("sdkVersion", "1.3.1.0")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The setting and collect endpoint lists and the encrypt and gzip switches are all set
        // before AppEnvironment.init is called. init receives the application context rather than
        // the given context.
        AppEnvironment.setSettingUrls(
            listOf(
                "https://monitor-one.example/monitor/appmonitor/v2/settings",
                "https://monitor-settings.example/monitor/appmonitor/v2/settings"
            )
        )
        AppEnvironment.setCollectUrls(
            listOf(
                "https://monitor-one.example/monitor/collect/",
                "https://monitor-two.example/monitor/collect/",
                "https://monitor-three.example/monitor/collect/"
            )
        )
        AppEnvironment.setEncryptEnabled(true)
        AppEnvironment.setGzipEnabled(false)
        // The provider created here returns AppLog common params, the numeric user id and the ssid
        // whenever AppEnvironment asks for them.
        AppEnvironment.init(
            context.applicationContext, dynamicConfig,
            AppLogParamsProvider()
        )

        isInit = true
    }

    /**
     * Forwards straight to MonitorUtils.monitorCommonLog without writing the Info line that
     * monitorCommonLog writes.
     */
    fun sendLog(logType: String?, ext: JSONObject) {
        if (PatchProxy.proxy(arrayOf(logType, ext), this, changeQuickRedirect, false, 7466).isSupported) {
            return
        }

        MonitorUtils.monitorCommonLog(logType, ext)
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
        if (PatchProxy.proxy(
                arrayOf(
                    sendDuration,
                    sendTime,
                    sendUrl,
                    sendIp,
                    traceCode,
                    status,
                    extJson
                ), this, changeQuickRedirect, false, 7467
            ).isSupported
        ) {
            return
        }

        // logSlaCall takes nullable boxed parameters, so numbers print as digits and null strings
        // print as the text null.
        logSlaCall("monitorSLA", sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
        MonitorUtils.monitorSLA(
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
    }

    /**
     * Same argument layout as monitorSLA, except that extJson may be null. It is logged through
     * logSlaCall under the name monitorApiError.
     */
    fun monitorApiError(
        duration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    duration,
                    sendTime,
                    sendUrl,
                    sendIp,
                    traceCode,
                    status,
                    extJson
                ), this, changeQuickRedirect, false, 7468
            ).isSupported
        ) {
            return
        }

        logSlaCall(
            "monitorApiError",
            duration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
        MonitorUtils.monitorApiError(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }


    /**
     * Both overloads log under the same method name. This one also passes traceCode, which fills
     * its own slot, while type and key stay null.
     */
    fun monitorDebugReal(value: String?, traceCode: String?) {
        if (PatchProxy.proxy(arrayOf(value, traceCode), this, changeQuickRedirect, false, 7469).isSupported) {
            return
        }

        logMonitorCall(
            "monitorDebugReal",
            null,
            null,
            value,
            0f,
            traceCode,
            0,
            null,
            null
        )
        MonitorUtils.monitorDebugReal(value, traceCode)
    }

    fun monitorDebugReal(value: String?) {
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7470).isSupported) {
            return
        }

        logMonitorCall(
            "monitorDebugReal",
            null,
            null,
            value,
            0f,
            null,
            0,
            null,
            null
        )
        MonitorUtils.monitorDebugReal(value)
    }

    fun monitorOnCount(type: String?, key: String?, value: Float) {
        if (PatchProxy.proxy(
                arrayOf(
                    type,
                    key,
                    value
                ), this, changeQuickRedirect, false, 7471
            ).isSupported
        ) {
            return
        }

        // Positional mapping into logMonitorCall: type, key and value are filled; value0,
        // traceCode, duration and logJson are null, and status is 0. Every line therefore shows
        // the same nine fields.
        logMonitorCall("monitorOnCount", type, key, null, value, null, 0, null, null)
        MonitorUtils.monitorOnCount(type, key, value)
    }

    fun monitorOnCount(type: String?, key: String?) {
        if (PatchProxy.proxy(arrayOf(type, key), this, changeQuickRedirect, false, 7472).isSupported) {
            return
        }

        // The log line shows value=0.0 here, although MonitorUtils receives the two-argument call
        // rather than a zero.
        logMonitorCall("monitorOnCount", type, key, null, 0f, null, 0, null, null)
        MonitorUtils.monitorOnCount(type, key)
    }

    fun monitorDirectOnCount(type: String?, key: String?, value: Float) {
        if (PatchProxy.proxy(
                arrayOf(
                    type,
                    key,
                    value
                ), this, changeQuickRedirect, false, 7473
            ).isSupported
        ) {
            return
        }

        logMonitorCall("monitorDirectOnCount", type, key, null, value, null, 0, null, null)
        MonitorUtils.monitorDirectOnCount(type, key, value)
    }

    /**
     * Logs exactly like monitorOnTimer apart from the method name, then calls the direct timer
     * variant.
     */
    fun monitorDirectOnTimer(type: String?, key: String?, value: Float) {
        if (PatchProxy.proxy(
                arrayOf(
                    type,
                    key,
                    value
                ), this, changeQuickRedirect, false, 7474
            ).isSupported
        ) {
            return
        }

        logMonitorCall("monitorDirectOnTimer", type, key, null, value, null, 0, null, null)
        MonitorUtils.monitorDirectOnTimer(type, key, value)
    }

    fun monitorOnTimer(type: String?, key: String?, value: Float) {
        if (PatchProxy.proxy(arrayOf(type, key, value), this, changeQuickRedirect, false, 7475).isSupported) {
            return
        }

        logMonitorCall("monitorOnTimer", type, key, null, value, null, 0, null, null)
        MonitorUtils.monitorOnTimer(type, key, value)
    }

    fun monitorOnStore(type: String?, key: String?, value: Float) {
        if (PatchProxy.proxy(arrayOf(type, key, value), this, changeQuickRedirect, false, 7476).isSupported) {
            return
        }

        logMonitorCall("monitorOnStore", type, key, null, value, null, 0, null, null)
        MonitorUtils.monitorOnStore(type, key, value)
    }


    fun monitorCommonLog(log_type: String?, logExtr: JSONObject) {
        if (PatchProxy.proxy(arrayOf(log_type, logExtr), this, changeQuickRedirect, false, 7477).isSupported) {
            return
        }

        // log_type goes into the type slot and logExtr into the logJson slot.
        logMonitorCall("monitorCommonLog", log_type, null, null, 0f, null, 0, null, logExtr)
        MonitorUtils.monitorCommonLog(log_type, logExtr)
    }


    fun monitorStatusRate(
        serviceName: String?,
        status: Int,
        logExtr: JSONObject
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    serviceName,
                    status,
                    logExtr
                ), this, changeQuickRedirect, false, 7478
            ).isSupported
        ) {
            return
        }

        // serviceName is logged in the key slot, and status keeps its real value instead of 0.
        logMonitorCall(
            "monitorStatusRate",
            null,
            serviceName,
            null,
            0f,
            null,
            status,
            null,
            logExtr
        )
        MonitorUtils.monitorStatusRate(serviceName, status, logExtr)
    }


    fun monitorDuration(
        serviceName: String?,
        duration: JSONObject?,
        logExtr: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(serviceName, duration, logExtr), this, changeQuickRedirect, false, 7479).isSupported) {
            return
        }

        // Both JSON arguments may be null, which logs duration=null or logJson=null.
        logMonitorCall("monitorDuration", null, serviceName, null, 0f, null, 0, duration, logExtr)
        MonitorUtils.monitorDuration(serviceName, duration, logExtr)
    }

    fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int,
        duration: JSONObject,
        logExtr: JSONObject
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    serviceName,
                    status,
                    duration,
                    logExtr
                ), this, changeQuickRedirect, false, 7480
            ).isSupported
        ) {
            return
        }

        logMonitorCall(
            "monitorStatusAndDuration",
            null,
            serviceName,
            null,
            0f,
            null,
            status,
            duration,
            logExtr
        )
        MonitorUtils.monitorStatusAndDuration(serviceName, status, duration, logExtr)
    }


    /**
     * Unlike the other monitor wrappers, this one writes no Info line.
     */
    fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    serviceName,
                    category,
                    metric,
                    extraLog
                ), this, changeQuickRedirect, false, 7481
            ).isSupported
        ) {
            return
        }

        MonitorUtils.monitorEvent(serviceName, category, metric, extraLog)
    }


    // Durations above 300000 ms (five minutes) or not positive are treated as invalid.
    fun getShowAdtime(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7461)
        if (result.isSupported) {
            return result.result as Long
        }

        // Measures only while neither this cache nor the ads-app cache holds a value. With start
        // 1000 and now 4000, it returns 3000 and caches it, so the next call returns 0. With now
        // 401000, the 400000 is cached as is and 0 is returned.
        if (cachedShowAd == 0L && cachedLaunchAdsApp == 0L) {
            cachedShowAd = (System.currentTimeMillis() - launchStartMillis)
            return if (cachedShowAd > 300000L || cachedShowAd <= 0L) 0 else cachedShowAd
        }
        return 0
    }

    fun getLaunchSplashTime(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7462)
        if (result.isSupported) {
            return result.result as Long
        }

        // Measures unless getLaunchAdsAppTime has already recorded a value. An out-of-range result
        // is cached as -1, so this call and later calls return 0. If 2500 ms have elapsed, it
        // returns 2500, and a second call returns 0.
        if (cachedLaunchSplash == 0L && cachedLaunchAdsApp == 0L) {
            cachedLaunchSplash = (System.currentTimeMillis() - launchStartMillis)
            if (cachedLaunchSplash > 300000L || cachedLaunchSplash <= 0L)
                cachedLaunchSplash = -1
            else
                return cachedLaunchSplash
        }

        return 0
    }

    fun getLaunchTotalTime(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7463)
        if (result.isSupported) {
            return result.result as Long
        }

        // Same one-shot rule as the splash time. The first in-range call returns the elapsed
        // total, and every later call returns 0.
        if (cachedLaunchTotal == 0L && cachedLaunchAdsApp == 0L) {
            cachedLaunchTotal = (System.currentTimeMillis() - launchStartMillis)
            if (cachedLaunchTotal > 300000L || cachedLaunchTotal <= 0L)
                cachedLaunchTotal = -1
            else
                return cachedLaunchTotal
        }

        return 0
    }

    fun getLaunchAdsAppTime(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7464)
        if (result.isSupported) {
            return result.result as Long
        }

        // Measures only while no splash or total value has been recorded. Once this value is
        // recorded, including as -1, the splash, total and show-ad getters stop measuring and
        // return 0.
        if (cachedLaunchAdsApp == 0L && cachedLaunchSplash == 0L && cachedLaunchTotal == 0L) {
            cachedLaunchAdsApp = (System.currentTimeMillis() - launchStartMillis)
            if (cachedLaunchAdsApp > 300000L || cachedLaunchAdsApp <= 0L)
                cachedLaunchAdsApp = -1
            else
                return cachedLaunchAdsApp
        }

        return 0
    }

    /**
     * Runs no PatchProxy check. Call it before any launch getter, with a value on the
     * System.currentTimeMillis clock.
     */
    fun setLaunchTime(launchTime: Long) {
        launchStartMillis = launchTime
    }

    fun onAppBackgoundSwitch(isEnterBackground: Boolean) {
        // The Boolean is packed as byte 1 or 0 in the proxy argument array; the flag itself goes
        // unchanged to MonitorUtils.setIsBackGround.
        if (PatchProxy.proxy(
                arrayOf(if (isEnterBackground) 1.toByte() else 0.toByte()),
                this, changeQuickRedirect, false, 7482
            ).isSupported
        ) {
            return
        }

        MonitorUtils.setIsBackGround(isEnterBackground)
    }

    /**
     * Log.i 打印日志
     */
    private fun logSlaCall(
        method: String,
        sendDuratio: Long?,
        sendTime: Long?,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int?,
        extJson: JSONObject?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    method,
                    sendDuratio,
                    sendTime,
                    sendUrl,
                    sendIp,
                    traceCode,
                    status,
                    extJson
                ), this, changeQuickRedirect, false, 7483
            ).isSupported
        ) {
            return
        }

        // Builds one comma-separated key=value line in a fixed order, with nulls printed as the
        // text null. For example:
        // method=monitorApiError,sendDuratio=120,sendTime=5000,sendUrl=null,sendIp=null,traceCode=null,status=500,extJson=null.
        StringBuilder().run {
            append("method=").append(method)
            append(",sendDuratio=").append(sendDuratio)
            append(",sendTime=").append(sendTime)
            append(",sendUrl=").append(sendUrl)
            append(",sendIp=").append(sendIp)
            append(",traceCode=").append(traceCode)
            append(",status=").append(status)
            append(",extJson=").append(extJson)
            Logger.i(TAG, this.toString())
        }
    }

    /**
     * Shared Info formatter for the debug, count, timer, store, common-log, status and duration
     * wrappers. Callers fill unused slots with null, 0f or 0.
     */
    private fun logMonitorCall(
        method: String,
        type: String?,
        key: String?,
        value0: String?,
        value: Float?,
        traceCode: String?,
        status: Int?,
        duration: JSONObject?,
        logJson: JSONObject?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    method,
                    type,
                    key,
                    value0,
                    value,
                    traceCode,
                    status,
                    duration,
                    logJson
                ), this, changeQuickRedirect, false, 7484
            ).isSupported
        ) {
            return
        }

        // monitorOnCount("net", "fail") produces
        // method=monitorOnCount,type=net,key=fail,value0=null,value=0.0,traceCode=null,status=0,duration=null,logJson=null.
        StringBuilder().run {
            append("method=").append(method)
            append(",type=").append(type)
            append(",key=").append(key)
            append(",value0=").append(value0)
            append(",value=").append(value)
            append(",traceCode=").append(traceCode)
            append(",status=").append(status)
            append(",duration=").append(duration)
            append(",logJson=").append(logJson)
            Logger.i(TAG, this.toString())
        }
    }
}
