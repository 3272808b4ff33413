package com.bytedance.ugame.rocketapi.privacy;

/**
 * Hears the user's answer on the privacy consent screen: true for agree, false for disagree.
 */
public interface IPrivacyListener {
    void onPrivacyResult(boolean isAgreed);
}
