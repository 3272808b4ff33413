/*
 * Shows an optional full-screen splash layout and then hands off to the app's main activity; that
 * activity's class name and the splash settings come from core data fetched through
 * RocketCn.getComponent(IRocketCnApi.class). onCreate prepares the window, the layout, a Handler
 * and a Runnable. onResume either posts that Runnable with the configured delay or hands off at
 * once, and onPause, onStop and onDestroy remove it. onSplashStop builds the hand-off Intent and
 * finishes this activity. As in RocketCn, each method first offers its call to PatchProxy.proxy
 * and skips its body when that reports isSupported.
 */
package com.bytedance.ugame.rocketapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ugame.framework.module.model.CoreDataModel;
import com.bytedance.ugame.framework.module.r.DynamicR;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SplashActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int SPLASH_SCREEN_LENGTH = 2000;
    private Handler handler;
    private CoreDataModel mCoreDataModel;
    private Runnable runnable;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7256).isSupported) {
            super.onCreate(bundle);
            // FEATURE_NO_TITLE must be requested before setContentView, or the framework throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Relies on getComponent returning non-null; the model is kept so onResume can reuse
            // it.
            this.mCoreDataModel = RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData();
            // Without a splash no layout is set, so the window stays blank until onResume hands
            // off.
            if (this.mCoreDataModel.hasSplash) {
                // The layout id is resolved by name and type through DynamicR instead of a
                // compiled R constant.
                setContentView(DynamicR.getResId("activity_splash", "layout"));
            }
            // The no-argument Handler binds to the looper of the calling thread, here the main
            // thread running onCreate, so the Runnable later runs on the UI thread.
            this.handler = new Handler();
            this.runnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7263).isSupported) {
                        SplashActivity.this.onSplashStop();
                    }
                }
            };
        }
    }

    protected void onSplashStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7257).isSupported) {
            Intent intent = new Intent();
            // Explicit target by class name; data and extras are copied so a launch URI or extras
            // given to the splash reach the main activity, and finish then drops the splash from
            // the back stack.
            intent.setClassName(this, RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData().mainActivityName);
            intent.setData(getIntent().getData());
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 7258).isSupported) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7259).isSupported) {
            super.onResume();
            if (this.mCoreDataModel == null) {
                this.mCoreDataModel = RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData();
            }
            if (this.mCoreDataModel.hasSplash) {
                // splashLength is used as milliseconds, so a value of 1500 waits 1500 ms. Each
                // resume posts a fresh full delay, so a splash interrupted by onPause restarts its
                // countdown.
                long delayMillis = this.mCoreDataModel.splashLength;
                // a splash length of 0 falls back to the default duration
                if (this.mCoreDataModel.splashLength == 0) {
                    delayMillis = SPLASH_SCREEN_LENGTH;
                }
                this.handler.postDelayed(this.runnable, delayMillis);
                return;
            }
            onSplashStop();
        }
    }

    @Override
    protected void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7260).isSupported) {
            super.onPause();
            // Removing the pending Runnable stops onSplashStop from launching the main activity
            // while this one is not in the foreground; onStop and onDestroy repeat the removal.
            this.handler.removeCallbacks(this.runnable);
        }
    }

    @Override
    protected void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7261).isSupported) {
            super.onDestroy();
            this.handler.removeCallbacks(this.runnable);
        }
    }

    @Override
    protected void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7262).isSupported) {
            super.onStop();
            this.handler.removeCallbacks(this.runnable);
        }
    }
}
