/*
 * Holds process-wide state for web bridge URL checks: a list of safe domains loaded from A/B
 * settings and mirrored to shared preferences, plus a stored user object. init should run first,
 * because it installs the bridge config, registers the bridges, loads the list and subscribes to
 * setting updates so the list reloads whenever they change. buildCommonParams uses the whitelist
 * to decide whether a page URL gets a block of device, app, account and environment query
 * parameters appended. The private helpers then strip or skip any keys the URL already carries
 * before the new parameters are added.
 */
package com.ralrino

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.webkit.WebView
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.ugame.framework.module.applog.AppLogContext
import com.bytedance.ugame.framework.module.spi.ServiceManager
import com.bytedance.ugame.framework.module.util.SpUtil
import com.bytedance.ugame.framework.module.util.isI18nFlavor
import com.bytedance.ugame.module.abtest.api.ABSettingUpdateListener
import com.bytedance.ugame.module.abtest.api.IABTestService
import com.bytedance.ugame.module.webview.WebViewService
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData
import com.bytedance.ugame.sdk.module.core.internal.monitor.SdkMonitorManager
import com.bytedance.ugame.sdk.module.utils.AppInfoUtil
import org.json.JSONObject
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

object WhiteListManager {

    /**
     * Shared-preferences key for the stand-alone login token, read only when stand-alone mode is
     * on.
     */
    private const val STAND_ALONE_TOKEN_KEY = "stand_alone_phone_login_token"

    /**
     * Read and written only through the two accessors below; buildCommonParams takes user data
     * from WebViewService rather than from this field.
     */
    private var bsdkUserInfo: UserInfo2? = null
    /**
     * Host checked by isCsDomainUrl; only URLs on this host or its subdomains receive the extra
     * device fields.
     */
    private var csDomain = "support.gamesdk.example"

    fun setBsdkUserInfo(userInfo: UserInfo2?) {
        bsdkUserInfo = userInfo
    }

    fun getBsdkUserInfo(): UserInfo2? {
        return bsdkUserInfo
    }

    /**
     * The persisted copy also counts, so a list saved by an earlier run makes this true even
     * before refreshWhiteList has filled the in-memory list.
     */
    fun hasWhiteList(): Boolean {
        if (BridgeWhitelist.whitelist != null) {
            return true
        }
        return SpUtil.getSharedPreferenceList(
            "bridge_white_list",
            SdkCoreData.getInstance().appContext
        ) != null
    }

    fun isInWhiteList(url: String?): Boolean {
        return BridgeWhitelist.isUrlInWhitelist(url)
    }

    /**
     * The bridge config is installed before the registrars run, with auto init off and debug on.
     */
    fun init() {
        val config = InitConfig.InitConfigBuilder()
            .setAutoInit(false)
            .setDebug(true)
            .build()
        BridgeConfigHolder.setLegacyBridgeConfig(config)
        // A registration failure is only logged, so the whitelist still loads and the update
        // listener is still registered.
        try {
            UnionRegistrar.getInstance().register()
            BridgeRegistrar.getInstance().register()
        } catch (e: Exception) {
            Timber.tag("union").e(e.localizedMessage)
        }
        refreshWhiteList(true)
        val abTestService = ServiceManager.get()
            .getService(IABTestService::class.java)
        abTestService?.registerListener(AbSettingUpdateListener())
    }

    class AbSettingUpdateListener() : ABSettingUpdateListener {
        override fun onSettingUpdate() {
            refreshWhiteList(true)
        }
    }

