package com.ralrino;

/**
 * Where the user is, as the location module last resolved it; requests carry it in intl_info.
 */
public interface LocationProvider {
    String getCountry();

    String getCity();
}
