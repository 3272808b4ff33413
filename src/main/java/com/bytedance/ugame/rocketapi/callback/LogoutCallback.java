package com.bytedance.ugame.rocketapi.callback;

/**
 * Told when the user logged out, whoever asked for it.
 */
public interface LogoutCallback {
    void onLogout();
}
