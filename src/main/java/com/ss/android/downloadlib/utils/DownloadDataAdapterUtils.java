/*
 * Packs download extra fields into a JSON string, adding the notification jump URL only when it is
 * non-empty.
 */
package com.ss.android.downloadlib.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDataAdapterUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String generateDownloadExtra(String extra, String notification_jump_url, boolean show_toast, String businessType){
        // The boolean is boxed as a Byte of 1 or 0 for the patch-proxy argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra, notification_jump_url, new Byte(show_toast ? (byte) 1 : (byte) 0), businessType}, null,
                changeQuickRedirect, true, 9210);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extra", extra);
            if(!TextUtils.isEmpty(notification_jump_url)){
                jsonObject.put("notification_jump_url", notification_jump_url);
            }
            jsonObject.put("show_toast", show_toast);
            jsonObject.put("business_type", businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, extra "a", an empty URL, show_toast true and type "b" give
        // {"extra":"a","show_toast":true,"business_type":"b"}.
        return jsonObject.toString();
    }
}
