/*
 * Runtime permission requests routed through one static listener map. requestPermissions asks only
 * for permissions not yet granted, stores the listener under a fresh request code and calls
 * ActivityCompat. The hosting activity must then pass its onRequestPermissionsResult arguments to
 * dispatchPermissionResult. That method shows hint toasts, tells the listener whether all
 * permissions were granted and forgets it. When nothing needs asking, the listener is answered at
 * once.
 */
package com.ralrino;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.rocketapi.privacy.IPermissionReqListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态申请权限封装
 */
public class PermissionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * request code cycles within 0~255
     */
    private static int sIncRequestCode ;
    /**
     * Listeners stay here until a matching result is dispatched; a result that never arrives
     * leaves its entry in place.
     */
    private static Map<Integer, IPermissionReqListener> mListenerMap = new HashMap<>();

    public static void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, requestCode, permissions, grantResults}, null, changeQuickRedirect, true, 6547).isSupported) {
            return;
        }

        // Empty arrays mean the request was interrupted: the listener is told false and removed.
        if (permissions.length == 0 || grantResults.length == 0) {
            IPermissionReqListener cancelledListener = mListenerMap.remove(requestCode);
            if (cancelledListener != null) {
                cancelledListener.onPermissionRequest(false, permissions, grantResults);
            }
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Toasts only for denials with no rationale to show; showGrantToast itself shows
                // nothing for permissions other than camera and storage.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    showGrantToast(activity.getApplicationContext(), permissions[i]);
                }
            }
        }
        IPermissionReqListener listener = mListenerMap.get(requestCode);
        if (listener != null) {
            boolean allGranted = true;

            // Stops at the first denied entry, so the listener is called exactly once with false;
            // true is sent only when every result is granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listener.onPermissionRequest(false, permissions, grantResults);
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                listener.onPermissionRequest(true, permissions, grantResults);
            }
            mListenerMap.remove(requestCode);
        }
    }

    public static void requestPermission(Activity activity, String permission, IPermissionReqListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permission, listener}, null, changeQuickRedirect, true, 6548).isSupported) {
            return;
        }

        requestPermissions(activity, new String[]{permission}, listener);
    }

    public static void requestPermissions(Activity activity, String[] permissions, IPermissionReqListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, listener}, null, changeQuickRedirect, true, 6549).isSupported) {
            return;
        }

        // These early returns never call the listener, so a caller waiting on it gets no answer.
        if (activity == null || permissions == null || permissions.length <= 0) {
            return;
        }
        List<String> revokedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Null or empty entries are skipped; if every entry is empty, nothing is requested and
            // the listener is told true for the full array.
            if (TextUtils.isEmpty(permission)) {
                continue;
            }
            try {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    revokedPermissions.add(permission);
                }
            } catch (Exception e) {
                revokedPermissions.add(permission);
            }
        }
        if (!revokedPermissions.isEmpty()) {
            // Starting from 0, the first request gets code 1; after 255 comes 0, so codes run 1 to
            // 255, then 0 to 255 again and again.
            sIncRequestCode++;
            if (sIncRequestCode > 255) {
                sIncRequestCode = 0;
            }
            // put replaces any listener still waiting under the same code, which happens if that
            // request is still pending when the code comes round again.
            mListenerMap.put(sIncRequestCode, listener);
            ActivityCompat.requestPermissions(activity, revokedPermissions.toArray(new String[revokedPermissions.size()]), sIncRequestCode);
        } else if (listener != null) {
            // The zero-filled array reads as all granted because PackageManager.PERMISSION_GRANTED
            // is 0; it covers every entry passed in, not only the ones checked.
            int[] fakeResults = new int[permissions.length];
            listener.onPermissionRequest(true, permissions, fakeResults);
        }
    }

    public static void showGrantToast(Context context, String permission) {
        if (PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 6550).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // Message strings are looked up by resource name through DynamicR at show time.
        if (Manifest.permission.CAMERA.equals(permission)) {
            Toast.makeText(context,
                    context.getString(DynamicR.getResId("gsdk_webview_upload_permission_video", "string")),
                    Toast.LENGTH_SHORT).show();
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)||
                Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            Toast.makeText(context,
                    context.getString(DynamicR.getResId("gsdk_webview_upload_permission_file", "string")),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
