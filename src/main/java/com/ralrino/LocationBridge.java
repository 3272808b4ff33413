/*
 * Gives TTNetUtil a location provider whose country and city come from the given location service
 * each time they are asked for, so the network layer reads current values rather than ones
 * captured at setup. The anonymous provider holds strong references to the context and the
 * service. Each getter returns "" when the service has no location for the context.
 */
package com.ralrino;

import android.content.Context;

import com.bytedance.ugame.module.location.api.ILocationService;
import com.bytedance.ugame.module.location.api.model.Location;
import com.bytedance.ugame.sdk.module.core.internal.network.ttnet.TTNetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LocationBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initLocationContext(final Context context, final ILocationService locationService) {
        if (PatchProxy.proxy(new Object[]{context, locationService}, null, changeQuickRedirect, true, 6991).isSupported) {
            return;
        }
        TTNetUtil.setLocationContext(new LocationProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getCountry() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6992);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // Queried afresh on each call. getCountry and getCity make separate lookups, so a
                // country and a city read back to back may come from different results.
                Location locationInfo = locationService.getLocationInfo(context);
                return locationInfo == null ? "" : locationInfo.getCountry();
            }

            @Override
            public String getCity() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6993);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                Location locationInfo = locationService.getLocationInfo(context);
                return locationInfo == null ? "" : locationInfo.getCity();
            }
        });
    }
}
