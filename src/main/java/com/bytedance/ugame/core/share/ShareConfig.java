/*
 * Gson-mapped share settings; appId has no SerializedName, so Gson matches it by field name, and
 * keys holds an org.json JSONObject.
 */
package com.bytedance.ugame.core.share;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ShareConfig {
    @SerializedName("enable")
    public boolean enable;

    @SerializedName("panelId")
    public String panelId;

    public String appId;

    @SerializedName("share_keys")
    public JSONObject keys;
}
