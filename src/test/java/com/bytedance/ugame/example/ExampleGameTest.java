package com.bytedance.ugame.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.ugame.framework.module.model.CoreDataModel;
import com.bytedance.ugame.rocketapi.IRocketCnApi;
import com.bytedance.ugame.rocketapi.RocketApplication;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The example game under Robolectric, from its Application (RocketApplication) and launcher to its main activity and
 * the SDK's init. Each step prints what it returned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RocketApplication.class)
public class ExampleGameTest {

    @BeforeClass
    public static void startServers() {
        StubServer.start();
    }

    /** Waits on the main looper until the callback has an answer. */
    public static String awaitInit(final boolean withPermission) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        if (withPermission) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        }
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
        System.out.println("init -> " + answer[0]);
        return answer[0];
    }

    @Test
    public void startsFromTheLauncherToTheMainActivity() {
        CoreDataModel coreData = RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData();
        System.out.println("prepare -> main activity " + coreData.mainActivityName + ", splash " + coreData.splashLength + " ms");

        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent().putExtra("from", "launcher")).setup();
        assertNotNull(launcher.get().findViewById(android.R.id.content));
        assertEquals(null, shadowOf(launcher.get()).getNextStartedActivity());
        System.out.println("splash -> shown");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(coreData.splashLength));
        Intent started = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("launcher", started.getStringExtra("from"));
        assertTrue(launcher.get().isFinishing());
        System.out.println("main activity -> " + started.getComponent().getClassName());
    }

    @Test
    public void initSucceedsWithADeviceId() throws Exception {
        assertEquals("success", awaitInit(true));
        String did = RocketCn.getInstance().getDeviceID(RuntimeEnvironment.getApplication());
        assertFalse(did == null || did.isEmpty());
        System.out.println("device id -> " + did);

        assertEquals(AppLog.getDid(), did);
        assertEquals(AppLog.getIid(), RocketCn.getInstance().getInstallID(RuntimeEnvironment.getApplication()));
        assertEquals("1.3.1.0", RocketCn.getInstance().getHostVersion(RuntimeEnvironment.getApplication()));
        assertTrue(RocketCn.getInstance().getPluginVersion().isEmpty());
        assertEquals("1.0.0", RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannelVersion());
    }
}