    /**
     * When the settings or their safeDomain list are null, the current in-memory list and its
     * persisted copy stay as they are. Otherwise both are replaced together, and any exception is
     * printed and swallowed.
     */
    fun refreshWhiteList(force: Boolean) {
        val abTestService: IABTestService = ServiceManager.get()
            .getService(IABTestService::class.java)
        val webViewSettings = abTestService?.getWebViewSettings()
        if (webViewSettings != null) {
            val safeDomains: List<String>? = webViewSettings.safeDomain
            try {
                if (safeDomains != null) {
                    BridgeWhitelist.whitelist = safeDomains
                    // The domains are joined with no separator and used only for the debug log
                    // line.
                    val whitelistText = StringBuilder()
                    BridgeWhitelist.whitelist?.let {
                        for (i in it.indices) {
                            whitelistText.append(it[i])
                        }
                    }
                    Timber.tag("gsdk_webview").d("getWhitelist is" + whitelistText.toString())
                    SpUtil.setSharedPreferenceList(
                        "bridge_white_list",
                        safeDomains, SdkCoreData.getInstance().appContext
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The same event name, status, empty JSON and extra JSON are sent to both monitors, and any
     * failure is printed and swallowed.
     */
    private fun reportWhiteListFail(code: Int, msg: String?, status: Int, url: String?) {
        try {
            val extJsonObj = JSONObject()
            extJsonObj.put("msg", msg)
            extJsonObj.put("status", status)
            extJsonObj.put("url", url)
            MonitorUtils.monitorEvent(
                "white_list_fail",
                JsonResponses.statusJson(code),
                JsonResponses.emptyJson(),
                JsonResponses.extraJson(extJsonObj)
            )
            SdkMonitorManager.monitorEvent(
                "white_list_fail",
                JsonResponses.statusJson(code),
                JsonResponses.emptyJson(),
                JsonResponses.extraJson(extJsonObj)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isUrlSafe(url: String?): Boolean {
        // A null URL is rejected without consulting the registry.
        return if (url == null) false else BridgeRegistry.isUrlSafe(url)
    }

    fun shouldInterceptUrl(webView: WebView, url: String): Boolean {
        return BridgeRegistry.interceptUrl(webView, url)
    }

    /**
     * Returns url unchanged when it is not whitelisted or when the outer try throws. Otherwise it
     * collects parameters in paramsMap and appends them to the URL as one query block.
     */
    fun buildCommonParams(url: String?, args: Bundle?, context: Context?): String? {
        if (isInWhiteList(url)) {
            val paramsMap: MutableMap<String, String?> = HashMap()
            try {
                paramsMap["from_source"] =
                    args?.getString(WebViewService.fromSourceKey) ?: ""
                // The request id is the current time in milliseconds, so it differs between calls.
                paramsMap["req_id"] = System.currentTimeMillis().toString()
                paramsMap["openudid"] = GameSdkConfig.getUniqueId() ?: ""
                paramsMap["open_id"] = GameSdkConfig.getUniqueId() ?: ""
                paramsMap["platform"] = "0"
                paramsMap["version_name"] =
                    AppInfoUtil.getAppVersionName(SdkCoreData.getInstance().appContext)
                paramsMap["language"] =
                    Locale.getDefault().language
                paramsMap["device_id"] =
                    AppLogContext.getInstance().serverDeviceId
                paramsMap["iid"] =
                    AppLogContext.getInstance().installId
                paramsMap["device_platform"] = "android"
                paramsMap["access_token"] =
                    GameSdkConfig.getAccessToken()
                // The token is added only when three things hold: stand-alone mode is on, context
                // is non-null, and the stored token is non-empty.
                if (CloudConfigManager.getInstance().isStandAlone) {
                    val token = SpUtil.getSharedPreferences(
                        STAND_ALONE_TOKEN_KEY,
                        context,
                        ""
                    )
                    if (context != null && !TextUtils.isEmpty(token)) {
                        paramsMap["mobile_access_token"] = token
                    }
                }
                // If this inner block throws, the keys it had not yet set are left out, and
                // building continues from gsdk_version onward.
                try {
                    var osVersion = Build.VERSION.RELEASE
                    if (osVersion != null && osVersion.length > 10) {
                        osVersion = osVersion.substring(0, 10)
                    }
                    paramsMap["os_version"] = osVersion!!
                    paramsMap["sdk_language"] =
                        Locale.getDefault().language + "-" + Locale.getDefault().country
                    paramsMap["app_region"] = Locale.getDefault().country
                    paramsMap["channel_op"] = SdkCoreData
                        .getInstance().config?.channelOp
                    var ppeChannel = ""
                    if (context != null) {
                        ppeChannel = AppLogContext.getInstance().getPangoLinkChannel(context)
                    }

                    // The fallback order for an empty link channel is "bsdk" when there is no
                    // config, then channel_data, then channel when channel_data is null.
                    if (TextUtils.isEmpty(ppeChannel)) {
                        ppeChannel = if (SdkCoreData.getInstance().config == null) {
                            "bsdk"
                        } else if (SdkCoreData
                                .getInstance().config.channel_data == null
                        ) {
                            SdkCoreData.getInstance().config.channel
                        } else {
                            SdkCoreData.getInstance().config.channel_data
                        }
                    }
                    paramsMap["channel"] = ppeChannel
                    paramsMap["device_type"] = Build.MODEL
                } catch (e: Exception) {
                }
                // The i18n flavor reports the global SDK version constant; other flavors report
                // the regular one.
                if (isI18nFlavor()) {
                    paramsMap["gsdk_version"] = GameSdkConfig.GLOBAL_SDK_VERSION
                } else {
                    paramsMap["gsdk_version"] = GameSdkConfig.SDK_VERSION
                }
                paramsMap["userid_b"] = WebViewService.bsdkUserInfo
                    ?.getUserId()
                paramsMap["user_type"] = WebViewService.bsdkUserInfo
                    ?.getUserType()
                paramsMap["aid"] = SdkCoreData.getInstance()
                    .config?.appId
                paramsMap["os"] = "android"
                paramsMap["status_bar_height"] =
                    ScreenUtil.getStatusBarHeight(context).toInt().toString()
                paramsMap["is_concave_screen"] =
                    ScreenUtil.isConcaveScreen(context).toString()
                // Storage, carrier, network, root, battery and OS-language fields are added only
                // for hosts matching csDomain.
                if (url != null && isCsDomainUrl(url)) {
                    paramsMap["total_space"] = DeviceUtil.getTotalSpace(context)
                    paramsMap["free_space"] = DeviceUtil.getFreeSpace(context)
                    paramsMap["carrier"] = DeviceUtil.getCarrier(context)
                    paramsMap["net"] = DeviceUtil.getNetworkType(context)
                    paramsMap["break_jail"] = DeviceUtil.isRooted().toString()
                    paramsMap["battery"] = DeviceUtil.getBatteryLevel(context).toString()
                    paramsMap["os_language"] = DeviceUtil.getOsLanguage()
                }
                // tempUrl is captured before the separator is appended, so the parsed uri reflects
                // the original query. The trailing '&' also makes the last existing parameter end
                // in "&", which lets the helpers match their "key=value&" pattern.
                var urlBuilder = StringBuilder(url)
                val tempUrl: String = urlBuilder.toString()
                if (tempUrl.indexOf('?') < 0) {
                    //url not contain ?
                    urlBuilder.append('?')
                } else {
                    urlBuilder.append('&')
                }
                if (context != null) {
                    val sp = context.getSharedPreferences(
                        "shared_prefs_doraemon",
                        Context.MODE_PRIVATE
                    )
                    val ppeEnabled = sp.getBoolean("ppe_flag_open", false)
                    val boeEnabled = sp.getBoolean("boe_flag_open", false)
                    // ppe is written after boe, so when both flags are on, x_tt_env ends up as
                    // "ppe_usdk".
                    if (boeEnabled) {
                        paramsMap["x_tt_env"] = sp.getString(
                            "boe_header",
                            "prod"
                        )
                    }
                    if (ppeEnabled) {
                        paramsMap["x_tt_env"] = "ppe_usdk"
                        paramsMap["x_use_ppe"] = "1"
                    }
                }

                val uri = Uri.parse(tempUrl)
                val params: MutableList<Pair<String, String?>> = ArrayList()
                // When the flag is true, keys already present in the URL keep their values and are
                // skipped. When it is false or absent, each existing occurrence is cut from
                // urlBuilder and the new value is appended instead.
                val overrideExisting = args?.getBoolean("common_params_override") == true
                for ((key, value) in paramsMap) {
                    if (overrideExisting) {
                        // keys the url already carries are not added again
                        if (countExistingParam(uri, urlBuilder, key) > 0) {
                            continue
                        }
                    } else {
                        urlBuilder = removeExistingParam(uri, urlBuilder, key)
                    }
                    // Null values are turned into empty strings before formatting.
                    params.add(Pair(key, value ?: ""))
                }
                // The formatted pairs follow directly after the '?' or '&' separator added above.
                urlBuilder.append(QueryStringFormatter.format(params, "UTF-8"))
                return urlBuilder.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return url
    }

    /**
     * Matching ignores case and requires a full label boundary: "a.<csDomain>" matches, while
     * "x<csDomain>" does not. A URL with no host returns false.
     */
    private fun isCsDomainUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals(csDomain, ignoreCase = true) ||
            host.endsWith(".$csDomain", ignoreCase = true)
    }

    /**
     * Counts the values of key found in urlBuilder at a positive index, searching a copy that
     * shrinks after each match. For example, with builder "h?a=1&" and key "a", "a=1&" is found at
     * index 2, so the count is 1.
     */
    private fun countExistingParam(uri: Uri, urlBuilder: java.lang.StringBuilder, key: String): Int {
        var count = 0
        var builder = urlBuilder
        val names: Collection<String> = uri.getQueryParameters(key)
        for (value in names) {
            val existingString = "$key=$value&"
            val start: Int = builder.indexOf(existingString)
            if (start > 0) {
                count++
                // removeRange returns a new builder, the caller's one stays untouched
                builder = builder.removeRange(start, start + existingString.length) as StringBuilder
            }
        }
        return count
    }

    private fun removeExistingParam(uri: Uri, urlBuilder: java.lang.StringBuilder, key: String): java.lang.StringBuilder {
        var builder = urlBuilder
        val names: Collection<String> = uri.getQueryParameters(key)
        for (value in names) {
            val existingString = "$key=$value&"
            val start: Int = builder.indexOf(existingString)
            if (start > 0) {
                builder = builder.removeRange(start, start + existingString.length) as StringBuilder
            }
        }
        return builder
    }

}
