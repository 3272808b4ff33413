/*
 * Runs the monitor pipeline against the stub server with RocketApplication. Logs go from
 * MonitorManager, AppEnvironment and SdkMonitorManager into local storage, then out as batches to
 * /monitor/collect/, and are deleted once sent. tick() drives the "monitor_" looper threads and
 * moves the clock past the 30-second flush timer. stored() reads whatever is still kept for one
 * type. The later tests build LocalLogStore and LogReportManager directly per mode, to check
 * refused versions, legacy range deletes, trimming by time and reports without a header.
 */
package com.ralrino;

import com.bytedance.ugame.example.ExampleGameTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ugame.rocketapi.RocketApplication;
import com.bytedance.ugame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ugame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = RocketApplication.class)
public class MonitorPipelineTest {

    /** Lets the monitor threads run what they have, then the 30 s timer's flush and send. */
    private static void tick() {
        // Four rounds: the first drains pending work, then the clock jumps 31 s, and the remaining
        // rounds let the timer fire, flush to storage and send, each step posting the next.
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().getName().startsWith("monitor_")) {
                    shadowOf(looper).idle();
                }
            }
            if (i == 0) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
            }
        }
    }

    /**
     * Ticks up to three times and returns the first /monitor/collect/ request whose body contains
     * the text, parsed as JSON; null if none arrives.
     */
    private static JSONObject awaitReport(StubServer server, String text) throws Exception {
        for (int i = 0; i < 3; i++) {
            tick();
            for (StubServer.Request r : server.received()) {
                if (r.path.equals("/monitor/collect/") && r.bodyText().contains(text)) {
                    return new JSONObject(r.bodyText());
                }
            }
        }
        return null;
    }

    private static String stored(String type) {
        // The range is in seconds from 0 to a minute past now, so any log of that type stored
        // during the test falls inside it.
        return AppEnvironment.getInstance().getMonitor().getLegacyLogSync(0, System.currentTimeMillis() / 1000 + 60, type);
    }

    @Test
    public void aMonitorEventIsStoredBatchedSentAndDeleted() throws Exception {
        StubServer server = StubServer.start();
        ExampleGameTest.awaitInit(true);
        // the monitor lives for the process; Robolectric empties its thread's queue between tests
        AppEnvironment.getInstance().getMonitor().start();
        // past 100 waiting logs a batch goes out at once, whatever time the last one left
        for (int i = 0; i < 101; i++) {
            MonitorManager.INSTANCE.sendLog("sdk_init", new JSONObject().put("cost", i));
        }

        JSONObject report = awaitReport(server, "sdk_init");
        // Only sdk_init entries are counted; the batch may also carry other types logged during
        // init, and each sent entry must have a positive stored log id.
        JSONArray data = report.getJSONArray("data");
        int sent = 0;
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("log_type").equals("sdk_init")) {
                assertTrue(data.getJSONObject(i).getLong("log_id") > 0);
                sent++;
            }
        }
        // At least 99 of the 101 must be in the batch.
        assertTrue(sent >= 99);
        assertTrue(report.getJSONObject("header").getString("device_id").length() > 0);
        // Whatever was not sent stays stored: with 100 sent, exactly 1 remains; sent ones are
        // deleted.
        assertEquals(101 - sent, new JSONObject(stored("sdk_init")).getJSONArray("data").length());
    }

    @Test
    public void sentApiAndImageLogsLeaveTheirOwnStoresAndAreNotSentAgain() throws Exception {
        StubServer server = StubServer.start();
        ExampleGameTest.awaitInit(true);
        AppEnvironment env = AppEnvironment.getInstance();
        env.getMonitor().start();
        // An HTTP 200 API call recorded as an SLA log alongside an image log: the first batch must
        // carry both.
        env.monitorSLA(120, System.currentTimeMillis(), "https://game-api.example/a", "", "", 200, null);
        env.monitorCommonLog(MonitorConstants.TYPE_IMAGE_MONITOR, new JSONObject().put("uri", "https://img.example/b"));
        env.monitorCommonLog("sdk_login", new JSONObject().put("cost", 1));
        JSONObject first = awaitReport(server, "image_monitor");
        assertTrue(first.toString().contains("api_all"));

        server.clearReceived();
        // 101 new logs force the next batch; if the API and image logs had stayed stored after
        // their first send they would show up in it.
        for (int i = 0; i < 101; i++) {
            env.monitorCommonLog("sdk_login", new JSONObject().put("cost", i));
        }
        JSONObject second = awaitReport(server, "sdk_login");
        assertFalse(second.toString().contains("api_all"));
        assertFalse(second.toString().contains("image_monitor"));
    }

    @Test
    public void theSdkMonitorReportsUnderItsOwnHeader() throws Exception {
        StubServer server = StubServer.start();
        ExampleGameTest.awaitInit(true);
        AppEnvironment.getInstance().getMonitor().start();
        for (int i = 0; i < 101; i++) {
            SdkMonitorManager.INSTANCE.monitorEvent("sdk_pay", new JSONObject().put("step", "order"),
                    new JSONObject().put("cost", i), null);
        }

        JSONObject report = awaitReport(server, "sdk_pay");
        // The SDK monitor's header carries the host app id, the same "10001" the config parser
        // reads.
        assertEquals("10001", report.getJSONObject("header").getString("host_aid"));
        assertEquals("sdk_pay", report.getJSONArray("data").getJSONObject(0).getString("service"));
    }

    @Test
    public void legacyLogsAreDeletedByTheSecondsTheyAreAskedFor() throws Exception {
        ExampleGameTest.awaitInit(true);
        MonitorManager2 monitor = AppEnvironment.getInstance().getMonitor();
        // Called directly on MonitorManager2; the tick moves the log into storage where stored()
        // can read it.
        monitor.sendLog("legacy_probe", "legacy_probe", new JSONObject().put("n", 1), true, true);
        tick();
        assertTrue(stored("legacy_probe").contains("\"n\":1"));

        // Deletion takes the same seconds range as the read, so asking in seconds clears the probe
        // and an empty string is what stored() returns for nothing.
        monitor.deleteLegacyLogSync(0, System.currentTimeMillis() / 1000 + 60, "legacy_probe");
        assertEquals("", stored("legacy_probe"));
    }

    @Test
    public void logsBeforeTheTrimTimeAreDeleted() throws Exception {
        ExampleGameTest.awaitInit(true);
        MonitorManager2 monitor = AppEnvironment.getInstance().getMonitor();
        monitor.sendLog("trim_probe", "trim_probe", new JSONObject().put("n", 1), true, true);
        tick();
        assertTrue(stored("trim_probe").contains("\"n\":1"));

        // The trim time is in milliseconds, one minute ahead, so the probe stored earlier falls
        // before it; the trim runs on a monitor thread, hence the tick.
        monitor.trimLogsBefore(System.currentTimeMillis() + 60_000);
        tick();
        assertEquals("", stored("trim_probe"));
    }

    @Test
    public void aRefusedVersionKeepsItsLogsWhenTheNextVersionIsSent() throws Exception {
        // Both the batched "by_count" mode and the "legacy" range upload are checked with the same
        // setup.
        for (String mode : new String[]{"by_count", "legacy"}) {
            LocalLogStore store = new LocalLogStore(RuntimeEnvironment.getApplication(), mode);
            // Two entries of the same service differ only by version id 1 and 2, so they go out as
            // two separate reports.
            for (long version = 1; version <= 2; version++) {
                store.insertLog(LogEntry.forService("sdk_init").setAction("sdk_init").setExtra("{\"cost\":1}").withVersionId(version));
            }
            SettingsRegistry.registerConfig(mode, new DefaultMonitorConfig() {
                @Override
                public List<String> getFilterList() {
                    return Collections.singletonList("monitor");
                }

                @Override
                public JSONObject getExtraJson() {
                    return new JSONObject();
                }
            });
            // the first version's report is refused, the second's is taken
            int[] sends = {0};
            // Post-increment makes the first send see 0 > 0 and be refused, and every later one
            // accepted.
            LogSender.register(mode, "monitor", body -> sends[0]++ > 0);
            LogReportManager manager = new LogReportManager(RuntimeEnvironment.getApplication(), mode, store, new ArrayList<>(), new HashMap<>());
            manager.loadConfig();
            if (mode.equals("legacy")) {
                manager.uploadLegacyLogs(new LegacyLogRequest(0, System.currentTimeMillis() + 60_000, null));
            } else {
                manager.packAndSendLog(true);
            }
            List<? extends LogEntry> left = store.getSampledLogs(null, 10);
            // Two sends happened, and only the refused version 1 entry is left in the store.
            assertEquals(mode, 2, sends[0]);
            assertEquals(mode, 1, left.size());
            assertEquals(mode, 1, left.get(0).versionId);
        }
    }

    @Test
    public void aReportWithoutItsHeaderStaysStored() {
        // Only the filter list is overridden here, unlike the config above, which also supplies an
        // empty extra JSON.
        LocalLogStore store = new LocalLogStore(RuntimeEnvironment.getApplication(), "no_header");
        store.insertLog(LogEntry.forService("sdk_init").setAction("sdk_init").setExtra("{\"cost\":1}"));
        SettingsRegistry.registerConfig("no_header", new DefaultMonitorConfig() {
            @Override
            public List<String> getFilterList() {
                return Collections.singletonList("monitor");
            }
        });

        new LogReportManager(RuntimeEnvironment.getApplication(), "no_header", store, new ArrayList<>(), new HashMap<>())
                .packAndSendLog(true);
        // With no header the report is not taken as sent, so the single entry is still stored.
        assertEquals(1, store.getSampledLogs(null, 10).size());
    }
}
