/*
 * Shows a full-screen screen that hosts a PrivacyProtectionFragment. onCreate inflates the layout
 * by resource name through DynamicR and sets the orientation from the SDK config. It then passes
 * the launching intent's extras to the fragment as arguments and puts the fragment into the
 * nav_host_fragment container. The back key is ignored.
 */
package com.bytedance.ugame.module.privacy.impl.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.ralrino.PrivacyProtectionFragment;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DynamicR.getResId("activity_privacy", "layout"));
        try {
            // Orientation is requested on every API level except 26 (Android 8.0), where no
            // orientation is requested here.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                // Only the exact string sensorPortrait selects portrait; a null config or any
                // other value falls through to sensor landscape.
                if (SdkCoreData.getInstance().getConfig() != null && "sensorPortrait".equals(SdkCoreData.getInstance().getConfig().screenOrientation)){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        } catch (Exception e) {
            // A failure here leaves the orientation unchanged, and the rest of the setup still
            // runs.
            e.printStackTrace();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            // The fragment gets the intent's extras; the empty Bundle is used only when there is
            // no intent.
            bundle = getIntent().getExtras();
        }
        Fragment mPrivacyProtectionFragment = new PrivacyProtectionFragment();
        mPrivacyProtectionFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(DynamicR.getResId("nav_host_fragment", "id"), mPrivacyProtectionFragment).commit();
    }

    /**
     * Empty body, so pressing back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
