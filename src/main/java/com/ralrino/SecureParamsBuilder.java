/*
 * Assembles a JSON object of request parameters, passes its bytes to a.meta and returns the result
 * as hex. buildSignedParams takes the network layer's common query parameters and splits them into
 * pairs. It renames known keys through PARAM_NAME_MAP and expands the URL-encoded intl_info JSON
 * into top-level entries. It then adds package, SDK version, time zone, user and custom fields.
 * User fields come from a provider set through setUserInfoProvider, and are empty strings while
 * none is set.
 */
package com.ralrino;

import com.bytedance.ugame.framework.module.util.FlavorUtilKt;
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.core.internal.network.ttnet.TTNetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.sys.ces.a;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 安全参数构造，包括commonParams中的信息以及uid、user type信息，并通过SDK验签SDK返回
 */
public class SecureParamsBuilder {
    private static final int SEC_ALGORITHM_ID = 601;
    private static final String PLACEHOLDER_URL = "url_placeholder?";
    private static final String SEC_COMMON_TAG = "sec_common";
    /**
     * Maps common-parameter keys to the names written into the JSON, e.g. aid becomes app_id. Keys
     * not in the map are written unchanged.
     */
    private static final Map<String, String> PARAM_NAME_MAP = new HashMap<>();
    /**
     * One provider is shared by all calls. While it is null, userid_b and user_type are empty
     * strings.
     */
    private static UserInfo2 userInfoProvider;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PARAM_NAME_MAP.put("aid", "app_id");
        PARAM_NAME_MAP.put("iid", "app_install_id");
        PARAM_NAME_MAP.put("channel", "app_channel");
        PARAM_NAME_MAP.put("version_name", "app_version");
        PARAM_NAME_MAP.put("device_type", "device_model");
        PARAM_NAME_MAP.put("ac", "access");
        PARAM_NAME_MAP.put("timezone_name", "tz_name");
        PARAM_NAME_MAP.put("sys_region", "region");
        PARAM_NAME_MAP.put("openudid", "open_udid");
    }

    public static void setUserInfoProvider(UserInfo2 provider) {
        userInfoProvider = provider;
    }

    public static String buildSignedParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 7015);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // The common parameters are appended to a placeholder URL and the placeholder is then
            // removed, leaving only the query text. For example, if the call returns
            // "url_placeholder?aid=1&ac=wifi", the result is "aid=1&ac=wifi".
            String commonParams = TTNetUtil.addCommonParams("url_placeholder?", true, null).replace("url_placeholder?", "");
            Timber.tag(SEC_COMMON_TAG).d(commonParams);
            String[] params = commonParams.split("&");
            JSONObject jsonObject = new JSONObject();
            String[] paramArray = params;
            int length = params.length;

            for (int i = 0; i < length; ++i) {
                String param = paramArray[i];
                // Only pairs that split into exactly two parts are kept. "a=b=c" gives three parts
                // and is dropped. "a=" is also dropped, because split removes trailing empty
                // strings and leaves one part.
                String[] pair = param.split("=");
                if (pair.length == 2 && pair[0] != null) {
                    try {
                        // intl_info is expanded rather than stored, so its inner keys land at the
                        // top level and go through the same renaming.
                        if ("intl_info".equals(pair[0])) {
                            putIntlInfo(jsonObject, pair);
                        } else {
                            putMappedParam(jsonObject, pair[0], pair[1]);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A JSONException stops the remaining puts in this block, but fields added before it
            // stay.
            try {
                // The CN flavor takes the package from the SDK config, leaving it out when the
                // config is null, and uses SDK_VERSION. Other flavors use the app context's
                // package and GLOBAL_SDK_VERSION.
                if (FlavorUtilKt.isCnFlavor()) {
                    if (SdkCoreData.getInstance().getConfig() != null) {
                        jsonObject.put("app_package", SdkCoreData.getInstance().getConfig().packageName);
                    }

                    jsonObject.put("sdk_version", GameSdkConfig.SDK_VERSION);
                } else {
                    jsonObject.put("app_package", SdkCoreData.getInstance().getAppContext().getPackageName());
                    jsonObject.put("sdk_version", GameSdkConfig.GLOBAL_SDK_VERSION);
                }

                jsonObject.put("real_package_name", SdkCoreData.getInstance().getAppContext().getPackageName());
                jsonObject.put("os_name", "android");
                // The raw offset in seconds, as a string and without daylight saving. For UTC+8
                // the offset is 28800000 ms, which gives "28800".
                jsonObject.put("tz_offset", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
                if (userInfoProvider != null) {
                    jsonObject.put("userid_b", userInfoProvider.getUserId());
                    jsonObject.put("user_type", userInfoProvider.getUserType());
                } else {
                    jsonObject.put("userid_b", "");
                    jsonObject.put("user_type", "");
                }

                jsonObject.put("custom", TTNetUtil.getCustomParams());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Timber.tag(SEC_COMMON_TAG).d(jsonObject.toString());
            // getBytes uses the platform default charset, which is UTF-8 on Android. A null result
            // here makes byteArrayToHexStr return null, which this method then returns.
            byte[] resByte = (byte[]) a.meta(601, null, jsonObject.toString().getBytes());
            String resStr = HexUtil.byteArrayToHexStr(resByte);
            Timber.tag(SEC_COMMON_TAG).d(resStr);
            return resStr;
        }
    }

    /**
     * If decoding fails, intlInfo falls back to "". new JSONObject then throws, and the caller drops
     * the whole intl_info entry.
     */
    private static void putIntlInfo(JSONObject jsonObject, String[] pair) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{jsonObject, pair}, (Object) null, changeQuickRedirect, true, 7016).isSupported) {
            String intlInfo;
            try {
                intlInfo = URLDecoder.decode(pair[1], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                intlInfo = "";
                e.printStackTrace();
            }

            // Any intl_info text that is not a JSON object also throws here. Values are copied
            // with opt, so nested objects stay nested.
            JSONObject json = new JSONObject(intlInfo);
            Timber.tag(SEC_COMMON_TAG).d(json.toString());
            Iterator iterator = json.keys();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                putMappedParam(jsonObject, key, json.opt(key));
            }

        }
    }

    private static void putMappedParam(JSONObject jsonObject, String key, Object value) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{jsonObject, key, value}, (Object) null, changeQuickRedirect, true, 7017).isSupported) {
            // put replaces an existing entry with the same name. If both iid and app_install_id
            // arrive, whichever comes later fills the app_install_id field.
            String mappedKey = PARAM_NAME_MAP.get(key);
            if (mappedKey != null) {
                jsonObject.put(mappedKey, value);
            } else {
                jsonObject.put(key, value);
            }

        }
    }
}
