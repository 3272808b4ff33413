/*
 * Acts as one login state listener that relays each result to every registered listener, in
 * registration order, through a shared singleton.
 */
package com.ralrino;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the login state listeners and tells each of them every login result.
 */
public class ListenerRegistry implements LoginStateManager.LoginStateListener {
    private static final ListenerRegistry instance = new ListenerRegistry();
    private final CopyOnWriteArrayList<LoginStateManager.LoginStateListener> listeners = new CopyOnWriteArrayList<>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void register(Context context, LoginStateManager.LoginStateListener listener) {
        // addIfAbsent skips a listener that is already held (by equals), so none is told twice.
        // The context goes unused.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void onStateChanged(boolean success) {
        for (LoginStateManager.LoginStateListener listener : listeners) {
            listener.onStateChanged(success);
        }
    }
}
