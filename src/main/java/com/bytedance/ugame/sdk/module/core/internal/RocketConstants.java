/*
 * Common key names for parameters and stored values, inherited by ChannelConstants so the same
 * keys are reachable through it.
 */
package com.bytedance.ugame.sdk.module.core.internal;

public class RocketConstants {
    // common key
    public static final String APP_ID = "app_id";
    public static final String APP_PACKAGE = "app_package";
    public static final String UNIQUE_ID = "unique_id";
    /**
     * Same text as the preference key GameSdkConfig writes as a literal for the last unique id;
     * changing one does not change the other.
     */
    public static final String UNIQUE_ID_LAST = "unique_id_last";
    public static final String DEVICE_ID = "device_id";
    public static final String SDK_APP_ID = "sdk_app_id";
    public static final String AID = "aid";

    public static final String REAL_PACKAGE_NAME = "real_package_name";
    public static final String CHANNEL_OP = "channel_op";
    public static final String IS_GUEST_ENTRANCE = "is_guest_entrance";

    public static final String ADJUST_ID = "adjust_id";
    /**
     * Matches the literal adid preference key in GameSdkConfig.
     */
    public static final String ADID = "adid";

    public static final String USER_IS_LOGIN = "user_is_login";
    public static final String ACCESS_TOKEN = "access_token";

    public static final String LOCATION_COUNTRY = "location_country";
    public static final String LOCATION_PROVINCE = "location_province";
    public static final String LOCATION_CITY = "location_city";
    public static final String LOCATION_COUNTRY_CODE = "location_country_code";
    public static final String IS_PAID = "is_paid";

    /**
     * A key name, unlike GameSdkConfig.SDK_VERSION, which holds the version text itself.
     */
    public static final String SDK_VERSION = "sdk_version";

    public static final String BAN_ODIN = "ban_odin";

    public static final String USDK_VERSION = "usdk_version";
    public static final String USDK_PLUGIN_VERSION = "usdk_plugin_version";

    //event send host
    public static final String KEY_EVENT_SEND_HOST = "event_send_host";

    /**
     * Same names as the game_type and business_label JSON keys in RequestCloudData.
     */
    public static final String GAME_TYPE = "game_type";

    public static final String BUSINESS_LABEL = "business_label";

}
