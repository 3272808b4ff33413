// Stand-in for the maker's location library (bdlocation): turns fixes into addresses (Android's Geocoder) and
// lookup results into fixes, and compares two fixes.
package com.bytedance.bdlocation;

import android.location.Address;
import android.location.Geocoder;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.ralrino.BdLbsResult;

import java.io.IOException;
import java.util.List;

public final class LocationUtil {
    private static Geocoder sGeocoder;

    private LocationUtil() {
    }

    /** The geocoder of BDLocationConfig's context and locale, made on first use. */
    public static synchronized Geocoder geocoder() {
        if (sGeocoder == null) {
            sGeocoder = new Geocoder(BDLocationConfig.getContext(), BDLocationConfig.getLocale());
        }
        return sGeocoder;
    }

    public static BDLocation locationResultToBDLocation(BdLbsResult.LocationResult result) {
        if (result == null) {
            return null;
        }
        BDLocation location = new BDLocation("lbs", "bdlocation");
        location.latitude = result.latitude;
        location.longitude = result.longitude;
        if (result.addressInfo != null) {
            location.country = result.addressInfo.country;
            location.administrativeArea = result.addressInfo.province;
            location.city = result.addressInfo.city;
            location.district = result.addressInfo.district;
        }
        if (result.countryInfo != null) {
            location.countryCode = result.countryInfo.countryCode;
        }
        return location;
    }

    /** The first level at which the two fixes differ: 1 country, 2 province, 3 city, 4 district; -1 if none. */
    public static int compareLocation(BDLocation before, BDLocation after) {
        String[][] levels = {{before.country, after.country}, {before.administrativeArea, after.administrativeArea},
                {before.city, after.city}, {before.district, after.district}};
        for (int i = 0; i < levels.length; i++) {
            if (levels[i][0] == null ? levels[i][1] != null : !levels[i][0].equals(levels[i][1])) {
                return i + 1;
            }
        }
        return -1;
    }

    /** Fills the address of {@code location} from the geocoder; false when it finds none. */
    public static boolean geocode(BDLocation location) throws IOException {
        if (!Geocoder.isPresent()) {
            return false;
        }
        List<Address> addresses = geocoder().getFromLocation(location.latitude, location.longitude, 1);
        if (addresses == null || addresses.isEmpty()) {
            return false;
        }
        Address address = addresses.get(0);
        location.country = address.getCountryName();
        location.administrativeArea = address.getAdminArea();
        location.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        location.district = address.getSubLocality();
        location.countryCode = address.getCountryCode();
        return true;
    }

    public static BdLbsResult toLbsResult(BDLocation location) {
        BdLbsResult result = new BdLbsResult();
        result.locationResult = new BdLbsResult.LocationResult();
        result.locationResult.latitude = location.latitude;
        result.locationResult.longitude = location.longitude;
        result.locationResult.addressInfo = new BdLbsResult.AddressInfo();
        result.locationResult.addressInfo.country = location.country;
        result.locationResult.addressInfo.province = location.administrativeArea;
        result.locationResult.addressInfo.city = location.city;
        result.locationResult.addressInfo.district = location.district;
        result.locationResult.countryInfo = new BdLbsResult.CountryInfo();
        result.locationResult.countryInfo.countryCode = location.countryCode;
        return result;
    }
}
