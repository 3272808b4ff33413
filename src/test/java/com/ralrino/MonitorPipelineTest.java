package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ugame.sdk.module.core.internal.monitor.MonitorManager;

import org.json.JSONArray;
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

    @Test
    public void aMonitorEventIsStoredBatchedSentAndDeleted() throws Exception {
        StubServer server = StubServer.start();
        SdkStart.start(RuntimeEnvironment.getApplication());
        // the monitor lives for the process; Robolectric empties its thread's queue between tests
        AppEnvironment.getInstance().getMonitor().start();
        // past 100 waiting logs a batch goes out at once, whatever time the last one left
        for (int i = 0; i < 101; i++) {
            MonitorManager.INSTANCE.sendLog("sdk_init", new JSONObject().put("cost", i));
        }

        JSONObject report = null;
        for (int i = 0; i < 3 && report == null; i++) {
            tick();
            for (StubServer.Request r : server.received()) {
                if (r.path.equals("/monitor/collect/") && r.bodyText().contains("sdk_init")) {
                    report = new JSONObject(r.bodyText());
                }
            }
        }
        JSONArray data = report.getJSONArray("data");
        int sent = 0;
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("log_type").equals("sdk_init")) {
                assertTrue(data.getJSONObject(i).getLong("log_id") > 0);
                sent++;
            }
        }
        assertTrue(sent >= 99);
        assertTrue(report.getJSONObject("header").getString("device_id").length() > 0);
        long now = System.currentTimeMillis() / 1000 + 60;
        String left = AppEnvironment.getInstance().getMonitor().getLegacyLogSync(0, now, "sdk_init");
        assertEquals(101 - sent, new JSONObject(left).getJSONArray("data").length());
    }
}
