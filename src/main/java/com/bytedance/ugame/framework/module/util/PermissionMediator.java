package com.bytedance.ugame.framework.module.util;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bytedance.ugame.rocketapi.privacy.IPermissionReqListener;
import com.ralrino.PermissionHelper;

/**
 * Runtime permissions for the SDK's own screens, through PermissionHelper: the activity hands its
 * onRequestPermissionsResult to dispatchPermissionResult, which answers the callback given to checkPermission.
 */
public class PermissionMediator {

    public static void checkPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        PermissionHelper.requestPermissions(activity, permissions, callback);
    }

    public static void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Answered through the three-argument form; both forms do nothing here, so subclasses may call super.
     */
    public static class PermissionCallback implements IPermissionReqListener {
        public void onPermissionRequest(boolean isAllGranted, String permission) {
        }

        @Override
        public void onPermissionRequest(boolean isAllGranted, @NonNull String[] permissions, int[] grantResults) {
        }
    }

    public static class ab extends PermissionCallback {
    }
}
