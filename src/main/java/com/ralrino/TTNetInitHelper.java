package com.ralrino;

import android.app.Application;
import android.content.pm.PackageManager;

import com.bytedance.ugame.framework.module.network.ttnet.TTRetrofitFactory;
import com.bytedance.ugame.sdk.module.core.internal.network.TTService;

/**
 * Gives the SDK's Retrofit factory the app's package and version before TTNet starts, so the
 * User-Agent interceptor has them.
 */
public final class TTNetInitHelper {
    private TTNetInitHelper() {
    }

    public static void initSdkNetwork() {
        Application application = TTService.getTTContext();
        String versionName = null;
        try {
            versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        TTRetrofitFactory.init(application.getPackageName(), versionName, false, false, null);
    }
}
