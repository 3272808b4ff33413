package com.bytedance.ugame.sdk.module.core.internal;

import android.content.Context;

import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.framework.module.spi.IService;

/**
 * An optional module handed to init that runs its own setup when the SDK initialises.
 */
public interface InitHook extends IService {
    void onInit(Context context, SdkConfig sdkConfig);
}
