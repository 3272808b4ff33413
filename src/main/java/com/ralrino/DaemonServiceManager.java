/*
 * Keeps a daemon service running by starting it from the home activity and then re-posting itself
 * on a main-thread handler. A lazily created singleton reads the settings once, in its
 * constructor. An inactive config stops restarts, and an active one sets the delay and the toast
 * flag passed to the service. When not patched, startService ends by calling scheduleRestart,
 * which posts a runnable that calls startService again after the delay. Launches repeat until
 * cancelRestart sets the stopped flag and clears the handler's queue.
 */
package com.ralrino;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ugame.module.daemon.impl.MiraDaemonService;
import com.bytedance.ugame.module.daemon.impl.settings.IMiraSettings;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DaemonServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile DaemonServiceManager instance;
    private Handler mHandler;
    /**
     * Once true it is never reset, so startService skips the launch and scheduleRestart posts
     * nothing.
     */
    private boolean stopped;
    private int restartDelaySeconds;
    private boolean toastHint;
    public static final String TOAST_HINT_KEY = "isToastHint";

    private DaemonServiceManager() {
        this.stopped = false;
        this.restartDelaySeconds = 600;//默认600秒
        this.toastHint = false;
        this.mHandler = new Handler(Looper.getMainLooper());
        DaemonConfig miraSettings = ServiceLocator.obtain(IMiraSettings.class).getMiraSettings();
        if (miraSettings != null) {
            if (miraSettings.active) {
                // Delays under 20 seconds are raised to 20, e.g. 5 becomes 20 while 45 stays 45. A
                // null config keeps the 600-second default and no toast.
                if (miraSettings.timeInterval < 20) {
                    this.restartDelaySeconds = 20;
                } else {
                    this.restartDelaySeconds = miraSettings.timeInterval;
                }
                this.toastHint = miraSettings.toastHint;
            } else {
                // mHandler is created before the settings are read because this call clears its
                // queue.
                this.cancelRestart();
            }

        }
    }

    /**
     * 获取DaemonServiceManager实例, 使用单例模式
     */
    public static DaemonServiceManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 6890);
        if (proxy.isSupported) {
            return (DaemonServiceManager) proxy.result;
        } else {
            // The volatile field lets the unlocked check see a fully built instance, and the
            // second check under the lock stops two threads from both constructing one.
            if (instance == null) {
                synchronized (DaemonServiceManager.class) {
                    if (instance == null) {
                        instance = new DaemonServiceManager();
                    }
                }
            }

            return instance;
        }
    }

    public void startService() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6891).isSupported) {
            try {
                Activity activity = null;

                try {
                    // Nothing launches when the home activity is not an Activity, but the finally
                    // block still schedules the next attempt.
                    if (SdkCoreData.homeActivity instanceof Activity) {
                        activity = (Activity) SdkCoreData.homeActivity;
                    }
                    if (stopped) {
                        return;
                    }
                    if (activity != null) {
                        Intent intent = new Intent(activity, MiraDaemonService.class);
                        intent.putExtra("isToastHint", this.toastHint);
                        activity.startService(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                // This sits in finally so that neither an exception nor the early return can end
                // the loop. Once stopped, the call posts nothing.
                scheduleRestart();
            }
        }
    }

    public void scheduleRestart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6892).isSupported) {
            if (!stopped) {
                // The handler uses the main looper, so startService runs again on the main thread.
                // A 600-second delay becomes 600000 ms.
                mHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6894).isSupported) {
                            startService();
                        }
                    }
                }, restartDelaySeconds * 1000);
            }

        }
    }

    public void cancelRestart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6893).isSupported) {
            stopped = true;
            // A null token removes every pending callback and message on this handler, including
            // any queued restart.
            mHandler.removeCallbacksAndMessages((Object) null);
        }
    }

    public int getRestartDelaySeconds() {
        return this.restartDelaySeconds;
    }
}
