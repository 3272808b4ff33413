// Stand-in for the maker's location library (bdlocation): told when a location source fails to start.
package com.ralrino;

public interface LocationFailureHandler {
    void onLocationStartFailed();
}
