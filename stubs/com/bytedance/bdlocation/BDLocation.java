// Stand-in for the maker's location library (bdlocation): one location fix and the address found for it.
package com.bytedance.bdlocation;

public class BDLocation {
    String provider;
    String source;
    double latitude;
    double longitude;
    long time;
    String country;
    String administrativeArea;
    String city;
    String district;
    String countryCode;
    int locationType;

    public BDLocation(String provider, String source) {
        this.provider = provider;
        this.source = source;
        this.time = System.currentTimeMillis();
    }

    public BDLocation(BDLocation other) {
        this(other.provider, other.source);
        latitude = other.latitude;
        longitude = other.longitude;
        time = other.time;
        country = other.country;
        administrativeArea = other.administrativeArea;
        city = other.city;
        district = other.district;
        countryCode = other.countryCode;
        locationType = other.locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public String getCity() {
        return city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }
}
