package com.ralrino;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Registered by SdkCoreData.init: writes each activity's lifecycle to the SDK's log, so that a log upload shows
 * what the game's screens did around an event.
 */
public class SdkActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "gsdk_lifecycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.tag(TAG).i("created %s", activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.tag(TAG).i("resumed %s", activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.tag(TAG).i("paused %s", activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.tag(TAG).i("destroyed %s", activity.getClass().getName());
    }
}
