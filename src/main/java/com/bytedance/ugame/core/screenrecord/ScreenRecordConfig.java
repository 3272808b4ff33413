/*
 * Gson-mapped holder for two string settings read from the ve_appid and ve_license keys.
 */
package com.bytedance.ugame.core.screenrecord;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ScreenRecordConfig {

    @SerializedName("ve_appid")
    public String veAppId;

    @SerializedName("ve_license")
    public String veLicense;
}
