package com.ralrino;

import android.util.Log;

/** Reports the monitor library's own failures, which it catches rather than throws. */
public class ExceptionMonitor {
    private static final ExceptionMonitor sInstance = new ExceptionMonitor();

    public static ExceptionMonitor getInstance() {
        return sInstance;
    }

    public void ensureNotReachHere(Throwable t, String message) {
        Log.e("ExceptionMonitor", message, t);
    }
}
