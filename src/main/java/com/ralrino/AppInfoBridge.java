/*
 * Serves synchronous bridge calls from web pages: app and device info, event logging, experiment
 * registration and lookup, secure headers, and toasts. Each public method carries @BridgeMethod so
 * a handler can route calls to it by name. Each method first asks PatchProxy and returns the proxy
 * result whenever isSupported is set. getAppInfo, getUnionCommonParams and showToast also ask
 * permissionChecker, inherited from BaseBridge, and return a no-privilege result when it refuses.
 * Payloads are JSONObjects wrapped by BridgeResults or BridgeResult.Companion; getAppInfo relies
 * on fillCommonParams, getUnionCommonParams on buildDeviceInfo, and sendLogV3 on trackEvent.
 */
package com.ralrino;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.ugame.core.SdkEngine;
import com.bytedance.ugame.framework.module.applog.AppLogContext;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.framework.module.util.FlavorUtilKt;
import com.bytedance.ugame.module.abtest.api.IABTestService;
import com.bytedance.ugame.module.secure.api.ISecureService;
import com.bytedance.ugame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoBridge extends BaseBridge {
    private static final String TAG = "acwm";
    /**
     * Consulted by every PatchProxy.proxy call in this class; when the proxy reports isSupported,
     * its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected AppInfoBridge(@NotNull BridgeHandler bridgeHandler) {
        super(bridgeHandler);
    }

    /**
     * Uses the shared WebUrlResolver instance as the permission checker for every gated call.
     */
    public AppInfoBridge(){
        this(WebUrlResolver.instance);
    }

    /**
     * Minimum gap between accepted toasts, so a second showToast within 200 ms of the last
     * accepted one fails.
     */
    private static final long TOAST_INTERVAL_MS = 200;
    /**
     * Epoch-millisecond time of the last call that passed the interval check; starting at 0 lets
     * the first call through.
     */
    private long lastToastTime = 0;

    @BridgeMethod(value = "getAppInfo", privilege = "public", sync = "SYNC")
    @NotNull
    public BridgeResult getAppInfo(@BridgeContextParam BridgeContext c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 6843);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        // Rejects pages the checker does not enable before any device data is gathered.
        if (!permissionChecker.isEnabled(c)) {
            return BridgeResults.denied("noPrivilege");
        }
        JSONObject data = new JSONObject();
        try {
            boolean host = permissionChecker.isEnabled(c);
            // Any exception thrown by fillCommonParams outside its own guarded block ends here as
            // the "get app info error" failure.
            fillCommonParams(c, data, host, c.getActivity());
            return BridgeResults.successWithData(data);
        } catch (Exception e) {
            e.printStackTrace();
            return BridgeResults.fail("get app info error");
        }
    }

    @BridgeMethod(value = "sendLogV3", sync = "SYNC")
    public BridgeResult sendLogV3(@BridgeContextParam BridgeContext c, @BridgeParam("__all_params__") JSONObject dataRaw) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c, dataRaw}, this, changeQuickRedirect, false, 6844);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        JSONObject result = new JSONObject();
        try {
            // The response is a success result whether or not the event was sent; only the "code"
            // field, 1 or 0, reports the outcome.
            if (trackEvent(c.getActivity(), dataRaw)) {
                result.put("code", 1);
            } else {
                result.put("code", 0);
            }
            return BridgeResult.Companion.createSuccessResult(result, "success");
        } catch (Exception e) {
            // Also reached when dataRaw is null, because trackEvent then throws on optString
            // outside its own try block.
            return BridgeResult.Companion.createErrorResult("error", result);
        }
    }

    @BridgeMethod(value = "registerExperiments", sync = "SYNC")
    public BridgeResult registerExperiments(@BridgeParam("key") String key, @BridgeParam("owner") String owner, @BridgeParam("desc") String desc, @BridgeParam("defaultValue") Object valueRaw) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, owner, desc, valueRaw}, this, changeQuickRedirect, false, 6845);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        // Only string defaults are kept; a number, boolean or null default such as 5 is registered
        // as "".
        String value = valueRaw instanceof String ? (String) valueRaw : "";
        IABTestService abTestService = ServiceManager.get().getService(IABTestService.class);
        // The service takes desc before owner, the reverse of the bridge parameter order.
        abTestService.registerExperiment(key, desc, owner, value);
        return BridgeResults.successWithData(new JSONObject());
    }

    @BridgeMethod(value = "getExperimentValue", sync = "SYNC")
    public BridgeResult getExperimentValue(@BridgeParam("key") String key, @BridgeParam("exposure") String exposure) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, exposure}, this, changeQuickRedirect, false, 6846);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        IABTestService abTestService = ServiceManager.get().getService(IABTestService.class);
        String value = abTestService.getExperimentValue(key);
        JSONObject result = new JSONObject();
        try {
            // The experiment value is returned as is under "result"; a null value leaves the key
            // out.
            result.put("result", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResults.successWithData(result);
    }

    @BridgeMethod(value = "trackHeader", sync = "SYNC")
    public BridgeResult trackHeader() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6847);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        // The secure headers come back as a single string and are passed to the page unparsed
        // under "data".
        String data = ServiceManager.get().getService(ISecureService.class).getSecureHeaders();
        JSONObject ret = new JSONObject();
        try {
            ret.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResults.successWithData(ret);
    }

    /**
     * Exposed to pages as getUnionCommonParams even though the Java method is named
     * getCommonHeader.
     */
    @BridgeMethod(value = "getUnionCommonParams", sync = "SYNC")
    public BridgeResult getCommonHeader(@BridgeContextParam BridgeContext c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 6848);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!permissionChecker.isEnabled(c)) {
            return BridgeResults.denied("noPrivilege");
        }
        // buildDeviceInfo returns serialized JSON, so "data" holds a string that the page must
        // parse, not a nested object.
        String data = buildDeviceInfo();
        JSONObject ret = new JSONObject();
        try {
            ret.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResults.successWithData(ret);
    }

    @BridgeMethod(value = "showToast", sync = "SYNC")
    public BridgeResult showToast(@BridgeContextParam BridgeContext c, @BridgeParam("text") String text, @BridgeParam("type") String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c, text, type}, this, changeQuickRedirect, false, 6849);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!permissionChecker.isEnabled(c)) {
            return BridgeResults.denied("noPrivilege");
        }
        // With the last accepted toast at 1000 ms, a call at 1150 fails (150 < 200) and a call at
        // 1200 passes.
        if (System.currentTimeMillis() - lastToastTime < TOAST_INTERVAL_MS) {
            return BridgeResults.fail("you can not show toast frequently");
        }
        // The timestamp is stored before the empty-text check, so a call rejected for empty text
        // still starts a new 200 ms window.
        lastToastTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(text)) {
            return BridgeResults.fail("the text is null");
        }
        // Shows the toast on the application context, so it does not depend on the calling
        // activity.
        ToastUtils.show(SdkCoreData.appContext, text);
        return BridgeResults.ok();
    }

    /**
     * Builds the device description for getUnionCommonParams; a JSONException is printed and the
     * keys written before it are still returned.
     */
    private String buildDeviceInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6850);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("usdk_version", GameSdkConfig.SDK_VERSION);
            data.put("pkg_name", SdkCoreData.getInstance().getConfig().packageName);
            data.put("app_version", AppLog.getInitConfig().getVersion());
            data.put("game_type", CloudConfigManager.getInstance().getGameType());
            data.put("device_model", Build.MODEL);
            String os = Build.VERSION.RELEASE;
            if (os != null && os.length() > 10) {
                os = os.substring(0, 10);
            }
            data.put("os_version", os);
            data.put("business_label", CloudConfigManager.getInstance().getBusinessLabel());
            data.put("app_id", SdkCoreData.getInstance().getConfig().appId);
            // platform_app_id is one of two fixed strings chosen by SdkCoreData.isMSdk().
            if (SdkCoreData.isMSdk()) {
                data.put("platform_app_id", "3819");
            } else {
                data.put("platform_app_id", "3176");
            }
            data.put("passport_uid", GameSdkConfig.getsUserId());
            data.put("sdk_open_id", GameSdkConfig.getUniqueId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Adds common request parameters to ret in two stages. The locale, device and channel block
     * swallows any exception, so those keys may be missing. Every put after it propagates
     * exceptions to the caller. context may be null; only the SharedPreferences block checks for
     * that.
     */
    protected void fillCommonParams(BridgeContext c, JSONObject ret, boolean host, Context context) throws Exception {
        // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{c, ret, new Byte(host ? (byte) 1 : (byte) 0), context}, this, changeQuickRedirect, false, 6851).isSupported) {
            return;
        }
        try {
            String os = Build.VERSION.RELEASE;
            if (os != null && os.length() > 10) {
                os = os.substring(0, 10);
            }
            ret.put("os_version", os);
            // Language and country joined by a dash, e.g. "en-US"; a locale without a country
            // gives "en-".
            ret.put("sdk_language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            ret.put("app_region", Locale.getDefault().getCountry());
            ret.put("device_type", Build.MODEL);
            if (c != null && c.getActivity() != null) {
                // Channel comes from the link first; when that is empty it falls back to "bsdk" if
                // there is no config, otherwise to channel_data, or to channel when channel_data
                // is null.
                String channel = AppLogContext.getInstance().getPangoLinkChannel(c.getActivity());
                if (TextUtils.isEmpty(channel)) {
                    if (SdkCoreData.getInstance().getConfig() == null) {
                        channel = "bsdk";
                    } else if (SdkCoreData.getInstance().getConfig().channel_data == null) {
                        channel = SdkCoreData.getInstance().getConfig().channel;
                    } else {
                        channel = SdkCoreData.getInstance().getConfig().channel_data;
                    }
                }
                ret.put("channel", channel);
            }
        } catch (Exception ignored) {
        }

        ret.put("platform", "0");
        // install_id and iid carry the same install id, and open_id and openudid the same unique
        // id, so either key can be read.
        ret.put("install_id", AppLogContext.getInstance().getInstallId());
        // The current epoch milliseconds as a string serve as the request id.
        ret.put("req_id", String.valueOf(System.currentTimeMillis()));
        ret.put("open_id", GameSdkConfig.getUniqueId());
        ret.put("openudid", GameSdkConfig.getUniqueId());
        ret.put("version_name", AppInfoUtil.getAppVersionName(SdkCoreData.getInstance().getAppContext()));
        ret.put("language", Locale.getDefault().getLanguage());
        ret.put("device_id", AppLogContext.getInstance().getServerDeviceId());
        ret.put("iid", AppLogContext.getInstance().getInstallId());
        ret.put("device_platform", "android");
        ret.put("access_token", GameSdkConfig.getAccessToken());
        // In stand-alone mode the phone login token is always sent here and, when non-empty, again
        // below as mobile_access_token.
        if (CloudConfigManager.getInstance().isStandAlone()) {
            ret.put("standard_alone_access_token", SdkEngine.getInstance().getComponent(ITTAccountService.class).getStandAlonePhoneLoginToken());
        }

        // For Global Version
        if (FlavorUtilKt.isI18nFlavor()) {
            ret.put("gsdk_version", GameSdkConfig.GLOBAL_SDK_VERSION);
        } else {
            ret.put("gsdk_version", GameSdkConfig.SDK_VERSION);
        }

        if (SdkCoreData.getInstance().getConfig() != null) {
            ret.put("channel_op", SdkCoreData.getInstance().getConfig().getChannelOp());
        }

        if (SdkCoreData.getInstance().getConfig() != null) {
            ret.put("aid", SdkCoreData.getInstance().getConfig().appId);
        }

        UserInfo2 userInfo = WhiteListManager.INSTANCE.getBsdkUserInfo();
        if (userInfo != null) {
            ret.put("userid_b", userInfo.getUserId());
            ret.put("user_type", userInfo.getUserType());
        }
        // The status bar height is cast to int, dropping any fractional part.
        ret.put("status_bar_height", (int) ScreenUtil.getStatusBarHeight(context));
        ret.put("is_concave_screen", ScreenUtil.isConcaveScreen(context));
        if (CloudConfigManager.getInstance().isStandAlone()) {
            String oauthAccessToken = SdkEngine.getInstance().getComponent(ITTAccountService.class).getStandAlonePhoneLoginToken();
            if (!TextUtils.isEmpty(oauthAccessToken)) {
                ret.put("mobile_access_token", oauthAccessToken);
            }
        }

        // Environment flags are read from the "shared_prefs_doraemon" preferences; both default to
        // false, so without stored flags no x_tt_env key is added.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
            boolean isPPEOpen = prefs.getBoolean("ppe_flag_open", false);
            boolean isBOEOpen = prefs.getBoolean("boe_flag_open", false);
            if (isBOEOpen) {
                String boeHeader = prefs.getString("boe_header", "prod");
                ret.put("x_tt_env", boeHeader);
            }
            // Runs after the BOE branch, so when both flags are on "ppe_usdk" replaces the BOE
            // header in x_tt_env.
            if (isPPEOpen) {
                ret.put("x_tt_env", "ppe_usdk");
                ret.put("x_use_ppe", "1");
            }
        }
    }

    /**
     * Returns false when context is null or when "params" is not valid JSON. Otherwise it returns
     * true, including when "params" is missing or empty, in which case no event is sent.
     */
    private boolean trackEvent(Context context, JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 6852);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        // optString yields "" for a missing key, so an absent event name reaches onEventV3 as "".
        String event = params.optString("event");
        String paramsData = params.optString("params");
        if (!TextUtils.isEmpty(paramsData)) {
            try {
                JSONObject paramsJson = new JSONObject(paramsData);
                AppLogContext.getInstance().onEventV3(event, paramsJson);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
