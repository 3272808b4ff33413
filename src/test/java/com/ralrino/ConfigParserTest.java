/*
 * Checks that ConfigParser.parseConfig, run against the test application's bundled config, yields
 * the expected app id, SDK type 0, main activity name and a channel config kept as the raw JSON
 * string.
 */
package com.ralrino;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    @Test
    public void readsTheGamesConfigJsonAsPrepareDoes() {
        ConfigParser.ParsedConfig config = new ConfigParser().parseConfig(RuntimeEnvironment.getApplication());

        assertEquals("10001", config.sdkConfig.appId);
        assertEquals(0, config.sdkConfig.sdkType);
        assertEquals("com.bytedance.ugame.example.MainActivity", config.sdkConfig.mainActivityName);
        // The channel config is compared as text, so the parser hands it on unparsed and byte for
        // byte.
        assertEquals("{\"channel_id\":\"bsdk\"}", config.channelConfig);
    }
}
