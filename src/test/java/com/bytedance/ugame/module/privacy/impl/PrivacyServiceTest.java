/*
 * Drives the consent screen through RocketCn with a private-mode SdkConfig and records each answer
 * the listener hears in heard. setUp initialises DynamicR, SdkCoreData's context and its config,
 * then starts a plain activity that plays the game. The answer helper opens the screen from that
 * activity, builds PrivacyActivity from the started intent and clicks one button. Agreeing must be
 * reported as true, finish the screen and be remembered. Disagreeing reports false and leaves
 * verification still needed.
 */
package com.bytedance.ugame.module.privacy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ugame.R;
import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.module.privacy.impl.ui.PrivacyActivity;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.privacy.IPrivacyListener;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The consent screen as a game opens it: RocketCn.showPrivacyDialog -> BaseChannel -> PrivacyService -> PrivacyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyServiceTest {
    /**
     * Answers in the order they arrive. answer checks this is empty before the click, so each
     * entry comes from a click or from a later request.
     */
    private final List<Boolean> heard = new ArrayList<>();
    private final IPrivacyListener listener = new IPrivacyListener() {
        @Override
        public void onPrivacyResult(boolean isAgreed) {
            heard.add(isAgreed);
        }
    };
    /**
     * A new config per test instance; setUp marks it private and a test may change it further
     * before the screen opens.
     */
    private final SdkConfig config = new SdkConfig();
    private Activity game;

    @Before
    public void setUp() {
        // what the SDK's prepare sets up
        DynamicR.init(RuntimeEnvironment.getApplication());
        SdkCoreData.appContext = RuntimeEnvironment.getApplication();
        config.isPrivate = true;
        // Installed after isPrivate is set, so RocketCn sees a private config from the start.
        SdkCoreData.getInstance().setSdkConfig(config);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the consent screen and clicks the button; returns the screen. */
    private Activity answer(int button) {
        assertTrue(RocketCn.getInstance().isNeedPrivateVerify());
        RocketCn.getInstance().showPrivacyDialog(game, listener);
        // getNextStartedActivity removes the intent it returns, so a later call gives null unless
        // another activity was started.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the screen gets whatever extras the service put on it.
        Activity screen = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        assertTrue(heard.isEmpty());
        // performClick runs the handler synchronously, so heard is filled when this returns.
        screen.findViewById(button).performClick();
        return screen;
    }

    @Test
    public void agreeIsHeardAsTrueAndKept() {
        // Set before the screen opens; only the result is asserted, not the orientation.
        config.screenOrientation = "sensorPortrait";
        Activity screen = answer(R.id.btn_agree);

        assertEquals(List.of(true), heard);
        assertTrue(screen.isFinishing());
        assertFalse(RocketCn.getInstance().isNeedPrivateVerify());
        // asked again, the kept choice answers at once without the screen
        RocketCn.getInstance().showPrivacyDialog(game, listener);
        assertEquals(List.of(true, true), heard);
        // Null because answer already took the only started intent and the second request started
        // none.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void disagreeIsHeardAsFalseAndAskedAgain() {
        Activity screen = answer(R.id.btn_disagree);

        assertEquals(List.of(false), heard);
        assertTrue(screen.isFinishing());
        // A refusal is not kept, so the next request would open the screen again.
        assertTrue(RocketCn.getInstance().isNeedPrivateVerify());
    }
}
