/*
 * Delivers a payment outcome to the caller on the main thread, and either callback may receive
 * null.
 */
package com.bytedance.ugame.rocketapi.pay;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

/**
 * 支付回调
 */
public interface IPayCallback<T> {

    @MainThread
    void onSuccess(@Nullable T t);

    @MainThread
    void onFailed(@Nullable T t);
}
