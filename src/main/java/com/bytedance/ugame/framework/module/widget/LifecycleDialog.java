/*
 * A Dialog tied to the lifecycle of the AppCompatActivity it is built on, which can animate an
 * optional view in and out. showDialog and hideWithAnimation check the activity, the destroyed
 * flag and isShowing before acting. Showing starts a scale-and-fade-in on animView and then shows
 * the window. Hiding runs the reverse animation, whose end listener dismisses the dialog. On
 * activity destroy the dialog is dismissed and can never be shown again.
 */
package com.bytedance.ugame.framework.module.widget;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public class LifecycleDialog extends Dialog implements LifecycleObserver {
    /**
     * Set only when the context passed to a public constructor is an AppCompatActivity; while it
     * is null, canShow is false and showDialog does nothing.
     */
    private AppCompatActivity activity;
    /**
     * Set on activity destroy and never cleared, so after that the dialog can no longer be shown
     * or animated out.
     */
    private boolean destroyed;
    protected View animView = null;

    public LifecycleDialog(@NonNull Context context) {
        super(context);

        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
            activity.getLifecycle().addObserver(this);
        }
    }

    public LifecycleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
            activity.getLifecycle().addObserver(this);
        }
    }

    /**
     * Does not register with any lifecycle, so activity stays null and showDialog never shows a
     * dialog built this way.
     */
    protected LifecycleDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        hideWithAnimation();
        // The hide above returns early while the activity is finishing, so dismiss directly.
        if (isShowing()) {
            dismiss();
        }
        // Set last because hideWithAnimation returns at once when destroyed is true, which would
        // skip the hide.
        destroyed = true;
    }

    protected boolean canShow() {
        return activity != null && !activity.isFinishing() && !destroyed && !isShowing();
    }

    public void showDialog() {
        if (canShow()) {
            if (getAnimView() != null) {
                getAnimView().startAnimation(createShowAnimation());
            }
            show();
        }
    }

    public void hideWithAnimation() {
        if (activity == null || activity.isFinishing()  || destroyed || !isShowing()) {
            return;
        }
        if (getAnimView() != null) {
            getAnimView().startAnimation(createHideAnimation());
        } else {
            dismiss();
        }
    }

    private int animDuration = 100;

    public Animation createShowAnimation() {
        AnimationSet animationSet = new AnimationSet(true);

        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new LinearInterpolator());

        // Scales from 0 to full size around the view's centre, with pivots of 0.5 relative to the
        // view itself.
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1f, 0.34f, 1f));

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(animDuration);
        return animationSet;
    }


    public Animation createHideAnimation() {
        AnimationSet animationSet = new AnimationSet(true);

        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setInterpolator(new LinearInterpolator());

        Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1f, 0.34f, 1f));

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(animDuration);
        // Keeps the view at scale 0 and alpha 0 after the set ends, so it does not spring back to
        // full size before the dismiss runs.
        animationSet.setFillAfter(true);

        // Dismiss only after the hide animation has finished
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getAnimView() != null) {
                    // Posts the dismiss to the view's message queue instead of running it inside
                    // the animation callback; super.dismiss goes straight to Dialog's own dismiss.
                    getAnimView().post(new Runnable() {
                        @Override
                        public void run() {
                            LifecycleDialog.super.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return animationSet;
    }

    public View getAnimView() {
        return animView;
    }

    public void setAnimView(View animView) {
        this.animView = animView;
    }
}
