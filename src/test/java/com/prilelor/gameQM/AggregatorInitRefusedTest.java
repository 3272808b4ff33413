/*
 * Covers the adapter's init when the player refuses, reusing ProxyPluginSDKTest's startGame, await
 * and its static results list. Declining the consent screen must finish the game activity, show a
 * toast and report no result. Denying storage permission must report code 2 with the game id,
 * leave PrileLorConfig uninitialised and keep the game running.
 */
package com.prilelor.gameQM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.ugame.R;
import com.bytedance.ugame.rocketapi.RocketApplication;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.module.privacy.impl.ui.PrivacyActivity;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/** The adapter's init when the player declines the privacy policy or a permission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RocketApplication.class)
public class AggregatorInitRefusedTest {

    @After
    public void forget() {
        // results is static and shared with ProxyPluginSDKTest, so it is cleared after each test
        // to keep callbacks from crossing over.
        ProxyPluginSDKTest.results.clear();
    }

    @Test
    public void decliningPrivacyFinishesTheGame() {
        // Forces the consent screen for this test; it is set back to false at the end so later
        // tests start without it.
        SdkCoreData.getInstance().getConfig().isPrivate = true;
        Activity game = ProxyPluginSDKTest.startGame();
        Intent consent = shadowOf(game).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), consent.getComponent().getClassName());
        // The screen is built from the intent the game started, and its disagree button is
        // clicked.
        Robolectric.buildActivity(PrivacyActivity.class, consent).setup().get()
                .findViewById(R.id.btn_disagree).performClick();

        assertTrue(game.isFinishing());
        assertEquals("需要接受隐私政策才能继续游戏", ShadowToast.getTextOfLatestToast());
        // A refused consent reports no result code at all.
        assertTrue(ProxyPluginSDKTest.results.isEmpty());
        SdkCoreData.getInstance().getConfig().isPrivate = false;
    }

    @Test
    public void aDeniedPermissionGivesCode2() throws Exception {
        // Phone state is granted and storage is denied, so storage is the permission the adapter
        // asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity game = ProxyPluginSDKTest.startGame();
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // Delivers the denial with the request code the adapter used, as the system would.
        JyslSDK.getInstance().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Code 2 is the failure result; it still carries the game id.
        JSONObject failed = ProxyPluginSDKTest.await(2);
        assertEquals("20001", failed.getString("game_id"));
        assertFalse(PrileLorConfig.getInstance().isInit());
        // Unlike declining consent, a denied permission does not finish the game.
        assertFalse(game.isFinishing());
    }
}
