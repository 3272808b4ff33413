package com.ralrino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ugame.core.SdkEngineCallback;
import com.bytedance.ugame.framework.module.callback.ICallback;
import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.module.abtest.api.IABTestService;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;

/** Starts the SDK core as the channel does: the game's config, A/B tests, SdkCoreData.init, its main-thread steps. */
final class SdkStart {
    private SdkStart() {
    }

    static ConfigParser.ParsedConfig start(Application app) {
        DynamicR.init(app);
        ConfigParser.ParsedConfig config = new ConfigParser().parseConfig(app);
        ServiceManager.get().getService(IABTestService.class).init(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, new ICallback<SdkEngineCallback>() {
            public void onSuccess(SdkEngineCallback data) {
            }

            public void onFailed(SdkEngineCallback data) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return config;
    }
}
