// Stand-in for the aggregator's (dcproxy) device id: a GUID made once per install and kept in its preferences.
package com.dcproxy.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DcDeviceUtil {
    private DcDeviceUtil() {
    }

    public static synchronized String getGUIDDeviceId() {
        SharedPreferences prefs = x.app().getSharedPreferences("dcproxy_device", Context.MODE_PRIVATE);
        String id = prefs.getString("guid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("guid", id).apply();
        }
        return id;
    }
}
