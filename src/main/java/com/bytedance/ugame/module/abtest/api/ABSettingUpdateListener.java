package com.bytedance.ugame.module.abtest.api;

/**
 * Told when the settings have been fetched again.
 */
public interface ABSettingUpdateListener {
    void onSettingUpdate();
}
