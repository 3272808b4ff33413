/*
 * Application-wide activity lifecycle callbacks that act only on the activity whose canonical
 * class name equals the main activity name from the core data. Each of that activity's lifecycle
 * events is forwarded to an optional MainActivityListener. Its creation also starts the
 * home-screen initialization, and its destruction calls the matching destroy hook. Every other
 * activity is ignored apart from log lines on create and destroy. The object must be registered
 * with the Application to receive any of these calls.
 */
package com.ralrino;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ugame.rocketapi.IRocketCnApi;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import timber.log.Timber;

public class MainActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the object is built, so the core data must already hold the name by then.
     * Anonymous or local activity classes have a null canonical name, and equals(null) is false,
     * so they never match.
     */
    private String mainActivityName = RocketCn.getInstance().getComponent(IRocketCnApi.class)
            .getCoreData().mainActivityName;
    /**
     * Single optional receiver, null until set; a later set replaces the earlier listener, and
     * every forwarding call checks for null first.
     */
    private MainActivityListener mainActivityListener = null;
    public void setMainActivityListener(MainActivityListener mainActivityListenerParam){
        mainActivityListener = mainActivityListenerParam;
    }
    public MainActivityListener getMainActivityListener(){
        return mainActivityListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity,savedInstanceState}, this, changeQuickRedirect, false, 6540).isSupported)
            return;
        Timber.tag("gsdk").e("Base LifecycleCallback onActivityCreate, activity = " + activity);
        // Compares the exact class name, so a subclass of the main activity does not match and
        // gets no forwarding.
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            Timber.tag("gsdk").e("Base LifecycleCallback onActivityCreate, ,main activity = " + activity);
            // Runs whether or not a listener is set, and before the listener hears about the
            // creation.
            RocketCn.getInstance().initOnHomeActivity(activity);
            if(mainActivityListener != null){
                Timber.tag("gsdk").e("Base LifecycleCallback onActivityCreate send, main activity = " + activity);
                mainActivityListener.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6541).isSupported)
            return;
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if(mainActivityListener != null){
                mainActivityListener.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6542).isSupported)
            return;
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if(mainActivityListener != null){
                mainActivityListener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6543).isSupported)
            return;
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if(mainActivityListener != null){
                mainActivityListener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6544).isSupported)
            return;
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if(mainActivityListener != null){
                mainActivityListener.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (PatchProxy.proxy(new Object[]{activity,outState}, this, changeQuickRedirect, false, 6545).isSupported)
            return;
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if(mainActivityListener != null){
                mainActivityListener.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6546).isSupported)
            return;
        Timber.tag("gsdk_xiaomi").e("Base LifecycleCallback onActivityDestory, activity = " + activity);
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            Timber.tag("gsdk_xiaomi").e("Base LifecycleCallback onActivityDestory, main activity = " + activity);
            if(mainActivityListener != null){
                Timber.tag("gsdk_xiaomi").e("Base LifecycleCallback onActivityDestory, main activity send= " + activity);
                // Unlike the create path, this destroy hook runs only when a listener is
                // registered, and it runs before the listener is told.
                RocketCn.getInstance().getComponent(IRocketCnApi.class).initOnHomeDestroyActivity(activity);
                mainActivityListener.onActivityDestroyed(activity);
            }
        }
    }
}
