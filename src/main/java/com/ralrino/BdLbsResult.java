package com.ralrino;

/**
 * The answer of the location library's lookup (BDLocationClient.getBdLBSResult): the position and the address found
 * for it.
 */
public class BdLbsResult {
    public LocationResult locationResult;

    public static class LocationResult {
        public double latitude;
        public double longitude;
        public AddressInfo addressInfo;
        public CountryInfo countryInfo;
    }

    public static class AddressInfo {
        public String country;
        public String province;
        public String city;
        public String district;
    }

    public static class CountryInfo {
        public String countryCode;
    }
}
