package com.ralrino;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The per-SDK monitors, one AppEnvironment per SDK app id, each storing and sending under that name. */
public class MonitorFacade {
    private static final Map<String, List<String>> sCollectUrls = new HashMap<>();

    /** Not kept: as for AppEnvironment, the remote settings fetch is not rebuilt. */
    public static void setSettingsUrls(String appId, List<String> urls) {
    }

    public static void setCollectUrls(String appId, List<String> urls) {
        sCollectUrls.put(appId, urls);
    }

    public static synchronized void initialize(Context context, String appId, JSONObject header, MonitorProviders.ExtraParamsProvider provider) {
        if (AppEnvironment.get(appId) != null) {
            return;
        }
        try {
            new AppEnvironment(context, appId, header, provider.getExtraParams()).collectUrls = sCollectUrls.get(appId);
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MonitorFacade.initialize");
        }
    }

    public static AppEnvironment getInstance(String appId) {
        return AppEnvironment.get(appId);
    }
}
