/*
 * Describes one named geographic unit; IpLocation reuses it for city, continent, country, district
 * and each subdivision.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;

public class GeoName {
    @SerializedName("ASCIName")
    public String asciName;
    @SerializedName("Code")
    public String code;
    /**
     * Numeric here, unlike Address.geoNameId, which Gson reads as a String.
     */
    @SerializedName("GeoNameID")
    public long geoNameId;
    @SerializedName("LocalID")
    public String localId;
    @SerializedName("MetropolitanCode")
    public String metropolitanCode;
    @SerializedName("Name")
    public String name;
}
