/*
 * Hands init and event logging to the SdkCoreData singleton and keeps the chosen language in a
 * field of this instance, so getLanguage answers null until changeLanguage is first called.
 */
package com.bytedance.ugame.sdk.module.core.internal;

import android.content.Context;

import com.bytedance.ugame.core.ISdkEngineService;
import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.core.SdkEngineCallback;
import com.bytedance.ugame.framework.module.callback.ICallback;

import org.json.JSONObject;

/**
 * The engine service that SdkEngine reaches through ServiceManager: it runs on SdkCoreData.
 */
public class SdkEngineService implements ISdkEngineService {
    private String language;

    @Override
    public void init(Context appContext, SdkConfig sdkConfig, ICallback<SdkEngineCallback> callback) {
        SdkCoreData.getInstance().init(appContext, sdkConfig, callback);
    }

    @Override
    public void onEvent(String key, JSONObject data) {
        SdkCoreData.getInstance().sendLog(key, data);
    }

    @Override
    public void changeLanguage(Context context, String language) {
        // The language is only stored here; the context is not used and nothing else is told of
        // the change.
        this.language = language;
    }

    @Override
    public String getLanguage() {
        return language;
    }
}
