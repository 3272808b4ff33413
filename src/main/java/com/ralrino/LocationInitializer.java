/*
 * Starts location reporting in two stages: the cached country is reported on the calling thread,
 * then the location SDK is set up and the current country reported on the network I/O executor.
 */
package com.ralrino;

import android.app.Application;

import com.bytedance.ugame.core.SdkEngine;
import com.bytedance.ugame.framework.module.network.AppExecutors;
import com.bytedance.ugame.module.location.api.ILocationService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void initLocation(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 6551).isSupported)
            return;
        final ILocationService locationService =
                SdkEngine.getInstance().getComponent(ILocationService.class);
        locationService.reportCountryCache(application);
        AppExecutors.getInstance().networkIO()
                .execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6552).isSupported)
                            return;
                        // Runs in this order inside one task, so the live country report always
                        // follows SDK initialization; the cached report waits for neither.
                        locationService.initLocationSDK(application);
                        locationService.reportCountry(application);
                    }
                });
    }
}
