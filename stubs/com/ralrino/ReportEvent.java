// Stand-in for the maker's crash library (npth): the header of a report: app, device, runtime and the host's ids.
package com.ralrino;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ReportEvent {
    final JSONObject json = new JSONObject();

    public static ReportEvent create(Context context) {
        ReportEvent event = new ReportEvent();
        event.put("package", context.getPackageName());
        return event;
    }

    public static void applyCommonInfo(ReportEvent event) {
        event.put("os", "Android");
        event.put("os_version", Build.VERSION.RELEASE);
        event.put("device_model", Build.MODEL);
        event.put("aid", Npth.sAid);
        event.put("sdk_version", Npth.sVersion);
    }

    public static void applyRuntimeInfo(ReportEvent event) {
        Runtime runtime = Runtime.getRuntime();
        event.put("memory_used", runtime.totalMemory() - runtime.freeMemory());
        event.put("thread_count", Thread.activeCount());
    }

    public void setCommonParams(Map<String, Object> params) {
        put("common_params", new JSONObject(params));
    }

    public void setDeviceId(String deviceId) {
        put("device_id", deviceId);
    }

    public void setUserId(long userId) {
        put("user_id", userId);
    }

    void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
