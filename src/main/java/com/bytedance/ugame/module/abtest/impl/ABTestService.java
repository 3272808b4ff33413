/*
 * Implements the experiment and settings service by delegating storage and fetching to
 * ServiceLocator and keeping the user identity used for requests. init stores the Application,
 * registers ForegroundTracker and a SettingsConfigProvider, and schedules a repeating alarm that
 * targets UpdateSettingsService. Each updateSettings call needs a server device id. It then takes
 * the open id and create time from GameSdkConfig and saves them to shared preferences, or reads
 * the saved pair back when no open id is set, before asking ServiceLocator to refresh. The tracker
 * calls updateSettings when the app returns to the foreground. updateSettings reads preferences
 * with the Application that init stores, so init has to run first.
 */
package com.bytedance.ugame.module.abtest.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ugame.framework.module.applog.AppLogContext;
import com.bytedance.ugame.framework.module.util.SpUtil;
import com.bytedance.ugame.module.abtest.api.ABSettingUpdateListener;
import com.bytedance.ugame.module.abtest.api.CustomerServiceConfig;
import com.bytedance.ugame.module.abtest.api.IABTestService;
import com.bytedance.ugame.module.abtest.api.PayConfig;
import com.bytedance.ugame.module.abtest.api.WebViewConfig;
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.ralrino.AlarmScheduler;
import com.ralrino.ServiceLocator;
import com.ralrino.ServiceRegistry;
import com.ralrino.SettingsListener;

import timber.log.Timber;

public class ABTestService implements IABTestService {

    private Application mApplication;
    private static final String KEY_CACHE_USER_ID = "key_ab_cache_user_id";
    private static final String KEY_CACHE_USER_TIME = "key_ab_cache_user_create_time";
    /**
     * Identity from the latest updateSettings call, exposed by getSdkOpenId and getCreateTime;
     * null until a call gets past the device id check.
     */
    private String mCacheSdkOpenId;
    private String mCacheCreateTime;

