/*
 * Contract that SdkEngine fetches from ServiceManager. Its init, event and language calls are
 * forwarded here unchanged.
 */
package com.bytedance.ugame.core;

import android.content.Context;

import com.bytedance.ugame.framework.module.callback.ICallback;
import com.bytedance.ugame.framework.module.spi.IService;

import org.json.JSONObject;

public interface ISdkEngineService extends IService {
    /**
     * 初始化
     */
    void init(Context appContext, SdkConfig sdkConfig, ICallback<SdkEngineCallback> callback);

    void onEvent(String key, JSONObject data);

    void changeLanguage(Context context, String language);

    String getLanguage();
}
