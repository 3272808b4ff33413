package com.bytedance.ugame.module.privacy.api;

import android.app.Activity;

import com.bytedance.ugame.framework.module.callback.ICallback;
import com.bytedance.ugame.framework.module.spi.IService;

/**
 * Privacy consent: whether it is still needed, and the consent screen whose answer (true for agree) comes back
 * through the callback's onSuccess.
 */
public interface IPrivacyService extends IService {
    boolean isNeedPrivateVerify();

    void showPrivacyProtectionDialog(Activity activity, ICallback<Boolean> callback);
}
