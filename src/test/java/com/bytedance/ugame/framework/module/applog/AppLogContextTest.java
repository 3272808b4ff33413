/*
 * Checks that an event sent through AppLogContext lands last in AppLog's event record and is
 * uploaded to the StubServer's /service/2/app_log/ path, carrying the device id. It also checks
 * that addCommonParams appends that id to a URL. The second test checks that SdkCoreData.sendLog
 * adds the usdk_ prefix only when it is missing. It also expects platform_app_id to be 3176, the
 * app id the first test gave InitConfig.
 */
package com.bytedance.ugame.framework.module.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.core.internal.applog.ApplogHelper;
import com.ralrino.AppLogNetworkClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppLogContextTest {

    @Test
    public void eventThroughAppLogContextIsRecordedAndSent() throws Exception {
        StubServer server = StubServer.start();
        // Earlier uploads are dropped, so the search below only sees requests from this test.
        server.clearReceived();
        // AppLogContext is given its ITeaAgent before AppLog is initialised.
        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());
        InitConfig config = new InitConfig("3176", "bsdk");
        config.setNetworkClient(new AppLogNetworkClient());
        AppLog.init(RuntimeEnvironment.getApplication(), config);

        AppLogContext.getInstance().onEventV3("usdk_game_initialize", new JSONObject().put("result", "ok"));

        List<JSONObject> record = AppLog.getEventRecord();
        JSONObject last = record.get(record.size() - 1);
        assertEquals("usdk_game_initialize", last.getString("event"));
        assertEquals("ok", last.getJSONObject("params").getString("result"));
        String did = AppLogContext.getInstance().getServerDeviceId();
        assertFalse(did.isEmpty());
        // The URL already has a query (b=1), so device_id is expected as a further parameter.
        assertTrue(AppLogContext.getInstance().addCommonParams("https://x.example/a?b=1", true)
                .contains("device_id=" + did));

        StubServer.Request sent = null;
        // Polls up to 300 times at 10 ms, about 3 seconds, keeping the last matching request. If
        // none arrives, sent stays null and the next assertion throws.
        for (int i = 0; i < 300 && sent == null; i++) {
            for (StubServer.Request request : server.received()) {
                if (request.path.equals("/service/2/app_log/")) {
                    sent = request;
                }
            }
            Thread.sleep(10);
        }
        assertEquals(did, sent.query.get("device_id"));
        assertEquals("usdk_game_initialize", new JSONObject(sent.bodyText()).getString("event"));
    }

    @Test
    public void sdkLogGetsThePrefixOnceAndThePlatformAppId() throws Exception {
        SdkCoreData.getInstance().sendLog("process_costs", null);
        SdkCoreData.getInstance().sendLog("usdk_mira", new JSONObject().put("platform_app_id", "x"));

        List<JSONObject> record = AppLog.getEventRecord();
        // The two sendLog calls are the last two record entries. "process_costs" becomes
        // usdk_process_costs, "usdk_mira" keeps its name, and the "x" passed as platform_app_id is
        // replaced by 3176.
        JSONObject costs = record.get(record.size() - 2);
        JSONObject mira = record.get(record.size() - 1);
        assertEquals("usdk_process_costs", costs.getString("event"));
        assertEquals("3176", costs.getJSONObject("params").getString("platform_app_id"));
        assertEquals("usdk_mira", mira.getString("event"));
        assertEquals("3176", mira.getJSONObject("params").getString("platform_app_id"));
    }
}
