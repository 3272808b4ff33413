// Stand-in for the maker's location library (bdlocation): a client that answers from Android's LocationManager
// (or the mock fix set in BDLocationConfig) and finds the address with Android's Geocoder.
package com.bytedance.bdlocation.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.ralrino.BdLbsResult;

public class BDLocationClient {
    public interface Callback {
        void onLocationChanged(BDLocation location);

        void onError(BDLocationException error);
    }

    private final String tag;
    private int locationMode;
    private long maxCacheTime;
    private BDLocation lastLocation;
    private long lastTime;

    public BDLocationClient(String tag) {
        this.tag = tag;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    /** A fix this client found less than {@code maxCacheTime} ms ago is answered again without a new lookup. */
    public void setMaxCacheTime(long maxCacheTime) {
        this.maxCacheTime = maxCacheTime;
    }

    /** The current fix with its address, or null when no source has one. */
    public BDLocation getLocation() throws BDLocationException {
        if (lastLocation != null && System.currentTimeMillis() - lastTime < maxCacheTime) {
            return lastLocation;
        }
        BDLocation location = BDLocationConfig.getMockLocation();
        location = location != null ? new BDLocation(location) : systemLocation();
        if (location == null) {
            return null;
        }
        try {
            LocationUtil.geocode(location);
        } catch (Exception e) {
            throw new BDLocationException(e);
        }
        lastLocation = location;
        lastTime = System.currentTimeMillis();
        return location;
    }

    /** The lookup result for the current fix, or null when there is none. */
    public BdLbsResult getBdLBSResult(boolean needPoi) throws BDLocationException {
        BDLocation location = getLocation();
        return location == null ? null : LocationUtil.toLbsResult(location);
    }

    public void stopLocation() {
        lastLocation = null;
    }

    private BDLocation systemLocation() throws BDLocationException {
        Context context = BDLocationConfig.getContext();
        LocationManager manager = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            throw new BDLocationException(e);
        }
        if (best == null) {
            return null;
        }
        BDLocation location = new BDLocation(best.getProvider(), tag);
        location.setLatitude(best.getLatitude());
        location.setLongitude(best.getLongitude());
        location.setLocationType(locationMode);
        return location;
    }
}
