// Stand-in for the maker's location library (bdlocation): how often a location source reports (0: one fix).
package com.bytedance.bdlocation.client;

public class LocationOption {
    private long interval;

    public long getInterval() {
        return interval;
    }
}
