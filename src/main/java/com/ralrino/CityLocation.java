/*
 * Maps a city location whose JSON keys are lower-case onto public fields for Gson.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;

public class CityLocation {
    /**
     * These are primitive doubles, so a missing coordinate reads as 0.0 rather than null.
     */
    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("city")
    public String city;
    @SerializedName("country")
    public String country;

    @SerializedName("district")
    public String district;

    @SerializedName("province")
    public String province;

    @SerializedName("address")
    public String address;
    /**
     * A missing loc_time key leaves 0.
     */
    @SerializedName("loc_time")
    public long locTime;
}
