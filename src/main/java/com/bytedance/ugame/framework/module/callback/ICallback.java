/*
 * Result callback with success and failure methods, each meant to run on the main thread and
 * taking possibly null data.
 */
package com.bytedance.ugame.framework.module.callback;

import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

@Keep
public interface ICallback<T> {
    @MainThread
    void onSuccess(@Nullable T data);

    @MainThread
    void onFailed(@Nullable T data);
}
