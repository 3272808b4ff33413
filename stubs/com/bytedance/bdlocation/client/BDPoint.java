// Stand-in for the maker's location library (bdlocation): a point to geocode.
package com.bytedance.bdlocation.client;

public class BDPoint {
    public final double latitude;
    public final double longitude;

    public BDPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
