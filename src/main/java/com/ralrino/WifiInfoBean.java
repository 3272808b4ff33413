/*
 * Holds one WiFi network's name, MAC, signal strength and current-network flag, mapped by Gson
 * through the serialized names, and writes them back as a JSONObject under the same keys.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类主要用于解析WIFI相关信息
 */
public class WifiInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("wifi_name")
    public String wifiName;

    @SerializedName("wifi_mac")
    public String wifiMac;

    @SerializedName("rssi")
    public long rssi;

    @SerializedName("is_current")
    public int isCurrent;

    public JSONObject toJson() {
        // When the redirect reports the call as supported, its result is returned and the body
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1146);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject wifiObject = new JSONObject();
        try {
            wifiObject.put("wifi_name", wifiName);
            wifiObject.put("wifi_mac", wifiMac);
            wifiObject.put("rssi", rssi);
            wifiObject.put("is_current", isCurrent);
        } catch (JSONException e) {
            // A failed put returns null instead of a partial object, so callers must handle null.
            return null;
        }
        return wifiObject;
    }
}
