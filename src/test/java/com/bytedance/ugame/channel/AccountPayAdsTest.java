/*
 * Drives the RocketCn account, payment, ad and exit calls under Robolectric and records every
 * callback as a string in heard, so assertions can check both results and their order. A stub
 * server starts once for the class, and before each test the example game's init must report
 * success and a fresh Activity is built. JUnit creates a new instance per test, so heard starts
 * empty each time.
 */
package com.bytedance.ugame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bytedance.ugame.example.ExampleGameTest;
import com.bytedance.ugame.rocketapi.RocketApplication;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.IExitCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.ad.AdConfig;
import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressLoadListener;
import com.bytedance.ugame.rocketapi.ad.listener.SplashInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.SplashLoadListener;
import com.bytedance.ugame.rocketapi.ad.listener.VideoInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.VideoLoadListener;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Account, payment and ads through RocketCn, after the example game started and initialised the SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RocketApplication.class)
public class AccountPayAdsTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void startServers() {
        // Runs once, before the first test's setup.
        StubServer.start();
    }

    @Before
    public void startGame() throws Exception {
        // Setup fails unless the example game's init result is "success", so no test runs against
        // an uninitialised SDK.
        assertEquals("success", ExampleGameTest.awaitInit(true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The callback logs its name and code: on success "login 0 user " plus the user id when data
     * is present, or on failure e.g. "logout failed" plus the code.
     */
    private IAccountCallback<UserInfoResult> account(final String name) {
        return new IAccountCallback<UserInfoResult>() {
            @Override
            public void onFailed(UserInfoResult data) {
                heard.add(name + " failed " + data.code);
            }

            @Override
            public void onSuccess(UserInfoResult data) {
                heard.add(name + " " + data.code + (data.data != null ? " user " + data.data.getExtraData().getUserId() : ""));
            }
        };
    }

    /**
     * Pays a fixed order and returns what the callback stored before unionPay returned, so a
     * callback that arrives later leaves the result null; onSuccess also logs "paid".
     */
    private RocketPayResult pay() {
        UnionPayInfo order = new UnionPayInfo();
        order.cpOrderId = "order-1";
        order.productId = "gem-10";
        order.amount = 600;
        // A one-element array is used because the anonymous callback can't assign a local
        // variable.
        final RocketPayResult[] result = new RocketPayResult[1];
        RocketCn.getInstance().unionPay(activity, order, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult r) {
                heard.add("paid");
                result[0] = r;
            }

            @Override
            public void onFailed(RocketPayResult r) {
                result[0] = r;
            }
        });
        return result[0];
    }

    @Test
    public void loginPayAndLogout() {
        RocketCn.getInstance().logout(activity, account("logout"));
        // A logout while logged out only shows this toast and never calls back, which is why
        // heard's first entry is the login; paying at this point gives code -101.
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertEquals(-101, pay().getSdkCode());

        RocketCn.getInstance().login(activity, account("login"));
        assertTrue(heard.get(0).startsWith("login 0 user "));
        assertTrue(RocketCn.getInstance().isLogin());
        assertFalse(RocketCn.getInstance().getSdkOpenId(activity).isEmpty());

        RocketPayResult unpaid = pay();
        // Since heard never gets "paid", this code 1 result, with the game order id carried back,
        // came through onFailed.
        assertEquals(1, unpaid.getSdkCode());
        assertEquals("order-1", unpaid.getGameOrderId());

        RocketCn.getInstance().setLogoutCallback(() -> heard.add("logout callback"));
        RocketCn.getInstance().logout(activity, account("logout"));
        // Logout succeeds with code 0 and no user data, and then the callback set just before it
        // fires.
        assertEquals("logout 0", heard.get(1));
        assertEquals("logout callback", heard.get(2));
        assertFalse(RocketCn.getInstance().isLogin());
        assertFalse(heard.contains("paid"));
    }

    @Test
    public void eachAdLoadCallsItsListener() {
        // One code id serves all five loads; the error and timeout handlers log nothing, so a
        // failed load shows up as a missing entry.
        AdConfig config = new AdConfig.Builder().codeId("945").build();
        RocketCn.getInstance().loadSplashAd(config, new SplashLoadListener() {
            public void onError(int errorCode, String errorMsg) { }
            public void onTimeout() { }
            public void onLoad(View view) { heard.add("splash"); }
        }, new SplashInteractionListener() {
            public void onAdShow(View view) { }
            public void onAdClicked(View view) { }
            public void onAdSkip() { }
            public void onAdTimeOver() { }
        });
        ExpressLoadListener express = new ExpressLoadListener() {
            public void onError(int errorCode, String errorMsg) { }
            // Showing the ad from inside the load callback fires the shared interaction listener,
            // which logs the show type.
            public void onExpressAdLoad(ShowableAd ad) { heard.add("express"); ad.show(activity); }
        };
        ExpressInteractionListener shown = new ExpressInteractionListener.Stub() {
            public void onAdShow(View view, int type) { heard.add("shown " + type); }
        };
        RocketCn.getInstance().loadBannerAd(config, express, shown, null);
        RocketCn.getInstance().loadInteractionAd(config, express, shown);
        VideoLoadListener video = new VideoLoadListener() {
            public void onVideoCached() { heard.add("cached"); }
            public void onVideoAdLoad(ShowableAd ad) { heard.add("video"); }
            public void onError(int errorCode, String errorMsg) { }
        };
        RocketCn.getInstance().loadRewardVideoAd(config, video, new VideoInteractionListener.Stub() { });
        RocketCn.getInstance().loadFullScreenVideoAd(config, video, new VideoInteractionListener.Stub() { });

        // The order shows each load finishing its callbacks before the next one starts: the banner
        // shows as type 1, the interaction ad as type 2, and each video loads before it is cached.
        assertEquals("[splash, express, shown 1, express, shown 2, video, cached, video, cached]", heard.toString());
    }

    @Test
    public void exitLeavesTheDialogToTheGame() {
        RocketCn.getInstance().exit(activity, new IExitCallback() {
            public void onExit() { heard.add("exit"); }
            public void noExitDialog() { heard.add("no dialog"); }
        });
        // exit answers through noExitDialog, not onExit, so any exit dialog is left to the game.
        assertEquals("no dialog", heard.get(0));
        assertNotNull(activity);
    }
}
