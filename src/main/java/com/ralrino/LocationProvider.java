package com.ralrino;

/**
 * Gives TTNetUtil the player's country and city for the request parameters.
 */
public interface LocationProvider {
    String getCountry();

    String getCity();
}
