/*
 * Holds the GPS key of IpLocation; only the two coordinates are numeric.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;

public class GpsInfo {
    @SerializedName("Accuracy")
    public String accuracy;
    @SerializedName("Altitude")
    public String altitude;
    /**
     * Bound to the key spelled AltitudeAccurary, so only that exact JSON name fills this field.
     */
    @SerializedName("AltitudeAccurary")
    public String altitudeAccuracy;
    @SerializedName("Timestamp")
    public String timestamp;

    @SerializedName("Latitude")
    public double latitude;
    @SerializedName("Longitude")
    public double longitude;
}
