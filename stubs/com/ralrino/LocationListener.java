// Stand-in for the maker's location library (bdlocation): the listener a location cache holds for its owner.
package com.ralrino;

public interface LocationListener {
}
