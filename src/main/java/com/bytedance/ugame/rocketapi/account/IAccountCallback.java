/*
 * Generic callback with failure and success hooks, each annotated for the main thread and allowing
 * a null payload.
 */
package com.bytedance.ugame.rocketapi.account;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

public interface IAccountCallback<T> {
    @MainThread
    void onFailed(@Nullable T data);

    @MainThread
    void onSuccess(@Nullable T data);
}
