/*
 * Holds SDK settings that Gson binds from JSON, each field under the key in its SerializedName.
 * Keys missing from the JSON leave the field initializers or Java defaults in place.
 * SdkEngine.init reads mIsDebug to pick the log tree. getChannelOp maps the APPLOG_CHANNEL value
 * to BSDK_CHANNEL_ID. getPayChannelOp prefers payChannel and otherwise falls back to getChannelOp.
 */
package com.bytedance.ugame.core;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.ugame.core.im.IMConfig;
import com.bytedance.ugame.core.push.TTPushConfig;
import com.bytedance.ugame.core.screenrecord.ScreenRecordConfig;
import com.bytedance.ugame.core.share.ShareConfig;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class SdkConfig {
    /**
     * Channel value that getChannelOp rewrites to BSDK_CHANNEL_ID.
     */
    public static final String APPLOG_CHANNEL = "GooglePlay";

    public static final String BSDK_CHANNEL_ID = "bsdkintl";
    public static final String BYTE_CN_CHANNEL_ID = "bsdk";

    @SerializedName("app_id")
    public String appId;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("package_name")
    public String packageName;
    /**
     * Defaults to BYTE_CN_CHANNEL_ID when the JSON has no "channel" key.
     */
    @SerializedName("channel")
    public String channel = BYTE_CN_CHANNEL_ID;
    /**
     * The -1 default survives only when "sdk_type" is absent from the JSON.
     */
    @SerializedName("sdk_type")
    public int sdkType = -1;
    @SerializedName("secret_id")
    public long secretId;
    @SerializedName("info1")
    public long info1;
    @SerializedName("info2")
    public long info2;
    @SerializedName("info3")
    public long info3;
    @SerializedName("info4")
    public long info4;
    @SerializedName("adjust_app_token")
    public String adjustToken;
    @SerializedName("has_splash")
    public boolean hasSplash;
    @SerializedName("splash_interval")
    public int splashInterval;
    @SerializedName("share")
    public ShareConfig shareConfig;
    @SerializedName("update_version_code")
    public int updateVersionCode;
    @SerializedName("is_private")
    public boolean isPrivate;
    @SerializedName("pay_channel")
    public String payChannel;
    @SerializedName("im")
    public IMConfig imConfig;
    @SerializedName("screen_record")
    public ScreenRecordConfig screenRecordConfig;
    @SerializedName("push")
    public TTPushConfig pushConfig;
    @SerializedName("main_activity")
    public String mainActivityName;

    @SerializedName("is_boe")
    public boolean mIsBoe;

    /**
     * SdkEngine.init plants ThreadAwareDebugTree when this is true and ReleaseTree otherwise, and
     * only if no tree is planted yet.
     */
    @SerializedName("is_debug")
    public boolean mIsDebug;

    @SerializedName("is_apply_version")
    public boolean isApplyVersion;

    @SerializedName("use_packet_channel")
    public boolean mUsePacketChannel;

    @SerializedName("is_sandbox")
    public boolean mIsSandBox;
    @SerializedName("plugin_sdk")
    public boolean isPluginSdk;

    @SerializedName("clean_app")
    public boolean cleanApp;

    @SerializedName("screen_orientation")
    public String screenOrientation;

    @SerializedName("channel_data")
    public String channel_data;
    @SerializedName("health_service")
    public boolean healthService;
    @SerializedName("game_type")
    public int gameType;

    @SerializedName("tracker_token")
    public String trackerToken;

    @SerializedName("autoThanos")
    public boolean autoThanos;

    /**
     * A supported PatchProxy result is returned in place of the mapping. For example, a channel of
     * "GooglePlay" returns "bsdkintl", while "bsdk" or any other value comes back unchanged,
     * including null.
     */
    public String getChannelOp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,  6555);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (APPLOG_CHANNEL.equals(channel)) {
            return BSDK_CHANNEL_ID;
        }
        return channel;
    }

    /**
     * Static field that PatchProxy consults for every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null or empty payChannel defers to getChannelOp. For example, payChannel null with channel
     * "GooglePlay" gives "bsdkintl", while payChannel "x" gives "x" whatever the channel.
     */
    public String getPayChannelOp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,  6556);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(payChannel)) {
            return getChannelOp();
        } else {
            return payChannel;
        }
    }
}
