/*
 * Denies READ_PHONE_STATE through ExampleGameTest.awaitInit. It expects init to answer through
 * onFailed with the exact message shown, not "success". It runs in a class of its own under
 * RocketApplication.
 */
package com.bytedance.ugame.example;

import static org.junit.Assert.assertEquals;

import com.bytedance.ugame.rocketapi.RocketApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = RocketApplication.class)
public class InitWithoutPermissionTest {

    @Test
    public void initWithoutThePhonePermissionFailsWithTheCodesMessage() throws Exception {
        assertEquals("user do not agree permission, cannot init", ExampleGameTest.awaitInit(false));
    }
}
