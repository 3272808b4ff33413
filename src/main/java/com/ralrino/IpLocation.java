/*
 * Nests GeoName records for each region level, a GpsInfo under GPS and an Address under Place, all
 * filled by Gson in one parse.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;

public class IpLocation {
    @SerializedName("City")
    public GeoName city;
    @SerializedName("Continent")
    public GeoName continent;
    @SerializedName("Country")
    public GeoName country;
    @SerializedName("District")
    public GeoName district;
    @SerializedName("GPS")
    public GpsInfo gps;
    @SerializedName("ISP")
    public String isp;
    @SerializedName("LocateMethod")
    public String locateMethod;
    @SerializedName("Place")
    public Address place;
    /**
     * Read from a JSON array; null when the key is absent, so check before iterating.
     */
    @SerializedName("Subdivisions")
    public GeoName[] subdivisions;
    @SerializedName("Timestamp")
    public String timestamp;
}
