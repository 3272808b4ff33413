/*
 * Adds channel-specific keys and server base addresses to RocketConstants; three of the addresses
 * choose a sandbox or production host from the SdkCoreData config.
 */
package com.bytedance.ugame.sdk.module.core.internal;

public class ChannelConstants extends RocketConstants {
    //渠道id
    public static final String CHANNEL_ID = "bsdk";
    //校验规则
    public static final String VERIFY_NAME = "verify_name";
    public static final String VERIFY_TYPE = "verify_type";

    // SDK服务端请求host
    public static final String BSDK_SERVER_URL = "https://sdk-api.example/";

    // GSDK服务端请求host
    public static final String GSDK_SERVER_URL =
            SdkCoreData.getInstance().getConfig().mIsSandBox ?
                    "https://game-sandbox.example/" :
                    "https://game-api.example/";

    /**
     * These non-constant fields are computed once, when the class initializes. The config must
     * already be set by then, and a later change to mIsSandBox does not switch them.
     */
    public static final String HEALTH_SERVER_URL =
            SdkCoreData.getInstance().getConfig().mIsSandBox ?
                    "https://health-test.example/" :
                    "https://health-api.example/";

    public static final String CUSTOMER_SERVICE =
            SdkCoreData.getInstance().getConfig().mIsSandBox ?
                    "https://support-sandbox.example/" :
                    "https://support.example/";
}
