package com.bytedance.ugame.rocketapi.ad.listener;

import com.bytedance.ugame.rocketapi.ad.ShowableAd;

/**
 * Receives the result of a banner or interaction ad request: an error with code and message, or the loaded ad.
 */
public interface ExpressLoadListener {
    void onError(int errorCode, String errorMsg);

    void onExpressAdLoad(ShowableAd ad);
}
