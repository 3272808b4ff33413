package com.bytedance.ugame.rocketapi.ad.listener;

import android.view.View;

/**
 * Receives the result of a splash ad request: an error with code and message, a timeout, or the
 * loaded view.
 */
public interface SplashLoadListener {

    /**
     * 广告请求失败回调
     *
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 广告请求超时回调
     */
    void onTimeout();

    /**
     * 广告请求成功回调
     *
     * @param view
     */
    void onLoad(View view);
}
