// Stand-in for the aggregator's (dcproxy) log: android.util.Log under the tag "dcproxy" or the one given.
package com.dcproxy.framework.util;

import android.util.Log;

public final class DcLogUtil {
    private static final String TAG = "dcproxy";

    private DcLogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
