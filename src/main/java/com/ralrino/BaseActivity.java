/*
 * Base FragmentActivity whose back handling cannot end in an exception: any Throwable from the
 * default back navigation is printed and the activity is finished instead.
 */
package com.ralrino;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @className: BaseActivity
 */
public class BaseActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6947).isSupported)
            return;
        try {
            super.onBackPressed();
        } catch (Throwable e) {// finish directly if back navigation fails
            e.printStackTrace();
            finish();
        }
    }
}
