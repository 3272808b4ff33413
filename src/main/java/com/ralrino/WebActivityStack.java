/*
 * Keeps a shared, lock-guarded list of open web page activities, added as they open and later
 * pruned, finished or counted.
 */
package com.ralrino;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The web page activities that are open, oldest first.
 */
public class WebActivityStack {
    private static final WebActivityStack INSTANCE = new WebActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static WebActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes the activity and stops tracking it.
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        // Finishes the activity even when it was never tracked.
        activity.finish();
    }

    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Activities that are neither finishing nor destroyed.
     */
    public synchronized int getActivityCount() {
        // Prunes finishing or destroyed entries while counting, so this call also shrinks the
        // stored list; removing while looping over a copy avoids ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                activities.remove(activity);
            }
        }
        return activities.size();
    }
}
