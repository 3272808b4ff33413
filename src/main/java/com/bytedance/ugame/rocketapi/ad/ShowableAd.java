package com.bytedance.ugame.rocketapi.ad;

import android.app.Activity;

/**
 * A loaded ad that the game shows when it wants.
 */
public interface ShowableAd {
    void show(Activity activity);
}
