/*
 * Supplies the settings framework with its configuration, built from the registered
 * IABTestService's application context and a SettingsRequestService for requests. getConfig
 * returns null and logs an error when the registered service is not an ABTestService.
 * getLazyConfig always returns null.
 */
package com.bytedance.ugame.module.abtest.impl;

import com.bytedance.news.common.settings.SettingsConfig;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.module.abtest.api.IABTestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.AppUpdateInfo;
import com.ralrino.SettingsRequestService;

import timber.log.Timber;

public class SettingsConfigProviderImpl implements SettingsConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SettingsConfig getConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6797);
        if(proxy.isSupported){
            return (SettingsConfig) proxy.result;
        }
        IABTestService abTestService = ServiceManager.get().getService(IABTestService.class);
        // The context getter exists only on ABTestService, hence the type check and cast; a null
        // service also fails instanceof and takes the else branch.
        if (abTestService instanceof  ABTestService){
            return new SettingsConfig.Builder().
                    context(((ABTestService)abTestService).getApplicationContext()).
                    requestService(new SettingsRequestService())
                    .build();
        }else{
            Timber.tag("{IABTestService}").e("IABTestService's instance isn't instanceof ABTestService");
            return null;
        }
    }

    @Override
    public AppUpdateInfo getLazyConfig() {
        return null;
    }
}
