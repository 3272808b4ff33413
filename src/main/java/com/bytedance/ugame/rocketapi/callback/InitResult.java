/*
 * Carries no fields; its arrival in onSuccess is the whole result.
 */
package com.bytedance.ugame.rocketapi.callback;

import android.support.annotation.NonNull;

/**
 * 初始化成功回调参数.
 */
public class InitResult {

    @NonNull
    @Override
    public String toString() {
        return "InitResult{}";
    }
}
