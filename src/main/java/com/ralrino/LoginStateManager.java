package com.ralrino;

/**
 * Login results for the parts of the SDK that act on them.
 */
public class LoginStateManager {

    public interface LoginStateListener {
        void onStateChanged(boolean success);
    }
}
