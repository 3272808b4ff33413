package com.bytedance.ugame.module.location.api.model;

/**
 * The stored location of the player: country, province, city and country code.
 */
public class Location {
    private final String country;
    private final String province;
    private final String city;
    private final String countryCode;

    public Location(String country, String province, String city, String countryCode) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }
}
