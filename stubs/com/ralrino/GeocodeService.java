// Stand-in for the maker's location library (bdlocation): the geocoding service, answered by Android's Geocoder.
package com.ralrino;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDPoint;

public final class GeocodeService {
    private static final GeocodeService INSTANCE = new GeocodeService();

    public static GeocodeService getInstance() {
        return INSTANCE;
    }

    /** The address at {@code point} (WGS coordinates, as Android's geocoder takes them), or null when none is found. */
    public BDLocation geocode(BDPoint point, String coordinateType) {
        BDLocation location = new BDLocation("geocode", coordinateType);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        try {
            return LocationUtil.geocode(location) ? location : null;
        } catch (Exception e) {
            ErrorLogger.logException("GeocodeService", e);
            return null;
        }
    }
}
