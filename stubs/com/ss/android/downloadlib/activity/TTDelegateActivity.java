// Stand-in for the ad-download library's delegate activity. It shows no dialog: it answers a permission request
// from what is already granted, through PermissionUtils.handleYes or handleNo with the first missing permission.
package com.ss.android.downloadlib.activity;

import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.utils.PermissionUtils;

public class TTDelegateActivity {
    public static void requestPermission(String reqCode, String[] permissions) {
        for (String permission : permissions) {
            if (!PermissionUtils.hasPermission(permission)) {
                PermissionUtils.handleNo(reqCode, permission);
                return;
            }
        }
        PermissionUtils.handleYes(reqCode);
    }
}
