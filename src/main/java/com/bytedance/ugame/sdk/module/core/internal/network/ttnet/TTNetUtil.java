/*
 * Builds the extra query parameters that outgoing requests carry. Device, locale, region, account
 * and app details are gathered into a map, partly as two JSON strings, and appended to the URL as
 * a UTF-8 query string. addCommonParams is the entry point and calls the other helpers;
 * addPluginConfigParams also rewrites one plugin-config endpoint. Location, user and
 * carrier-region data come from static fields that callers set beforehand through init and the
 * setters; until then they fall back to empty values. Each non-setter method first lets PatchProxy
 * short-circuit it with a supplied result.
 */
package com.bytedance.ugame.sdk.module.core.internal.network.ttnet;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.applog.AppLog;
import com.bytedance.ugame.framework.module.applog.AppLogContext;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.framework.module.util.SpUtil;
import com.bytedance.ugame.rocketapi.IRocketCnApi;
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.AppLogHelper;
import com.ralrino.LocationProvider;
import com.ralrino.QueryStringFormatter;
import com.ralrino.CloudConfigManager;
import com.ralrino.StringUtils;
import com.ralrino.UriExtKt;
import com.ralrino.UserInfo2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TTNetUtil {
    private static LocationProvider locationContext;
    private static UserInfo2 bsdkUserInfoContext;
    /**
     * It defaults to empty, so intl_info still carries a carrier_region field before init is
     * called.
     */
    private static String carrierRegion = "";
    private static final String standAloneLoginTokenKey = "stand_alone_phone_login_token";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(String carrierRegion) {
        TTNetUtil.carrierRegion = carrierRegion;
    }

    public static void setLocationContext(LocationProvider locationContext) {
        TTNetUtil.locationContext = locationContext;
    }

    public static void setBsdkUserInfoContext(UserInfo2 userInfo) {
        TTNetUtil.bsdkUserInfoContext = userInfo;
    }


    /**
     * Returns the URL after three additions in order: AppLogContext's own common parameters, any
     * plugin-config parameters, then this map's entries. A non-null requestCommonMap is filled in
     * place, so the caller sees the added keys; a null one is replaced by a fresh
     * insertion-ordered map. Keys set here overwrite any value the caller already put under the
     * same name.
     */
    public static String addCommonParams(String url, boolean needCommonParams, Map<String, String> requestCommonMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Byte(needCommonParams ? (byte) 1 : (byte) 0), requestCommonMap}, null, changeQuickRedirect, true, 7546);
        if (result.isSupported) {
            return (String) result.result;
        }
        String newUrl = AppLogContext.getInstance().addCommonParams(url, needCommonParams);
        Map<String, String> commonParamsMap = requestCommonMap;
        if (requestCommonMap == null) {
            commonParamsMap = new LinkedHashMap<>();
        }
        // URL为gsdk、gumiho、grelationship的时候，需要添加特殊的参数
        if (!TextUtils.isEmpty(url) && (url.contains("gsdk") || url.contains("gumiho") || url.contains("grelationship"))) {
            commonParamsMap.put("access_token", GameSdkConfig.getAccessToken());
            if (CloudConfigManager.getInstance().isStandAlone()) {
                Context context = SdkCoreData.getInstance().getAppContext();
                String phoneToken = SpUtil.getSharedPreferences(standAloneLoginTokenKey, context, "");
                if (context != null && !TextUtils.isEmpty(phoneToken)) {
                    commonParamsMap.put("mobile_access_token", phoneToken);
                }
            }
        }


        String adid = AppLogHelper.getAdid();
        commonParamsMap.put("adid", StringUtils.isBlank(adid) ? GameSdkConfig.getAdid() : adid);
        String intlInfo = getIntlInfo();
        commonParamsMap.put("intl_info", intlInfo);

        // Built from the app's default Locale, for example en_US. An empty country leaves a
        // trailing underscore, as in en_.
        String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        commonParamsMap.put("sdk_language", language);

        if (SdkCoreData.getInstance().getConfig() != null) {
            commonParamsMap.put("channel_op", SdkCoreData.getInstance().getConfig().getChannelOp());
        }

        if (SdkCoreData.getInstance().getAppContext() != null) {
            commonParamsMap.put("app_package", SdkCoreData.getInstance().getAppContext().getPackageName());
        }

        commonParamsMap.put("device_model", Build.MODEL);

        String custom = getCustomParams();
        commonParamsMap.put("custom", custom);

        commonParamsMap.put("usdk_version", GameSdkConfig.SDK_VERSION);
        commonParamsMap.put("channel_version", ServiceManager.get().getService(IRocketCnApi.class).getChannelVersion());

        if (SdkCoreData.isMSdk()) {
            commonParamsMap.put("sdk_type", "2");
        }
        // This runs before the separator check, because the plugin-config rewrite may already add
        // a query string.
        newUrl = addPluginConfigParams(newUrl);
        StringBuilder urlBuilder = new StringBuilder(newUrl);
        boolean hasParams = urlBuilder.toString().indexOf('?') < 0 ? false : true;
        if (!hasParams) {
            urlBuilder.append("?");
        } else {
            urlBuilder.append("&");
        }

        List<Pair<String, String>> queryParams = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = commonParamsMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // String.valueOf turns a null value into the text null rather than dropping the pair.
            queryParams.add(new Pair<>(entry.getKey(), String.valueOf(entry.getValue())));
        }
        String queryString = QueryStringFormatter.format(queryParams, "UTF-8");
        urlBuilder.append(queryString);
        return urlBuilder.toString();
    }

    /**
     * Only URLs that begin with the plugin-config v2 prefix are changed; any other URL is returned
     * as it is.
     */
    private static String addPluginConfigParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 7547);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url.startsWith("https://security.snssdk.com/api/plugin/config/v2")) {
            // The device id is hashed into a non-negative long, so the device_id parameter is sent
            // as a plain digit string.
            long did = longHashCode(AppLog.getDid());
            Uri uri = Uri.parse(url);
            String hostName = "usdk_release";
            if (SdkCoreData.appContext != null) {
                String packageName = SdkCoreData.appContext.getPackageName();
                // Only the two demo package names switch the channel to usdk_test. Any other
                // package, or no context, keeps usdk_release.
                if ("com.game.sdk.demo".equals(packageName) || "com.game.sdk.demo2".equals(packageName)) {
                    hostName = "usdk_test";
                }
            }
            // Parameters are added from the innermost call outward: device_id, channel,
            // update_version_code, aid, game_plugin_aid. When the plugin APK is bundled, 9999 is
            // appended to the version code as text, so a code of 123 is sent as 1239999.
            url = UriExtKt.addUriParameter(UriExtKt.addUriParameter(UriExtKt.addUriParameter(UriExtKt.addUriParameter(UriExtKt.addUriParameter(uri, "device_id", String.valueOf(did)), "channel", hostName), "update_version_code", hasPluginApk() ? String.valueOf(GameSdkConfig.SDK_VERSION_CODE) + "9999" : String.valueOf(GameSdkConfig.SDK_VERSION_CODE)),
                    "aid", "3176"), // 默认usdk的aid，aid为3176
                    "game_plugin_aid", AppLog.getAid()).toString();
        }
        return url;
    }

    /**
     * Computes the same polynomial hash as String.hashCode (h = 31*h + c for each char), but in a
     * long. For example, "ab" gives 31*97 + 98 = 3105. Overflow wraps silently, and a negative
     * result has its sign bit cleared with Long.MAX_VALUE, so the value is never negative. An
     * empty key gives 0; key must not be null.
     */
    public static long longHashCode(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 7548);
        if (result.isSupported) {
            return (Long) result.result;
        }
        char value[] = key.toCharArray();
        long h = 0;
        if (value.length > 0) {
            for (char v : value) {
                h = 31 * h + v;
            }
        }
        return h < 0 ? h & Long.MAX_VALUE : h;
    }

    public static String getCustomParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7549);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts from every AppLog header entry, then adds fixed keys. A fixed key replaces a
        // header entry of the same name, so the fixed keys win.
        JSONObject json = new JSONObject();
        HashMap<String, Object> map = AppLogHelper.getHeaderInfo();
        for (String key : map.keySet()) {
            // Each header entry has its own try, so a rejected value is logged and skipped without
            // losing the rest.
            try {
                json.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String openUdid = AppLog.getOpenUdid();
        // These puts share one try. A JSONException stops the remaining fixed keys, but what was
        // already built is still returned.
        try {
            json.put("open_udid", TextUtils.isEmpty(openUdid) ? "" : openUdid);
            json.put("uuid", AppLog.getUdid());
            json.put("version_code", AppLog.getInitConfig().getVersionCode());
            json.put("device_platform", "android");
            json.put("real_package_name", SdkCoreData.appContext.getPackageName());
            // channel_op and userid_b are always present, as empty strings when their source is
            // missing.
            if (SdkCoreData.getInstance().getConfig() != null) {
                json.put("channel_op", SdkCoreData.getInstance().getConfig().getChannelOp());
            } else {
                json.put("channel_op", "");
            }
            if (bsdkUserInfoContext != null) {
                json.put("userid_b", bsdkUserInfoContext.getUserId());
            } else {
                json.put("userid_b", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Serializes carrier, system and app locale, time zone and location fields into one JSON
     * object string. It returns an empty string if building it throws JSONException.
     */
    private static String getIntlInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7550);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject intlInfo = new JSONObject();
            intlInfo.put("carrier_region", carrierRegion);
            // System values come from the device configuration via Resources.getSystem. app_region
            // and app_language use the process default Locale, so the two can differ when the app
            // changes its locale.
            intlInfo.put("sys_language", getSystemLanguage());
            intlInfo.put("sys_region", getSystemRegion());
            intlInfo.put("timezone_name", TimeZone.getDefault().getID());
            intlInfo.put("app_region", Locale.getDefault().getCountry());
            intlInfo.put("app_language", Locale.getDefault().toString());
            String country = "";
            String city = "";
            // Without a location provider, both GPS fields are sent as empty strings.
            if (locationContext != null) {
                country = locationContext.getCountry();
                city = locationContext.getCity();
            }
            intlInfo.put("gps_country", country);
            intlInfo.put("gps_city", city);
            return intlInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the language of the first system locale; getSystemRegion does the same for the
     * country.
     */
    private static String getSystemLanguage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7551);
        if (result.isSupported) {
            return (String) result.result;
        }
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0有多语言设置获取顶部的语言
            return configuration.getLocales().get(0).getLanguage();
        } else {
            return configuration.locale.getLanguage();
        }
    }

    private static String getSystemRegion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7552);
        if (result.isSupported) {
            return (String) result.result;
        }
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0有多语言设置获取顶部的语言
            return configuration.getLocales().get(0).getCountry();
        } else {
            return configuration.locale.getCountry();
        }
    }

    /**
     * Returns true only when the plugin SDK flag is on and the named APK sits at the top level of
     * the app's assets. A null or empty listing, or an IOException, gives false.
     */
    private static boolean hasPluginApk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7553);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        AssetManager assetManager = SdkCoreData.getInstance().getAppContext().getAssets();
        try {
            // Only the asset root is listed, so an APK inside a subfolder is not found.
            String[] files = assetManager.list("");
            if (files == null) {
                return false;
            }
            if (files.length <= 0) {
                return false;
            }
            for (int i = 0; i < files.length; i++) {
                if (SdkCoreData.getInstance().getConfig().isPluginSdk &&
                        files[i].equals("com.bytedance.ugame.real_channel.union.androidx.apk")) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }
}
