// Stand-in for the maker's utility logger: debug logging through android.util.Log.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean debug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
