/*
 * Stores the Application for the network layer and sets up the TTNet stack and AppLog once. init
 * must run before getTTContext, which throws while no Application is stored. Each method first
 * asks PatchProxy whether the call is handled elsewhere; if so, it returns that outcome instead of
 * running its body.
 */
package com.bytedance.ugame.sdk.module.core.internal.network;

import android.app.Application;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.AppLogManager;
import com.ralrino.ApplicationContextHook;
import com.ralrino.TTNetDependImpl;
import com.ralrino.TTNetInitHelper;

public class TTService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is set only by init and read through getTTContext.
     */
    private static Application mApplication;

    public static void init(Application application, NetworkParams.ApiProcessHook<HttpRequestInfo> apiProcessHook) {
        if (PatchProxy.proxy(new Object[]{application, apiProcessHook}, null, changeQuickRedirect, true, 7525).isSupported) {
            return;
        }
        if (application == null) {
            throw new RuntimeException("parameters of application should not be null ");
        }
        // It is stored before the early return below, so getTTContext works even when other code
        // has already set up TTNet.
        mApplication = application;
        boolean isDepend = false;
        // If the lookup throws, the dependency is treated as absent and setup proceeds.
        try {
            isDepend =  TTNetInit.getTTNetDepend() != null;
        } catch (Throwable throwable) {
        }

        if (isDepend) {
            return;
        }
        // 初始化 ttnet
        TTNetInit.setTTNetDepend(new TTNetDependImpl());
        // This is reached only while no TTNet dependency is set. A later init finds the one
        // registered here and returns at the check above.
        TTNetInitHelper.initSdkNetwork();
        TTNetInit.tryInitTTNet(mApplication.getApplicationContext(),
                application,
                apiProcessHook,
                new ApplicationContextHook(application),
                null,
                true);

        // 初始化applog
        AppLogManager.getInstance(application).setEnabled(true);
    }

    public static Application getTTContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7526);
        if (result.isSupported) {
            return (Application) result.result;
        }
        ensureInitialized();
        return mApplication;
    }

    private static void ensureInitialized() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7527).isSupported) {
            return;
        }
        if (mApplication == null) {
            throw new RuntimeException("had you called init（）");
        }
    }

}
