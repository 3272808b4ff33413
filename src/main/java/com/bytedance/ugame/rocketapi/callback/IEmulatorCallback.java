package com.bytedance.ugame.rocketapi.callback;

import android.support.annotation.Keep;
import android.support.annotation.MainThread;

/**
 * Kept by name for code shrinking; both methods are annotated to run on the main thread.
 */
@Keep
public interface IEmulatorCallback<T> {
    /**
     * 检测成功
     *
     * @param t 检测结果
     */
    @MainThread
    void onSuccess(T t);

    /**
     * 检测失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    @MainThread
    void onFailed(int code, String message);
}
