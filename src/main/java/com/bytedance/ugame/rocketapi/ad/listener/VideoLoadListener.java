/*
 * Callback interface for loading a video ad: success delivers a ShowableAd, material caching is
 * reported separately, and failure arrives as a code plus message.
 */
package com.bytedance.ugame.rocketapi.ad.listener;

import com.bytedance.ugame.rocketapi.ad.ShowableAd;

public interface VideoLoadListener {
    /**
     * 广告素材加载到内存回调
     */
    void onVideoCached();

    /**
     * @param ad
     * 视频广告数据加载成功
     */
    void onVideoAdLoad(ShowableAd ad);

    void onError(int errorCode, String errorMsg);
}
