/*
 * Makes a lone TextView the whole screen, starts SDK initialisation on the application context,
 * and writes the outcome into that view: the device id on success, or the failure message.
 */
package com.bytedance.ugame.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;

/**
 * The game's main activity: it initialises the SDK and shows how that went.
 */
public class MainActivity extends Activity {
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        setContentView(status);
        // status must be set before this call, because either callback writes to it; init gets the
        // Application rather than this activity.
        RocketCn.getInstance().init(getApplication(), new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                // The device id is read only after init has succeeded, with the activity as its
                // context.
                status.setText("init success: " + RocketCn.getInstance().getDeviceID(MainActivity.this));
            }

            @Override
            public void onFailed(String message) {
                status.setText("init failed: " + message);
            }
        });
    }
}
