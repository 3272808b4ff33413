// Stand-in for the maker's location library (bdlocation): its error log.
package com.ralrino;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logException(String tag, Throwable t) {
        Log.e(tag, "exception", t);
    }

    public static void logError(String tag, Throwable t) {
        Log.e(tag, "error", t);
    }
}
