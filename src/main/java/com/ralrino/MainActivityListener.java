package com.ralrino;

import android.app.Application;

/**
 * Told the lifecycle of the game's main activity only (see MainActivityLifecycleCallbacks).
 */
public interface MainActivityListener extends Application.ActivityLifecycleCallbacks {
}
