package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ugame.module.daemon.impl.MiraDaemonService;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DaemonServiceManagerTest {

    @Test
    public void startsTheDaemonFromTheHomeActivityAgainOnTheSettingsPeriod() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("mira_settings", Context.MODE_PRIVATE).edit()
                .putString("mira_settings", "{\"is_active\":true,\"is_toast_hint\":false,\"time_interval\":30}").commit();
        SdkCoreData.homeActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication shadow = shadowOf(app);

        DaemonServiceManager.getInstance().startService();
        assertEquals(30, DaemonServiceManager.getInstance().getRestartDelaySeconds());
        assertEquals(MiraDaemonService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertNull(shadow.getNextStartedService());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MiraDaemonService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        DaemonServiceManager.getInstance().cancelRestart();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNull(shadow.getNextStartedService());
    }
}
