// Stand-in for the maker's analytics SDK (AppLog): keeps the device, install and user ids (the device ids in the
// app's SharedPreferences, made once per install), gives requests their common parameters, and records every event
// it is given in order. When the app lends it a network client, each event is also sent to the log server.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.bytedance.applog.network.INetworkClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppLog {
    private static final String PREFS = "applog_stats";
    private static final String EVENT_PATH = "https://log.example/service/2/app_log/";

    private static final List<IDataObserver> sDataObservers = new CopyOnWriteArrayList<>();
    private static final List<ISessionObserver> sSessionObservers = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> sEvents = new ArrayList<>();
    private static final ExecutorService sSender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "applog-sender");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile InitConfig sConfig;
    private static volatile String sDid = "";
    private static volatile String sIid = "";
    private static volatile String sOpenUdid = "";
    private static volatile String sUdid = "";
    private static volatile String sSsid = "";
    private static volatile String sSessionId;
    private static volatile long sUserId;
    private static volatile String sUserUniqueId;
    private static volatile HashMap<String, Object> sHeaderInfo = new HashMap<>();

    private AppLog() {
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            config.setVersion(info.versionName);
            config.setVersionCode(info.versionCode);
        } catch (Exception ignored) {
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean isNewUser = !prefs.contains("device_id");
        if (isNewUser) {
            Random random = new Random();
            // The ids are made locally at random here, while the real SDK gets device_id and
            // install_id from its device registration server.
            prefs.edit()
                    .putString("device_id", String.valueOf(1_000_000_000_000L + (random.nextLong() & 0xFFFFFFFFFFFL)))
                    .putString("install_id", String.valueOf(1_000_000_000_000L + (random.nextLong() & 0xFFFFFFFFFFFL)))
                    .putString("openudid", UUID.randomUUID().toString().replace("-", "").substring(0, 16))
                    .putString("udid", UUID.randomUUID().toString())
                    .apply();
        }
        sDid = prefs.getString("device_id", "");
        sIid = prefs.getString("install_id", "");
        sOpenUdid = prefs.getString("openudid", "");
        sUdid = prefs.getString("udid", "");
        sSsid = UUID.randomUUID().toString();
        sSessionId = UUID.randomUUID().toString();
        for (ISessionObserver observer : sSessionObservers) {
            observer.onSessionStart(System.currentTimeMillis(), sSessionId);
        }
        for (IDataObserver observer : sDataObservers) {
            observer.onIdLoaded(sDid, sIid, sSsid);
            observer.onRemoteIdGet(isNewUser, sDid, sIid, sSsid, sUdid, sOpenUdid, sOpenUdid);
            observer.onRemoteConfigGet(false, new JSONObject(commonParams()));
        }
    }

    public static InitConfig getInitConfig() {
        return sConfig;
    }

    public static void addDataObserver(IDataObserver observer) {
        sDataObservers.add(observer);
    }

    public static void addSessionHook(ISessionObserver observer) {
        sSessionObservers.add(observer);
    }

    public static String getDid() {
        return sDid;
    }

    public static String getIid() {
        return sIid;
    }

    public static String getSsid() {
        return sSsid;
    }

    public static String getOpenUdid() {
        return sOpenUdid;
    }

    public static String getUdid() {
        return sUdid;
    }

    public static String getAid() {
        return sConfig == null ? null : sConfig.getAid();
    }

    public static void getSsidGroup(Map<String, String> ids) {
        ids.put("device_id", sDid);
        ids.put("install_id", sIid);
        ids.put("ssid", sSsid);
    }

    public static String getUserID() {
        return String.valueOf(sUserId);
    }

    public static void setUserID(long userId) {
        sUserId = userId;
    }

    public static String getUserUniqueID() {
        return sUserUniqueId;
    }

    public static void setUserUniqueID(String userUniqueId) {
        sUserUniqueId = userUniqueId;
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        sHeaderInfo = headerInfo == null ? new HashMap<String, Object>() : headerInfo;
    }

    private static Map<String, String> commonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("device_id", sDid);
        params.put("iid", sIid);
        params.put("aid", getAid());
        params.put("channel", sConfig == null ? null : sConfig.getChannel());
        params.put("version_name", sConfig == null ? null : sConfig.getVersion());
        params.put("version_code", sConfig == null ? null : String.valueOf(sConfig.getVersionCode()));
        params.put("openudid", sOpenUdid);
        params.put("device_platform", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        return params;
    }

    /** Fills the common parameters into the map (fill: also those that are empty now). */
    public static void putCommonParams(Map<String, ? super String> params, boolean fill) {
        for (Map.Entry<String, String> entry : commonParams().entrySet()) {
            if (fill || (entry.getValue() != null && !entry.getValue().isEmpty())) {
                params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
    }

    /** Returns the url with the common parameters added to its query; those already there stay. */
    public static String addCommonParams(String url, boolean fill) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Map<String, String> params = new LinkedHashMap<>();
        putCommonParams(params, fill);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static void manualActivate() {
        onEventV3("activate", null);
    }

    public static void onEventV3(String event, JSONObject params) {
        final JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params == null ? new JSONObject() : params);
            record.put("local_time_ms", System.currentTimeMillis());
            record.put("session_id", sSessionId);
            record.put("user_unique_id", sUserUniqueId);
            record.put("header", new JSONObject(sHeaderInfo));
        } catch (JSONException ignored) {
        }
        synchronized (sEvents) {
            sEvents.add(record);
        }
        for (ISessionObserver observer : sSessionObservers) {
            observer.onSessionBatchEvent(System.currentTimeMillis(), sSessionId, record);
        }
        final INetworkClient client = sConfig == null ? null : sConfig.getNetworkClient();
        if (client != null) {
            sSender.execute(() -> client.post(addCommonParams(EVENT_PATH, true),
                    record.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8"));
        }
    }

    /** The events given so far, oldest first: {event, params, local_time_ms, session_id, user_unique_id, header}. */
    public static List<JSONObject> getEventRecord() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }
}
