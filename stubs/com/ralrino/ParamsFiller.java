// Stand-in for the maker's crash library (npth): adds what the host attached to a report: the user data for its
// crash type, the tags and the host's key-value map.
package com.ralrino;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class ParamsFiller {
    private ParamsFiller() {
    }

    public static void fill(EventParams params, ReportEvent event, CrashType type) {
        Map<String, Object> custom = new HashMap<>();
        for (CrashType key : new CrashType[]{CrashType.ALL, type}) {
            NpthAttachUserData data = Npth.sUserData.get(key);
            if (data != null) {
                custom.putAll(data.getUserData(type));
            }
        }
        params.put("custom", new JSONObject(custom));
        params.put("filters", new JSONObject(Npth.sTags));
        SdkInfo info = AppInfoProvider.getAppInfo();
        try {
            Map<String, Integer> keyValues = info == null ? null : info.getKeyValueMap();
            if (keyValues != null) {
                event.put("key_values", new JSONObject(keyValues));
            }
        } catch (RuntimeException e) {
            Log.w("Npth", "key values unavailable", e);
        }
    }
}