    /**
     * True until the first activity start, so the launch itself does not trigger a refresh from
     * ForegroundTracker.
     */
    private boolean isFirstUpdate = true;
    private ABSettingUpdateListener mABSettingUpdateListener;
    /**
     * Non-null while the polling alarm is scheduled, which guards against scheduling it twice.
     */
    private PendingIntent mPendingIntent;
    // Notifies the registered listener once, then unregisters itself
    private SettingsListener mSettingsUpdateListener = new SettingsListener() {

        @Override
        public void onSettingsChanged(SettingsData mSettingData) {
            if (mABSettingUpdateListener != null) {
                mABSettingUpdateListener.onSettingUpdate();
                mABSettingUpdateListener = null;
            }
            // Runs even when no listener is set, so each registerListener call arms a single
            // notification.
            ServiceLocator.unregisterListener(this);
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void init(Context context) {
        Timber.tag(TAG).v("init.");
        mApplication = (Application) context.getApplicationContext();
        mApplication.registerActivityLifecycleCallbacks(new ForegroundTracker());
        ServiceRegistry.register(SettingsConfigProvider.class, new SettingsConfigProviderImpl());

        startObserve();
    }

    // Schedules periodic settings polling through UpdateSettingsService
    private void startObserve() {
        if (mPendingIntent == null) {
            mPendingIntent = AlarmScheduler.startRepeatingAlarm(
                    SdkCoreData.getInstance().getAppContext(),
                    600,
                    UpdateSettingsService.class,
                    "polling_action");
        }
    }

    private void stopObserve() {
        if (mPendingIntent != null) {
            // Cancels with the same interval, service class and action that startObserve used,
            // then clears the intent so the alarm can be started again.
            AlarmScheduler.cancelAlarm(
                    SdkCoreData.getInstance().getAppContext(),
                    600,
                    UpdateSettingsService.class,
                    "polling_action");
            mPendingIntent = null;
        }
    }

    @Override
    public void updateSettings(boolean immediately) {
        if (TextUtils.isEmpty(AppLogContext.getInstance().getServerDeviceId())) {
            Timber.tag(TAG).v("perpare update Settings, but did is empty, ignore.");
            return;
        }
        String sdkOpenId = GameSdkConfig.getUniqueId();
        // Example: with no open id but a saved pair from an earlier session, the saved id and time
        // are reused; with nothing saved, both become empty strings.
        if (TextUtils.isEmpty(sdkOpenId)) {
            String cacheSdkOpenId = SpUtil.getSharedPreferences(KEY_CACHE_USER_ID,
                    mApplication, "");
            String cacheCreateTime = SpUtil.getSharedPreferences(KEY_CACHE_USER_TIME,
                    mApplication, "");
            mCacheSdkOpenId = cacheSdkOpenId;
            mCacheCreateTime = cacheCreateTime;
            Timber.tag(TAG).v("sdkOpenId and createTime is empty, cache sdkOpenId: %s, cache createTime: %s.", cacheSdkOpenId, cacheCreateTime);
        } else {
            mCacheSdkOpenId = sdkOpenId;
            mCacheCreateTime = GameSdkConfig.getUserCreateTime();
            // Persisting the pair lets a later call, made before an open id is available again,
            // fall back to it.
            SpUtil.setSharedPreferences(KEY_CACHE_USER_ID, mCacheSdkOpenId, mApplication);
            SpUtil.setSharedPreferences(KEY_CACHE_USER_TIME, mCacheCreateTime, mApplication);
            Timber.tag(TAG).v("cache sdkOpenId and crreateTime. sdkOpenId: %s, createTime: %s.", mCacheSdkOpenId, mCacheCreateTime);
        }
        Timber.tag(TAG).v("==== update Settings. immediately:" + immediately);
        ServiceLocator.updateSettings(immediately);
    }

    @Override
    public void registerExperiment(String key, String value, String defaultValue, String desc) {
        // A true result triggers an immediate refresh, since needRegister is passed as
        // immediately; a false result is logged as an already registered key and nothing is
        // fetched.
        boolean needRegister = ServiceLocator.obtain(GsdkABTestSettings.class).register(key, value, defaultValue, desc);
        if (needRegister) {
            Timber.tag(TAG).v("register experiment, key = " + key);
            updateSettings(needRegister);
        } else {
            Timber.tag(TAG).v(String.format("the key: %s has been registered.", key));
        }
    }

    @Override
    public void registerListener(ABSettingUpdateListener listener) {
        Timber.tag(TAG).v("register ABSettingUpdateListener.");
        // There is only one listener slot, so a second call replaces the first listener before it
        // has been notified.
        mABSettingUpdateListener = listener;
        ServiceLocator.registerListener(mSettingsUpdateListener, false);

    }

    @Override
    public String getExperimentValue(String key) {
        return ServiceLocator.obtain(GsdkABTestSettings.class).getValue(key);
    }

    @Override
    public WebViewConfig getWebViewSettings() {
        return ServiceLocator.obtain(UnionSdkSettings.class).webViewConfig();
    }

    @Override
    public PayConfig getPaySettings() {
        return ServiceLocator.obtain(UnionSdkSettings.class).payConfig();
    }

    @Override
    public CustomerServiceConfig getCustomerServiceConfig() {
        return ServiceLocator.obtain(UnionSdkSettings.class).customerServiceConfig();
    }

    Context getApplicationContext() {
        return this.mApplication;
    }

    public String getSdkOpenId() {
        return mCacheSdkOpenId;
    }

    public String getCreateTime() {
        return mCacheCreateTime;
    }


    // Counts started activities to detect foreground/background transitions
    @SuppressLint("NewApi")
    public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

        private int activityCount;

        private ForegroundTracker() {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A start while the count is 0 means the app moved to the foreground. Trace: starting
            // A counts 0 to 1, starting B 1 to 2, and stopping both brings it back to 0. Starting
            // A again finds 0 and, since this is no longer the first time, calls
            // updateSettings(false).
            if (activityCount <= 0) {
                activityCount = 0;
                Timber.tag(TAG).v("app is in foreground.");
                if (!isFirstUpdate) {
                    updateSettings(false);
                }
                isFirstUpdate = false;
            }
            activityCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount <= 0) {
                // Clamps so a stop without a matching start, such as for an activity started
                // before init registered the tracker, cannot push the count below zero.
                activityCount = 0;
                Timber.tag(TAG).v("app is in background.");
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
}
