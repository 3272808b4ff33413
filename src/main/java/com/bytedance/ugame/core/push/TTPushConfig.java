/*
 * Push settings bound by Gson from SdkConfig's "push" object. Each field reads the snake_case key
 * named in its SerializedName. A missing key leaves false, 0 or null, so enable is false unless
 * the JSON sets it.
 */
package com.bytedance.ugame.core.push;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TTPushConfig {
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("push_black_list")
    public String pushBlackList;
    @SerializedName("red_show_strategy")
    public String redShowStrategy;
    @SerializedName("red_max_show_times")
    public int redMaxShowTimes;
    @SerializedName("push_channel_id")
    public String pushChannelId;
    @SerializedName("red_badge_show")
    public boolean redBadgeShow;
    @SerializedName("push_channel_name")
    public String pushChannelName;
    @SerializedName("app_oversea_host")
    public String appOverseaHost;
    @SerializedName("push_app_name")
    public String pushAppName;
}
