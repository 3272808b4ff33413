/*
 * Maps one point-of-interest entry whose JSON keys are all lower-case; every value, including
 * location and distance, is kept as a String.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;

public class PoiItem {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("address")
    public String address;
    @SerializedName("location")
    public String location;
    @SerializedName("tel")
    public String tel;
    @SerializedName("direction")
    public String direction;
    /**
     * Kept as text, so parse it before comparing distances numerically.
     */
    @SerializedName("distance")
    public String distance;

    @SerializedName("poiweight")
    public String poiWeight;

    @SerializedName("businessarea")
    public String businessArea;
}
