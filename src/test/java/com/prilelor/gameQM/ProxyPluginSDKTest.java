/*
 * Exercises the channel adapter through JyslSDK against StubServer and stores every callback as a
 * "code json" string in the static results list. initOnce starts the game and waits for the init
 * result only while initInfo is null, then clears results before each test. await idles the main
 * looper and polls results for a code. The tests check the init ids, refused payments before and
 * after login, the login, real-name and logout callbacks, and the HIOSDK and AppLog events these
 * calls leave, plus role reports.
 */
package com.prilelor.gameQM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.ugame.rocketapi.RocketApplication;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.openapi.JyslSDK;
import com.hio.sdk.HIOSDK;
import com.prilelor.gameQM.plugin.Appconfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The channel adapter as the aggregator (JyslSDK) drives it, in the example game with the SDK started. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RocketApplication.class)
public class ProxyPluginSDKTest {
    /** Every result the game heard, as "code json". */
    static final List<String> results = new ArrayList<>();
    /**
     * Set by the first successful init and kept in a static field, so later tests skip init.
     */
    private static JSONObject initInfo;

    @BeforeClass
    public static void startServers() {
        // The server is started before any test; pay calls StubServer.start again to reach its
        // received requests.
        StubServer.start();
    }

    /** Waits on the main looper until the game heard a result with this code; returns its data. */
    static JSONObject await(int code) throws Exception {
        // Up to 200 rounds, each idling the main looper and then sleeping 25 ms, so roughly 5 s of
        // waiting.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String result : results) {
                // The space matters: await(1) matches "1 {...}" but not "11 {...}".
                if (result.startsWith(code + " ")) {
                    // The data is everything after the first space, parsed as JSON.
                    return new JSONObject(result.substring(result.indexOf(' ') + 1));
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no result " + code + " in " + results);
    }

    /** The game's activity starts the aggregator, which starts the adapter; here with both permissions granted. */
    static Activity startGame() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The game callback appends each result as "code data" to results.
        JyslSDK.getInstance().onCreate(game, null, (code, data) -> results.add(code + " " + data));
        return game;
    }

    @Before
    public void initOnce() throws Exception {
        if (initInfo == null) {
            // Both permissions are granted before the first start, so init gets past its
            // permission check.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            startGame();
            initInfo = await(1);
        }
        // Cleared every time, so the init result never shows up in a test's own checks.
        results.clear();
    }

    /**
     * Clears the server's requests, pays a fixed order, waits for code 11, then returns the form
     * fields of the first /api/sdk/payorder request.
     */
    private Map<String, String> pay() throws Exception {
        StubServer.start().clearReceived();
        DcPayParam order = new DcPayParam();
        order.setPrice(6.5f);
        order.setProductId("gem-10");
        order.setProductName("10 gems");
        order.setServerId("s1");
        JyslSDK.getInstance().pay(order);
        await(11);
        for (StubServer.Request request : StubServer.start().received()) {
            if (request.path.equals("/api/sdk/payorder")) {
                return StubServer.parseQuery(request.bodyText());
            }
        }
        throw new AssertionError("no order asked");
    }

    @Test
    public void initAfterAgreeingGivesTheGameIds() {
        assertEquals("20001", initInfo.optString("game_id"));
        assertEquals("301", initInfo.optString("partner_id"));
        assertEquals("prilelor", initInfo.optString("channel_id"));
        assertEquals("example_game", initInfo.optString("game_pkg"));
        assertTrue(PrileLorConfig.getInstance().isInit());
    }

    @Test
    public void loginPayAndLogout() throws Exception {
        // before login the order is asked for user 0 and the SDK refuses to pay it
        assertEquals("0", pay().get("user_id"));
        // Compares the first entry exactly, so the SDK must report this pay failure with this msg.
        assertEquals("11 {\"msg\":\"支付失败\"}", results.get(0));

        // an order that the server refuses (it names no product) also tells the game that pay failed
        results.clear();
        // This order sets no product id or name, which the server turns down.
        DcPayParam refused = new DcPayParam();
        refused.setPrice(6f);
        refused.setServerId("s1");
        JyslSDK.getInstance().pay(refused);
        assertEquals("支付失败", await(11).getString("msg"));

        results.clear();
        JyslSDK.getInstance().login();
        // Advances the main looper's clock by 1100 ms, so login work posted with a delay up to
        // that runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        JSONObject login = await(3);
        String userId = login.getString("user_id");
        // The openid is "open_" followed by the user id, and it is also what Appconfig and
        // PrileLorConfig hold.
        assertEquals("open_" + userId, login.getString("openid"));
        assertEquals(login.getString("openid"), Appconfig.getSdkOpenId());
        assertEquals(userId, PrileLorConfig.sUid);
        assertTrue(PrileLorConfig.getInstance().isLogin());
        // Reads the first HIOSDK record, expected to be the login with the same user and the app
        // id "hio_10001".
        JSONObject hio = HIOSDK.getInstance().getEventRecord().get(0);
        assertEquals("USER_LOGIN", hio.getString("event"));
        assertEquals(userId, hio.getString("user_id"));
        assertEquals("hio_10001", hio.getString("app_id"));
        assertTrue(AppLog.getEventRecord().toString().contains("\"event\":\"log_in\""));

        // a passed real-name check redoes the token check with the login's token
        results.clear();
        JyslSDK.getInstance().realNameVerify();
        // Code 3 again, carrying the same user as the login.
        assertEquals(userId, await(3).getString("user_id"));

        // after login the order carries the signed-in user and the billing stand-in answers unpaid
        results.clear();
        // After login the order no longer goes out for user "0".
        assertFalse("0".equals(pay().get("user_id")));
        // The whole list must hold only the one pay failure.
        assertEquals("[11 {\"msg\":\"支付失败\"}]", results.toString());
        // The payment was not completed, so no pay event was recorded.
        assertFalse(HIOSDK.getInstance().getEventRecord().toString().contains("USER_PAY"));

        results.clear();
        JyslSDK.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout gives code 7, with uid and account both equal to the logged-in user id.
        assertEquals("[7 {\"uid\":\"" + userId + "\",\"account\":\"" + userId + "\"}]", results.toString());
        assertFalse(PrileLorConfig.getInstance().isLogin());
    }

    @Test
    public void roleCreateAndLevelAreReported() throws Exception {
        DcRoleParam role = new DcRoleParam();
        role.setRoleId("r-7");
        role.setRoleName("Hero");
        role.setServerId("s1");
        role.setRoleLevel(12);
        // createRole then roleUpLevel; the last HIOSDK record being CREATE_ROLE shows that
        // roleUpLevel adds no HIOSDK record.
        JyslSDK.getInstance().createRole(role);
        JyslSDK.getInstance().roleUpLevel(role);

        List<JSONObject> hio = HIOSDK.getInstance().getEventRecord();
        JSONObject created = hio.get(hio.size() - 1);
        assertEquals("CREATE_ROLE", created.getString("event"));
        // The HIOSDK record puts the role id in user_id.
        assertEquals("r-7", created.getString("user_id"));
        assertEquals("s1", created.getString("server_id"));
        List<JSONObject> events = AppLog.getEventRecord();
        assertEquals("create_gamerole", events.get(events.size() - 2).getString("event"));
        // The second-to-last AppLog event is create_gamerole, with the role name in gamerole_id;
        // the last one carries the level, 12.
        assertEquals("Hero", events.get(events.size() - 2).getJSONObject("params").getString("gamerole_id"));
        assertEquals(12, events.get(events.size() - 1).getJSONObject("params").getInt("level"));
    }
}
