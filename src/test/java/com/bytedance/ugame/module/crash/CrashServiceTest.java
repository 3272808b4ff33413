/*
 * Tests crash reporting to the StubServer's /monitor/collect/c/crash path. An uncaught exception
 * on a worker thread must produce a JAVA report whose header, custom and filters carry the SDK
 * version, hashed device id, plugin versions and the added params and tags. A main thread blocked
 * for six seconds must produce exactly one ANR report. The ANR test goes through RocketApplication
 * and ExampleGameTest.awaitInit. anrReports filters received requests by path and crash_type.
 */
package com.bytedance.ugame.module.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.ugame.example.ExampleGameTest;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.module.crash.api.ICrashService;
import com.bytedance.ugame.rocketapi.RocketApplication;
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.core.internal.network.ttnet.TTNetUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CrashServiceTest {

    @Test
    public void anUncaughtExceptionOnAThreadIsReportedWithTheSdksTags() throws Exception {
        StubServer server = StubServer.start();
        server.clearReceived();
        Application app = RuntimeEnvironment.getApplication();
        // The session hook is added before AppLog.init.
        AppLog.addSessionHook(SdkCoreData.getInstance());
        AppLog.init(app, new InitConfig("10001", "bsdk"));
        HashMap<String, Integer> plugins = new HashMap<>();
        plugins.put("com.bytedance.ugame.plugin", 7);
        // The process's default handler is saved here so it can be put back after the crash.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        ICrashService crash = ServiceManager.get().getService(ICrashService.class);
        crash.init(app, plugins);
        crash.addCustomParams(Collections.singletonMap("role_id", "r1"));
        crash.addTags(Collections.singletonMap("scene", "battle"));

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        // join returns after the worker's uncaught exception has been handled. The test then takes
        // the first received request as the report.
        worker.join();
        // Later tests get the process's handler back.
        Thread.setDefaultUncaughtExceptionHandler(before);

        StubServer.Request sent = server.received().get(0);
        assertEquals("/monitor/collect/c/crash", sent.path);
        JSONObject report = new JSONObject(sent.bodyText());
        assertEquals("JAVA", report.getString("crash_type"));
        assertTrue(report.getString("data").contains("IllegalStateException: boom"));
        assertEquals(180440, report.getJSONObject("header").getInt("aid"));
        assertEquals(GameSdkConfig.SDK_VERSION, report.getJSONObject("header").getString("sdk_version"));
        // The header's device_id is AppLog's did passed through TTNetUtil.longHashCode and written
        // as a string.
        assertEquals(String.valueOf(TTNetUtil.longHashCode(AppLog.getDid())), report.getJSONObject("header").getString("device_id"));
        // The 7 comes from the plugin map given to crash.init.
        assertEquals(7, report.getJSONObject("custom").getJSONObject("plugin_version").getInt("com.bytedance.ugame.plugin"));
        assertEquals("r1", report.getJSONObject("custom").getString("role_id"));
        assertEquals("battle", report.getJSONObject("filters").getString("scene"));
    }

    @Test
    @Config(application = RocketApplication.class)
    public void aMainThreadBlockedForSixSecondsIsReportedOnceAsAnAnr() throws Exception {
        StubServer server = StubServer.start();
        assertEquals("success", ExampleGameTest.awaitInit(true));
        server.clearReceived();

        // Under Robolectric the test thread is the main thread: it answers no tick while it sleeps.
        Thread.sleep(6000);
        // After the 6-second block, polls up to 100 times at 50 ms, about 5 seconds, for a first
        // ANR report. It then waits 5 more seconds so that a second report would also be caught.
        for (int i = 0; i < 100 && anrReports(server).isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(5000);

        List<JSONObject> reports = anrReports(server);
        assertEquals(1, reports.size());
        assertEquals(180440, reports.get(0).getJSONObject("header").getInt("aid"));
        assertEquals(GameSdkConfig.SDK_VERSION, reports.get(0).getJSONObject("header").getString("sdk_version"));
        // The report's data must include this test method's name, which is on the main thread's
        // stack during the block.
        assertTrue(reports.get(0).getString("data").contains("aMainThreadBlockedForSixSecondsIsReportedOnceAsAnAnr"));
    }

    private static List<JSONObject> anrReports(StubServer server) throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        // Iterates a copy of the received list, so requests arriving meanwhile don't disturb the
        // loop.
        for (StubServer.Request request : new ArrayList<>(server.received())) {
            if (request.path.equals("/monitor/collect/c/crash")
                    && new JSONObject(request.bodyText()).getString("crash_type").equals("ANR")) {
                reports.add(new JSONObject(request.bodyText()));
            }
        }
        return reports;
    }
}
