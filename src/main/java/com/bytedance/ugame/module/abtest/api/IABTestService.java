/*
 * Contract for a service holding remote experiment and settings values: initialise it with a
 * Context, request updates, register experiments with default values and an update listener, then
 * read experiment strings or typed config objects.
 */
package com.bytedance.ugame.module.abtest.api;

import android.content.Context;

import com.bytedance.ugame.framework.module.spi.IService;

public interface IABTestService extends IService {

    String TAG = "{IABTestService}";

    void init(Context context);

    void updateSettings(boolean immediately);

    void registerExperiment(String key, String name, String defaultValue, String desc);

    void registerListener(ABSettingUpdateListener listener);

    String getExperimentValue(String key);

    WebViewConfig getWebViewSettings();

    PayConfig getPaySettings();

    CustomerServiceConfig getCustomerServiceConfig();
}
