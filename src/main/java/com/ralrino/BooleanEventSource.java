/*
 * Holds at most one boolean listener and forwards each dispatched value to it; dispatching while
 * no listener is set does nothing.
 */
package com.ralrino;

public class BooleanEventSource {
    private BooleanListener listener;

    public void dispatch(boolean value) {
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }

    public void setListener(BooleanListener listener) {
        this.listener = listener;
    }

    public BooleanListener getListener() {
        return listener;
    }

    public interface BooleanListener {
        void onValueChanged(boolean value);
    }
}
