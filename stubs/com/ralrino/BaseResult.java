// Stand-in for the plugin framework's fast dex2oat activity watcher: the callbacks do nothing, as fast dex2oat is
// not rebuilt.
package com.ralrino;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class BaseResult implements Application.ActivityLifecycleCallbacks {
    private static final BaseResult sInstance = new BaseResult();

    public static BaseResult getInstance() {
        return sInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
