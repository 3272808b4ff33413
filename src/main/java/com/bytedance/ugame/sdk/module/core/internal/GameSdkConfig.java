/*
 * Keeps SDK-wide settings and the current session's user state in static fields shared across the
 * process. setUniqueId is the hub: a non-empty id is stored, saved to shared preferences as the
 * last id, and reported to AppLogHelper together with the current user id and login way. adid and
 * the last unique id are read from memory first, and from shared preferences when the cached value
 * is blank, so they survive a restart. resetUserInfo clears the session but leaves the saved last
 * id in place.
 */
package com.bytedance.ugame.sdk.module.core.internal;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ugame.framework.module.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.StringUtils;
import com.ralrino.AppLogHelper;
import com.ralrino.UserCreateTimeStore;

public class GameSdkConfig {
    public static final int DOMESTIC_SDK_APP_ID = 180440;
    public static final String UNION_APPID = "YOUR_UNION_APP_ID";
    public static final String UNION_CLIENT_KEY = "YOUR_UNION_CLIENT_KEY";
    public static final String M_APPID = "YOUR_M_APP_ID";
    public static final String M_CLIENT_KEY = "YOUR_M_CLIENT_KEY";

    public static final int DOMESTIC_AID = 1781;
    // 海外SDK init appID
    public static final int OVERSEA_SDK_APP_ID = 2293;
    // 海外aid
    public static final int OVERSEA_AID = 1782;

    public static final int UNION_AID = 180127;
    public static final int M_AID = 190850;
    public static String roleId = "";
    public static String roleName = "";
    public static String serverID = "";
    public static String channel = "multiface";
    public static String GLOBAL_SDK_VERSION = "1.3.1.0";

    // 插件版本号，默认-1
    public static int PLUGIN_VERSION = -1;
    //sdkVersionName   sdkVersionCode
    public static String SDK_VERSION = "1.3.1.0";
    public static int SDK_VERSION_CODE = 13100;


    private static String uniqueId = "";
    public static String getUniqueId() {
        return uniqueId;
    }
    public static boolean setUniqueId(String uniqueId) {
        // Index 7397 is this method's PatchProxy slot; a supported result is returned in place of
        // the logic below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uniqueId}, null, changeQuickRedirect, true, 7397);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Logs only whether the id is empty, not its value.
        Log.i("union", "setUniqueId:" + TextUtils.isEmpty(uniqueId));
        if (!TextUtils.isEmpty(uniqueId)) {
            GameSdkConfig.uniqueId = uniqueId;
            saveUniqueIdLast(uniqueId);
            // Reports the current user id and login way, so setsUserId and setLoginWay should run
            // before this call for the log to carry the new user.
            AppLogHelper.setUserInfo(getsUserId(), getLoginWay());
            return true;
        }
        // An empty or null id still replaces the cached one but skips the saved last id and the
        // AppLogHelper update; the false result tells the caller nothing was recorded.
        GameSdkConfig.uniqueId = uniqueId;
        return false;
    }

    private static String accessToken = "";
    public static String getAccessToken() {
        return accessToken;
    }
    public static void setAccessToken(String accessToken) {
        GameSdkConfig.accessToken = accessToken;
    }

    private static String adid = "";
    public static void setAdid(String adid) {
        if (PatchProxy.proxy(new Object[]{adid}, null, changeQuickRedirect, true, 7398).isSupported) {
            return;
        }

        GameSdkConfig.adid = adid;
        // The value is saved even when blank, and in that case getAdid falls through to this same
        // stored value.
        SpUtil.setSharedPreferences("adid", adid, SdkCoreData.getInstance().getAppContext());
    }
    public static String getAdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7399);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!StringUtils.isBlank(adid)) {
            return adid;
        }
        return SpUtil.getSharedPreferences("adid", SdkCoreData.getInstance().getAppContext(), "");
    }

    /**
     * Has no initializer, so it is null until saveUniqueIdLast runs, and the first read goes to
     * shared preferences, where the default is the empty string.
     */
    private static String uniqueIdLast;
    public static String getsUniqueIdLast() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7400);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!StringUtils.isBlank(uniqueIdLast)) {
            return uniqueIdLast;
        }
        return SpUtil.getSharedPreferences("unique_id_last", SdkCoreData.getInstance().getAppContext(), "");
    }
    private static void saveUniqueIdLast(String uniqueIdLast) {
        if (PatchProxy.proxy(new Object[]{uniqueIdLast}, null, changeQuickRedirect, true, 7401).isSupported) {
            return;
        }
        GameSdkConfig.uniqueIdLast = uniqueIdLast;
        SpUtil.setSharedPreferences("unique_id_last", uniqueIdLast, SdkCoreData.getInstance().getAppContext());
    }


    private static long userId = 0L;
    public static long getsUserId() {
        return userId;
    }
    public static void setsUserId(long userId) {
        GameSdkConfig.userId = userId;
    }

    private static String loginWay;
    public static String getLoginWay() {
        return loginWay;
    }
    public static void setLoginWay(String loginWay) {
        GameSdkConfig.loginWay = loginWay;
    }

    private static String userCreateTime = "";
    public static String getUserCreateTime() {
        return userCreateTime;
    }
    public static void setUserCreateTime(String userCreateTime) {
        GameSdkConfig.userCreateTime = userCreateTime;
    }

    private static boolean isVerify = false;
    public static boolean getsIsVerify() {
        return isVerify;
    }
    public static void setsIsVerify(boolean isVerify){
        GameSdkConfig.isVerify = isVerify;
    }

    public static void resetUserInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7402).isSupported) {
            return;
        }
        // Clears the stored create time and the cached one, then the unique id (which returns
        // false and leaves the last id saved), the user id and the token. adid, login way and the
        // verify flag keep their values.
        UserCreateTimeStore.setUserCreateTime("");
        setUserCreateTime("");
        setUniqueId("");
        setsUserId(0L);
        setAccessToken("");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
