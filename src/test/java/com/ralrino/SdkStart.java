package com.ralrino;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;

/**
 * Starts the SDK as the game does (RocketCn.init, with RocketApplication as the app) and waits on the main looper
 * for the answer: the engine, monitors, local log and hot fix come up on the way.
 */
final class SdkStart {
    private SdkStart() {
    }

    static String start(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final String[] answer = new String[1];
        RocketCn.getInstance().init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                answer[0] = "success";
            }

            @Override
            public void onFailed(String errorMsg) {
                answer[0] = errorMsg;
            }
        });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return answer[0];
    }
}
