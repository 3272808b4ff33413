/*
 * Tests the secure service after the SDK's prepare step and AppLog setup, with init given the SDK
 * config. The first test installs a user info provider and two params, then decodes the hex
 * headers. Their first 32 bytes must be an HMAC-SHA256 of the rest, keyed by "ces:", the appId and
 * both params; the rest is JSON naming the user and the package. The second test drives the
 * check-code popup through Robolectric's dialog shadow three times: cancel, a typed code, and
 * cancel after onRelease. It idles the main looper after each step so posted work runs.
 */
package com.bytedance.ugame.module.secure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.framework.module.applog.ITeaAgent;
import com.bytedance.ugame.framework.module.applog.InternalServiceManager;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.module.secure.api.ISecureService;
import com.bytedance.ugame.rocketapi.IRocketCnApi;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.core.internal.applog.ApplogHelper;
import com.ralrino.SecureParamsBuilder;
import com.ralrino.UserInfo2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class SecureServiceTest {
    private Application app;
    private SdkConfig config;
    private ISecureService secure;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // prepare runs before SdkCoreData's config is read for the AppLog ids and for secure.init.
        ServiceManager.get().getService(IRocketCnApi.class).prepare(app);
        // The AppLog agent and ids that SdkCoreData.init sets up.
        config = SdkCoreData.getInstance().getConfig();
        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());
        AppLog.init(app, new InitConfig(config.appId, config.channel));
        secure = ServiceManager.get().getService(ISecureService.class);
        secure.init(app, config);
    }

    @Test
    public void signedHeadersCarryTheUserAndAreSignedForTheDevice() throws Exception {
        // A static provider on SecureParamsBuilder; its fixed values "42" and "1" are checked in
        // the payload.
        SecureParamsBuilder.setUserInfoProvider(new UserInfo2() {
            @Override
            public String getUserId() {
                return "42";
            }

            @Override
            public String getUserType() {
                return "1";
            }
        });
        // These two values become the last two parts of the HMAC key checked below.
        secure.setParams("7001", "8001");

        byte[] signed = hex(secure.getSecureHeaders());

        // HMAC-SHA256 output is 32 bytes, so bytes 0 to 31 are the signature and everything after
        // is the UTF-8 JSON payload.
        byte[] payload = Arrays.copyOfRange(signed, 32, signed.length);
        JSONObject params = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        assertEquals("42", params.getString("userid_b"));
        assertEquals("1", params.getString("user_type"));
        assertEquals(app.getPackageName(), params.getString("real_package_name"));
        Mac mac = Mac.getInstance("HmacSHA256");
        // The key is "ces:" followed by the appId, "7001" and "8001", joined by colons.
        mac.init(new SecretKeySpec(("ces:" + config.appId + ":7001:8001").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // Recomputes the MAC over the payload and compares it with the leading 32 bytes.
        assertArrayEquals(mac.doFinal(payload), Arrays.copyOf(signed, 32));
    }

    @Test
    public void theCheckCodePopupsAnswerReachesItsCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds passed and result from the latest callback; an array lets the lambdas write into
        // it.
        final Object[] answer = new Object[2];

        secure.popCheckCode(activity, config.appId, "13800000000", 1, (passed, result) -> {
            answer[0] = passed;
            answer[1] = result;
        });
        // Idles so the popup is shown before getLatestDialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse((Boolean) answer[0]);
        assertEquals("{\"result\":2}", answer[1]);

        secure.popCheckCode(activity, config.appId, "13800000000", 1, (passed, result) -> {
            answer[0] = passed;
            answer[1] = result;
        });
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.input)).setText("2468");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((Boolean) answer[0]);
        assertNull(answer[1]);

        // released while a popup is open: its answer reaches no one and throws nothing
        answer[0] = null;
        secure.popCheckCode(activity, config.appId, "13800000000", 1, (passed, result) -> answer[0] = passed);
        shadowOf(Looper.getMainLooper()).idle();
        // Released while the popup is still open; the click below must neither reach the callback
        // nor throw.
        secure.onRelease();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
    }

    /**
     * Decodes pairs of hex digits into bytes, for example "1fff" gives 31 and then -1 after the
     * cast from 255. An odd trailing character is ignored because of the integer division, and a
     * non-hex pair throws NumberFormatException.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
