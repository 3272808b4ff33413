/*
 * Collects the string names of five account-related SDK operations and ties them to an annotation
 * used for lint checks.
 */
package com.bytedance.ugame.rocketapi;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RocketApiName {

    public static final String GSDK_API_USER_CENTER = "gsdk_api_open_user_center";
    public static final String GSDK_API_SWITCH_LOGIN = "gsdk_api_switch_login";
    public static final String GSDK_API_REAL_NAME_VERIFY = "gsdk_api_real_name_verfiy";
    public static final String GSDK_API_IS_VERIFY = "gsdk_api_is_verify";
    public static final String GSDK_API_SETTING_PASSWORD = "gsdk_api_set_password";
    /**
     * With SOURCE retention, GSDKApiName exists only for compile-time checks that a String marked
     * with it is one of these five constants.
     */
    @StringDef({
            GSDK_API_USER_CENTER,
            GSDK_API_SWITCH_LOGIN,
            GSDK_API_REAL_NAME_VERIFY,
            GSDK_API_IS_VERIFY,
            GSDK_API_SETTING_PASSWORD
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface GSDKApiName {
    }
}
