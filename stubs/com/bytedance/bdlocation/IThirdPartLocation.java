// Stand-in for the maker's location library (bdlocation): a location source that reports to a client callback.
package com.bytedance.bdlocation;

import android.os.Looper;

import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.LocationOption;

public interface IThirdPartLocation {
    void startLocation(BDLocationClient.Callback callback, LocationOption option, Looper looper) throws Exception;

    void stopLocation();
}
