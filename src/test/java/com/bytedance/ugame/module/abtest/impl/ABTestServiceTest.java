package com.bytedance.ugame.module.abtest.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.ugame.framework.module.applog.ITeaAgent;
import com.bytedance.ugame.framework.module.applog.InternalServiceManager;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.framework.module.util.SpUtil;
import com.bytedance.ugame.module.abtest.api.IABTestService;
import com.bytedance.ugame.module.abtest.api.PayConfig;
import com.bytedance.ugame.module.daemon.impl.settings.IMiraSettings;
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.core.internal.applog.ApplogHelper;
import com.ralrino.DaemonConfig;
import com.ralrino.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ABTestServiceTest {

    @After
    public void tearDown() {
        ServiceManager.get().onRelease();
        StubServer.start();
    }

    private static IABTestService startedWithLastSignIn(Application app) {
        SdkCoreData.appContext = app;
        AppLog.init(app, new InitConfig("180127", "multiface"));
        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());
        // no one signed in now: the ids of the last sign-in are asked for
        GameSdkConfig.setUniqueId("");
        SpUtil.setSharedPreferences("key_ab_cache_user_id", "open-7", app);
        SpUtil.setSharedPreferences("key_ab_cache_user_create_time", "1700000000", app);
        return ServiceManager.get().getService(IABTestService.class);
    }

    private static Intent scheduledIntent(Application app) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        return shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    public void theAlarmFetchesTheSettingsThatTheSettingsClassesAnswerAndTheListenerIsTold() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        IABTestService abTest = startedWithLastSignIn(app);

        // before any fetch the defaults answer
        assertNull(abTest.getWebViewSettings());
        assertNull(abTest.getPaySettings());
        assertNull(ServiceLocator.obtain(IMiraSettings.class).getMiraSettings());

        CountDownLatch told = new CountDownLatch(1);
        abTest.registerListener(told::countDown);
        abTest.init(app);
        Intent intent = scheduledIntent(app);
        assertEquals(UpdateSettingsService.class.getName(), intent.getComponent().getClassName());
        assertEquals(600_000L, intent.getLongExtra(UpdateSettingsService.REPEAT_INTERVAL_EXTRA, -1));

        server.clearReceived();
        Robolectric.buildIntentService(UpdateSettingsService.class, intent).create().get().onHandleIntent(intent);
        assertTrue(told.await(10, TimeUnit.SECONDS));

        StubServer.Request request = server.received().get(0);
        assertEquals("/union_sdk/settings", request.path);
        assertEquals("open-7", request.query.get("open_id"));
        assertEquals("1700000000", request.query.get("create_time"));
        assertEquals("unionSDK", request.query.get("sdk_name"));
        int variant = Math.floorMod("open-7".hashCode(), 2);
        assertEquals(Collections.singletonList("127.0.0.1"), abTest.getWebViewSettings().safeDomain);
        PayConfig.PayConfigInner pay = abTest.getPaySettings().mPayConfigInner;
        assertEquals(variant, pay.useNewPay);
        assertEquals(variant, pay.mAvailablePayChannel.get(0).paySubway);
        assertEquals("support@127.0.0.1", abTest.getCustomerServiceConfig().contractEmail);
        DaemonConfig mira = ServiceLocator.obtain(IMiraSettings.class).getMiraSettings();
        assertTrue(mira.active);
        assertEquals(60 + variant, mira.timeInterval);
        // the service armed the next poll
        assertEquals(UpdateSettingsService.class.getName(), scheduledIntent(app).getComponent().getClassName());

        // a new experiment fetches at once: the server's value wins over the default; a second registration keeps
        // the first default
        server.clearReceived();
        abTest.registerExperiment("no_such_experiment", "", "", "first");
        abTest.registerExperiment("no_such_experiment", "", "", "second");
        abTest.registerExperiment("sdk_monitor", "monitor switch", "", "default");
        String expected = variant == 0 ? "true" : "false";
        for (int i = 0; i < 100 && (server.received().size() < 2 || !expected.equals(abTest.getExperimentValue("sdk_monitor"))); i++) {
            Thread.sleep(100);
        }
        assertEquals(2, server.received().size());
        assertEquals(expected, abTest.getExperimentValue("sdk_monitor"));
        assertEquals("first", abTest.getExperimentValue("no_such_experiment"));
    }

    @Test
    public void aFailedFetchTellsNoListenerLeavesTheDefaultsAndThePollGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IABTestService abTest = startedWithLastSignIn(app);
        CountDownLatch told = new CountDownLatch(1);
        abTest.registerListener(told::countDown);
        abTest.init(app);
        Intent intent = scheduledIntent(app);
        System.setProperty(StubServer.HOST_PROPERTY, "http://127.0.0.1:1");

        Robolectric.buildIntentService(UpdateSettingsService.class, intent).create().get().onHandleIntent(intent);
        assertFalse(told.await(2, TimeUnit.SECONDS));
        assertNull(abTest.getWebViewSettings());
        assertEquals(UpdateSettingsService.class.getName(), scheduledIntent(app).getComponent().getClassName());
    }
}
