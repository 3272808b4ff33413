package com.ralrino;

/**
 * The logged-in user as the channel knows it, read when requests, bridges and security headers need it.
 */
public interface UserInfo2 {
    String getUserType();

    String getUserId();
}
