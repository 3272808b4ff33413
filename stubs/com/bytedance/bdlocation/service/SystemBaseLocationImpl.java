// Stand-in for the maker's location library (bdlocation): uploads a fix, with the base stations and Wi-Fi networks
// around it as BDLocationConfig allows, to the library's location server (the stand-in server's /location/upload/).
package com.bytedance.bdlocation.service;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.Util;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttnet.retrofit.SsRetrofitClient;
import com.ralrino.CellInfoProvider;
import com.ralrino.WifiInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class SystemBaseLocationImpl {
    static final String UPLOAD_URL = "https://lbs.bdlocation.example/location/upload/";

    private SystemBaseLocationImpl() {
    }

    public static void getAndUploadLocation(BDLocation location, Context context) throws Exception {
        if (!BDLocationConfig.isUpload()) {
            return;
        }
        JSONObject body = new JSONObject();
        if (location != null && BDLocationConfig.isUploadGPS()) {
            body.put("location", new JSONObject(Util.sGson.toJson(location)));
        }
        if (BDLocationConfig.isUploadBaseSite()) {
            body.put("base_stations", new JSONObject(Util.sGson.toJson(new CellInfoProvider(context).getCellInfo())));
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (BDLocationConfig.isUploadWIFI() && wifi != null) {
            JSONArray networks = new JSONArray();
            List<ScanResult> results = wifi.getScanResults();
            for (int i = 0; results != null && i < results.size() && i < BDLocationConfig.getWifiNum(); i++) {
                WifiInfoBean bean = new WifiInfoBean();
                bean.wifiName = results.get(i).SSID;
                bean.wifiMac = results.get(i).BSSID;
                bean.rssi = results.get(i).level;
                networks.put(bean.toJson());
            }
            body.put("wifi", networks);
        }
        new SsRetrofitClient().execute(new Request("POST", UPLOAD_URL, null,
                new TypedByteArray("application/json", body.toString().getBytes(StandardCharsets.UTF_8)),
                false, false, 0, null));
    }
}
