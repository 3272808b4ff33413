/*
 * Lazily created singleton that fronts the ISdkEngineService found through ServiceManager. init
 * plants a Timber tree if none exists, forwards to the service and then marks the engine
 * initialized, so later init calls do nothing. onEvent, changeLanguage and getComponent each look
 * up their service on every call.
 */
package com.bytedance.ugame.core;

import android.app.Application;
import android.content.Context;

import com.bytedance.ugame.framework.module.callback.ICallback;
import com.bytedance.ugame.framework.module.network.log.ReleaseTree;
import com.bytedance.ugame.framework.module.network.log.ThreadAwareDebugTree;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

import timber.log.Timber;

public class SdkEngine {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile SdkEngine sInstance;
    /**
     * Set only after the service's init returns, so an exception there leaves it false and a later
     * init call runs again.
     */
    private static boolean sInit;
    private SdkEngine() {}

    public static ChangeQuickRedirect changeQuickRedirect;

    public static SdkEngine getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,  6557);
        if (result.isSupported) {
            return (SdkEngine) result.result;
        }
        // The first check avoids the lock once the instance exists; the second, under the lock,
        // stops two threads from both creating one.
        if (sInstance == null) {
            synchronized (SdkEngine.class) {
                if (sInstance == null) {
                    sInstance = new SdkEngine();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application, SdkConfig sdkConfig, ICallback<SdkEngineCallback> callback) {
        if (!PatchProxy.proxy(new Object[]{application, sdkConfig, callback}, this, changeQuickRedirect, false, 6558).isSupported) {
            if (!sInit) {
                // Leaves any tree the host has already planted in place rather than adding a
                // second.
                if (Timber.treeCount() == 0) {
                    if (sdkConfig.mIsDebug) {
                        Timber.plant(new ThreadAwareDebugTree());
                    } else {
                        Timber.plant(new ReleaseTree());
                    }
                }
                ServiceManager.get().getService(ISdkEngineService.class).init(application, sdkConfig, callback);
                sInit = true;
            }
        }
    }

    /**
     * Any service class that ServiceManager knows can be fetched here, not only ISdkEngineService.
     */
    public <T> T getComponent(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 6559);
        if (result.isSupported) {
            return (T) result.result;
        }
        return ServiceManager.get().getService(clazz);
    }

    public void onEvent(String key, JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 6560).isSupported) {
            ServiceManager.get().getService(ISdkEngineService.class).onEvent(key, data);
        }
    }

    public void changeLanguage(Context context, String language) {
        if (!PatchProxy.proxy(new Object[]{context, language}, this, changeQuickRedirect, false, 6561).isSupported) {
            ServiceManager.get().getService(ISdkEngineService.class).changeLanguage(context, language);
        }
    }
}
