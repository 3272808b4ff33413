/*
 * Tracks whether the application has any started activity and tells registered listeners when that
 * changes. init registers lifecycle callbacks on the Application. After that, onActivityStarted
 * and onActivityStopped keep a running count of started activities. A move of the count up from
 * zero calls notifyListeners with false (foreground), and a move down to zero calls it with true
 * (background). Activities started before init are not counted.
 */
package com.ralrino;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.bdlocation.Util;

import java.util.ArrayList;
import java.util.List;

public final class ForegroundMonitor {

    /**
     * Shared by every caller and guarded by the class lock in add, remove and notify.
     */
    private static List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();
    private static int startedCount = 0;

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Checked before incrementing, so only the first started activity reports
                    // foreground: starting A moves 0 to 1 and notifies false, then starting B
                    // moves 1 to 2 silently.
                    if (startedCount == 0) {
                        notifyListeners(false);
                    }
                    startedCount++;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Decrementing first lets the last stop reach zero: with A and B started,
                    // stopping A moves 2 to 1 silently and stopping B moves 1 to 0.
                    startedCount--;
                    // No started activity left: the app went to the background
                    if (startedCount == 0) {
                        notifyListeners(true);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }
            };

    private ForegroundMonitor() {
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static void addListener(ForegroundListener listener) {
        synchronized (ForegroundMonitor.class) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ForegroundListener listener) {
        synchronized (ForegroundMonitor.class) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners run in registration order while the class lock is held, so addListener and
     * removeListener on other threads wait until notification finishes.
     */
    private static void notifyListeners(boolean isBackground) {
        synchronized (ForegroundMonitor.class) {
            if (!Util.isEmpty(listeners)) {
                for (ForegroundListener listener : listeners) {
                    listener.onForegroundChanged(isBackground);
                }
            }
        }
    }

    public interface ForegroundListener {
        void onForegroundChanged(boolean background);
    }
}
