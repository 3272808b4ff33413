/*
 * Holds a place record that Gson fills from JSON, with each public field bound to the capitalised
 * key named in its SerializedName annotation; keys missing from the input leave the field null.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Address {
    /**
     * Takes a JSON array of strings; the list stays null if the key is missing.
     */
    @SerializedName("AddressLines")
    public List<String> addressLines;
    @SerializedName("AdminArea")
    public String adminArea;
    @SerializedName("AreasOfInterest")
    public String areasOfInterest;
    @SerializedName("SubAdminArea")
    public String subAdminArea;
    @SerializedName("Locality")
    public String locality;
    @SerializedName("SubLocality")
    public String subLocality;
    @SerializedName("SubThoroughfare")
    public String subThoroughfare;
    @SerializedName("PostalCode")
    public String postalCode;
    @SerializedName("FeatureCode")
    public String featureCode;
    @SerializedName("GeoNameID")
    public String geoNameId;
    @SerializedName("TimeZone")
    public String timeZone;
    @SerializedName("Name")
    public String name;
}
