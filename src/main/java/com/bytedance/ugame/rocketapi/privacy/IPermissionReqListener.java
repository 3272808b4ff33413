package com.bytedance.ugame.rocketapi.privacy;

import android.support.annotation.NonNull;

/**
 * Hears the outcome of a runtime permission request: whether all were granted, with the permissions and their
 * grant results.
 */
public interface IPermissionReqListener {
    void onPermissionRequest(boolean isAllGranted, @NonNull String[] permissions, int[] grantResults);
}
