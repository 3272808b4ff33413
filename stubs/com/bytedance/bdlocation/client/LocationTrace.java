// Stand-in for the maker's location library (bdlocation): the trace an uploader is told about.
package com.bytedance.bdlocation.client;

public class LocationTrace {
}
