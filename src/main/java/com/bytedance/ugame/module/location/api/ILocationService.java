/*
 * Contract for the location module: set up the location SDK, look up and report the user's
 * country, re-send cached values, and read back stored location.
 */
package com.bytedance.ugame.module.location.api;

import android.app.Application;
import android.content.Context;

import com.bytedance.ugame.framework.module.spi.IService;
import com.bytedance.ugame.module.location.api.model.Location;

public interface ILocationService extends IService {
    void initLocationSDK(Application context);

    void reportCountry(Context context);

    void reportCountryCache(Context context);

    Location getLocationInfo(Context context);
}
