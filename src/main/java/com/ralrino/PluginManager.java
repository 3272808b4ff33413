/*
 * A singleton map from package name to PluginState. initStates replaces the whole map, and
 * updateState changes one entry and then tells HostApp's listener. All map access holds the
 * instance lock, and getStates returns a copy that can be iterated while updates go on.
 */
package com.ralrino;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugins' states as the host sees them. Each change goes to the host's state listener.
 */
public class PluginManager {

    private static final PluginManager sInstance = new PluginManager();

    private final Map<String, PluginState> mStates = new HashMap<>();

    public static PluginManager getInstance() {
        return sInstance;
    }

    public synchronized void initStates(Map<String, PluginState> states) {
        mStates.clear();
        mStates.putAll(states);
    }

    public void updateState(PluginState state) {
        synchronized (this) {
            // A new state replaces any earlier one for the same package.
            mStates.put(state.getPackageName(), state);
        }
        // The listener is called after the lock is released, so it can read states back without
        // deadlock.
        PluginStateListener2 listener = HostApp.getStateChangeListener();
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public synchronized PluginState getState(String packageName) {
        return mStates.get(packageName);
    }

    public synchronized Map<String, PluginState> getStates() {
        return new HashMap<>(mStates);
    }
}
