package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.frameworks.core.monitor.MonitorContentProvider;
import com.bytedance.ugame.sdk.module.core.internal.monitor.MonitorManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MonitorPipelineTest {

    /** Lets the monitor thread run what it has, then the 30 s timer's flush and send. */
    private static void tick() {
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            if (i == 0) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
            }
        }
    }

    private static long rows(Context context, String table) {
        try (Cursor c = MonitorContentProvider.a(context, null, "SELECT count(*) FROM " + table, null)) {
            c.moveToNext();
            return c.getLong(0);
        }
    }

    @Test
    public void aMonitorEventIsStoredBatchedSentAndDeleted() throws Exception {
        StubServer server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        HttpClientHolder.setHttpClient(new SdkHttpClient());
        AppLog.init(app, new InitConfig("10001", "bsdk"));
        MonitorManager.INSTANCE.initMonitor(app);
        MonitorManager.INSTANCE.sendLog("sdk_init", new JSONObject().put("cost", 12));
        tick();

        StubServer.Request sent = server.received().get(0);
        JSONObject report = new JSONObject(sent.bodyText());
        JSONObject log = report.getJSONArray("data").getJSONObject(0);
        assertEquals("sdk_init", log.getString("log_type"));
        assertTrue(log.getLong("log_id") > 0);
        assertEquals(AppLog.getDid(), report.getJSONObject("header").getString("device_id"));
        assertEquals(0, rows(app, "t_local_log"));
    }
}
