/*
 * Builds the header map that the AppLog library attaches to its data, registers the user id with
 * it, reads the adid from the optional adjust module through reflection, and picks a channel name
 * for the package. Each public static method first asks PatchProxy for a replacement under its own
 * id and returns that result when isSupported is set, skipping its body. setUserInfo and
 * setUserLocation both read user and SDK state from GameSdkConfig, SdkCoreData, CloudConfigManager
 * and AppLogContext. Only setUserLocation keeps its map in headerInfo, which is what getHeaderInfo
 * hands out.
 */
package com.ralrino;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.framework.module.applog.AppLogContext;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.HashMap;

import timber.log.Timber;

public class AppLogHelper {
    /**
     * Passed to PatchProxy.proxy by every method here; a method's own body runs only when the
     * returned result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the interface cannot be loaded, and getAdid then returns null without
     * calling anything.
     */
    private static Class adjustServiceClss;
    private static Method getAdidMethod;

    // The adjust module is optional, so it is looked up by reflection.
    static {
        // Any lookup failure is swallowed, so a missing adjust module does not stop this class
        // from loading.
        try {
            adjustServiceClss = Class.forName("com.bytedance.ugame.module.adjust.api.IAdjustService");
            getAdidMethod = adjustServiceClss.getDeclaredMethod("getAdid");
        } catch (Exception e) {

        }
    }

    public static String getAdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 7457);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            try {
                if (getAdidMethod != null) {
                    // The method is invoked on the service instance that ServiceManager returns
                    // for the interface. A failure there, including a null service, is logged
                    // under the union tag and becomes a null return.
                    return (String) getAdidMethod.invoke(ServiceManager.get().getService(adjustServiceClss));
                }
            } catch (Exception e) {
                Timber.tag("union").e(e.getLocalizedMessage());
            }
            return null;
        }
    }

    public static void setUserInfo(long userId, String loginWay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, loginWay}, (Object) null, changeQuickRedirect, true, 7458);
        if (result.isSupported) {
            return;
        }
        // The id and login way are stored first, so the getsUserId call below reads the value just
        // set.
        GameSdkConfig.setsUserId(userId);
        GameSdkConfig.setLoginWay(loginWay);
        HashMap<String, Object> headerInfoMap = new HashMap();
        // 1 ^ (empty ? 1 : 0) gives 1 when a unique id is present and 0 when it is empty or null;
        // for example, a non-empty unique id gives 1 ^ 0 = 1.
        headerInfoMap.put("user_is_login", 1 ^ (TextUtils.isEmpty(GameSdkConfig.getUniqueId()) ? 1 : 0));
        headerInfoMap.put("unique_id", GameSdkConfig.getsUniqueIdLast());
        // A zero user id is treated as no user: the header map is still sent, but AppLog.setUserID
        // is not called.
        if (userId != 0L) {
            AppLog.setUserID(GameSdkConfig.getsUserId());
        }
        headerInfoMap.put("usdk_version", GameSdkConfig.SDK_VERSION);
        headerInfoMap.put("usdk_plugin_version", GameSdkConfig.PLUGIN_VERSION);
        headerInfoMap.put("app_package", SdkCoreData.getInstance().getAppContext().getPackageName());
        headerInfoMap.put("game_type", CloudConfigManager.getInstance().getGameType());
        headerInfoMap.put("device_id", AppLogContext.getInstance().getServerDeviceId());
        headerInfoMap.put("business_label", CloudConfigManager.getInstance().getBusinessLabel());
        headerInfoMap.put("app_id", SdkCoreData.getInstance().getConfig().appId);
        // The map is built fresh on each call, so what is passed holds only these keys and none of
        // the location fields set by setUserLocation.
        AppLog.setHeaderInfo(headerInfoMap);
    }


    /**
     * Last map that setUserLocation passed to AppLog. It starts empty and is replaced, not merged,
     * on each such call.
     */
    private static HashMap<String, Object> headerInfo = new HashMap<>();

    public static void setUserLocation(String country, String province, String city) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{country, province, city}, (Object) null, changeQuickRedirect, true, 7459);
        if (result.isSupported) {
            return;
        }
        // The stored user id and login way are written back unchanged, so callers can refresh the
        // location without supplying the user again.
        long userId = GameSdkConfig.getsUserId();
        GameSdkConfig.setsUserId(userId);
        GameSdkConfig.setLoginWay(GameSdkConfig.getLoginWay());
        HashMap<String, Object> headerInfoMap = new HashMap();
        headerInfoMap.put("user_is_login", 1 ^ (TextUtils.isEmpty(GameSdkConfig.getUniqueId()) ? 1 : 0));
        headerInfoMap.put("unique_id", GameSdkConfig.getsUniqueIdLast());
        headerInfoMap.put("country", country);
        headerInfoMap.put("province", province);
        headerInfoMap.put("city", city);
        headerInfoMap.put("usdk_version", GameSdkConfig.SDK_VERSION);
        headerInfoMap.put("app_package", SdkCoreData.getInstance().getAppContext().getPackageName());
        headerInfoMap.put("game_type", CloudConfigManager.getInstance().getGameType());
        headerInfoMap.put("device_id", AppLogContext.getInstance().getServerDeviceId());
        headerInfoMap.put("business_label", CloudConfigManager.getInstance().getBusinessLabel());
        headerInfoMap.put("app_id", SdkCoreData.getInstance().getConfig().appId);
        if (userId != 0L) {
            AppLog.setUserID(GameSdkConfig.getsUserId());
        }
        // channel_op is added only when a config object exists.
        if (SdkCoreData.getInstance().getConfig() != null) {
            headerInfoMap.put("channel_op", SdkCoreData.getInstance().getConfig().getChannelOp());
        }
        AppLog.setHeaderInfo(headerInfoMap);
        // Stored after setHeaderInfo, so getHeaderInfo returns the same map object that was last
        // sent.
        headerInfo = headerInfoMap;
    }

    /**
     * 获取包渠道
     */
    public static String getChannel(Context context, SdkConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, config}, (Object) null, changeQuickRedirect, true, 7460);
        if (result.isSupported) {
            return (String) result.result;
        } else if (context != null && config != null) {
            String flavor = "tob";
            // The prefix of flavor selects the fallback name: a flavor starting with cn ends in
            // bsdk, and any other flavor ends in GooglePlay.
            if (flavor.startsWith("cn")) {
                String pangoLinkChannel = AppLogContext.getInstance().getPangoLinkChannel(context);
                return !TextUtils.isEmpty(pangoLinkChannel) ? pangoLinkChannel : (!TextUtils.isEmpty(config.channel_data) ? config.channel_data : (StringUtils.isEmpty(config.channel) ? "bsdk" : config.channel));
            } else {
                String pangoLinkChannel = AppLogContext.getInstance().getPangoLinkChannel(context);
                // Priority order: the pango link channel from AppLogContext, then
                // config.channel_data, then config.channel. For example, no link channel, empty
                // channel_data and channel set to foo gives foo, while all three empty gives
                // GooglePlay.
                return !TextUtils.isEmpty(pangoLinkChannel) ? pangoLinkChannel : (!TextUtils.isEmpty(config.channel_data) ? config.channel_data : (StringUtils.isEmpty(config.channel) ? "GooglePlay" : config.channel));
            }
        } else {
            return "";
        }
    }

    public static HashMap<String, Object> getHeaderInfo() {
        // Returns the live map, not a copy, so a caller that edits it changes what later callers
        // see.
        return headerInfo;
    }
}
