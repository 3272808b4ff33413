// Stand-in for the maker's location library (bdlocation): drives the app's location uploader. It starts the
// uploader when the app comes to the foreground (its first activity started) and cancels it when the app leaves
// (its last activity stopped).
package com.bytedance.bdlocation.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralrino.LocationUploader;

final class UploadDriver implements Application.ActivityLifecycleCallbacks {
    private final LocationUploader uploader;
    private int started;

    UploadDriver(LocationUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            uploader.onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            uploader.onCancel();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
