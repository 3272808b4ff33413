package com.bytedance.ugame.rocketapi.ad.listener;

import android.view.View;

/**
 * Told what the user does with a shown splash ad.
 */
public interface SplashInteractionListener {
    void onAdShow(View view);

    void onAdClicked(View view);

    void onAdSkip();

    void onAdTimeOver();
}
