/*
 * Base class for dislike-choice callbacks. It keeps the Activity given at construction for
 * subclasses to read through getActivity. Subclasses must implement the selected, cancel and
 * refuse outcomes.
 */
package com.bytedance.ugame.rocketapi.ad.listener;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class DislikeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity mActivity;

    public DislikeCallback(Activity activity) {
        this.mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public abstract void onSelected(int position, String value);

    public abstract void onCancel();

    public abstract void onRefuse();

}
