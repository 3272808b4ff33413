/*
 * Turns latitude and longitude into a readable country, city and province string in two ways, both
 * returning null when no location comes back. reverseGeocode asks GeocodeService to geocode a WGS
 * point. queryLbsLocation first installs the coordinates as a mock location in BDLocationConfig,
 * then asks a BDLocationClient for an LBS result, and also adds the country code.
 */
package com.ralrino;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDPoint;

public class LocationHelper {

    /**
     * 根据 WGS 坐标进行反地理编码
     *
     * @param latitude  WGS坐标系纬度
     * @param longitude WGS坐标系经度
     */
    public static String reverseGeocode(double latitude, double longitude) {
        String result = null;
        BDPoint seperatePoint = new BDPoint(latitude, longitude);
        // "wgs" marks the point as WGS coordinates. A null result leaves result null.
        BDLocation location = GeocodeService.getInstance().geocode(seperatePoint, "wgs");
        if (location != null) {
            // Missing fields are concatenated as the text "null". For example, the result can read
            // "country: X   city: null     province: Y".
            result = "country: " + location.getCountry()
                    + "   city: " + location.getCity()
                    + "     province: " + location.getAdministrativeArea();
        }
        return result;
    }

    public static String queryLbsLocation(double latitude, double longitude) {
        String result = null;
        // The mock location is set through a static config, so the client below reports these
        // coordinates instead of a device fix. This method does not clear it afterwards.
        BDLocation bdLocation = new BDLocation("Mock", "Mock");
        bdLocation.setLatitude(latitude);
        bdLocation.setLongitude(longitude);
        BDLocationConfig.setMockLocation(bdLocation);

        try {
            BDLocationClient locationClient = new BDLocationClient("projectG");
            // This call runs synchronously on the caller's thread.
            BdLbsResult lbsResult = locationClient.getBdLBSResult(false);
            if (lbsResult != null) {
                if (lbsResult.locationResult != null) {
                    BDLocation tmpBdLocation = LocationUtil.locationResultToBDLocation(lbsResult.locationResult);
                    if (tmpBdLocation != null) {
                        String country = tmpBdLocation.getCountry();
                        String province = tmpBdLocation.getAdministrativeArea();
                        String city = tmpBdLocation.getCity();
                        // countryInfo may be absent, in which case the code prints as "null".
                        String countryCode = lbsResult.locationResult.countryInfo != null
                                ? lbsResult.locationResult.countryInfo.countryCode : null;
                        result = "country: " + country
                                + "   city: " + city
                                + "     province: " + province
                                + "  countryCode: " + countryCode;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here leaves result null, or the string if it was already built.
            e.printStackTrace();
        }
        return result;
    }
}
