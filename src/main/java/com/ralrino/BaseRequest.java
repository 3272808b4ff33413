package com.ralrino;

import android.os.SystemClock;

/**
 * Times one step of the plugin framework and logs how long it took.
 */
public class BaseRequest {

    private final String mTag;
    private final String mName;
    private final long mStart;

    private BaseRequest(String tag, String name) {
        mTag = tag;
        mName = name;
        mStart = SystemClock.elapsedRealtime();
    }

    public static BaseRequest begin(String tag, String name) {
        return new BaseRequest(tag, name);
    }

    public long end(String step) {
        long cost = SystemClock.elapsedRealtime() - mStart;
        MiraLogger.i(mTag, mName + " " + step + " cost " + cost + " ms");
        return cost;
    }
}
