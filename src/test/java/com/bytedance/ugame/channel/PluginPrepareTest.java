/*
 * Runs the channel's prepare step under Robolectric, with an application whose asset manager
 * serves a config.json that turns on plugin_sdk. It then checks that prepare logs exactly one
 * timing event and reports the versions of the plugin directories found on disk. prepares() counts
 * the "prepare" timing events in AppLog's event record, so each test compares the count before and
 * after a single prepare call. setUp clears MiraManager's inited flag before each test. The first
 * test also checks the plugin list after an update. The second creates no plugin files and expects
 * an empty version map.
 */
package com.bytedance.ugame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.AssetManager;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.ugame.rocketapi.IRocketCnApi;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.ralrino.BaseInfoHelper;
import com.ralrino.FileUtils;
import com.ralrino.MiraFacade;
import com.ralrino.MiraManager;
import com.ralrino.PluginFacade;
import com.ralrino.PluginUpdateManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = PluginPrepareTest.PluginModeGame.class)
public class PluginPrepareTest {

    private static final String PKG = "com.example.plugin";

    /** A game whose assets/config.json sets plugin_sdk. */
    public static class PluginModeGame extends Application {
        /**
         * Built on the first getAssets call and returned unchanged after that.
         */
        private AssetManager assets;

        @Override
        public AssetManager getAssets() {
            if (assets == null) {
                try {
                    // The apk is a zip holding only assets/config.json. Its JSON sets app id
                    // 10001, channel bsdk and plugin_sdk true, with the example MainActivity as
                    // main_activity.
                    File apk = new File(getCacheDir(), "plugin-mode.apk");
                    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                        zip.putNextEntry(new ZipEntry("assets/config.json"));
                        zip.write(("{\"app\":{\"app_id\":\"10001\",\"sdk_type\":0,\"plugin_sdk\":true,"
                                + "\"main_activity\":\"com.bytedance.ugame.example.MainActivity\"},"
                                + "\"channel\":{\"channel_id\":\"bsdk\"}}").getBytes(StandardCharsets.UTF_8));
                    }
                    // The constructor and addAssetPath are reached through reflection. Any failure
                    // becomes an IllegalStateException, so getAssets never hands back a half-built
                    // manager.
                    assets = AssetManager.class.getConstructor().newInstance();
                    AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return assets;
        }
    }

    @Before
    public void setUp() {
        // Each test starts from a MiraManager that reports itself as not inited.
        MiraManager.getInstance().setInited(false);
    }

    private static int prepares() throws Exception {
        int count = 0;
        // Matches only events named usdk_process_costs whose params.name is "prepare". An event
        // without "event" or "params" makes org.json throw, which fails the test.
        for (JSONObject event : AppLog.getEventRecord()) {
            if ("usdk_process_costs".equals(event.getString("event"))
                    && "prepare".equals(event.getJSONObject("params").getString("name"))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void preparesInPluginModeWithTheKnownPluginLoadedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseInfoHelper.init(app);
        File apk = new File(FileUtils.getPluginDir(), PKG + "/version-3/base.apk");
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        // a second plugin loads too, and prepare still finishes once
        File second = new File(FileUtils.getPluginDir(), PKG + "2/version-1/base.apk");
        second.getParentFile().mkdirs();
        new FileOutputStream(second).close();
        int before = prepares();

        IRocketCnApi channel = RocketCn.getInstance().getComponent(IRocketCnApi.class);
        channel.prepare(app);

        // Two plugins on disk still add exactly one prepare event.
        assertEquals(before + 1, prepares());
        // Map.of equality ignores order, so only the two package-to-version pairs matter.
        assertEquals(Map.of(PKG, 3, PKG + "2", 1), channel.getPluginVersion());
        assertEquals(8, MiraFacade.getPluginStatus(PKG));

        // once the device id is known, the host's depend asks the plugin config server
        StubServer.start();
        // AppLog.init against the started StubServer is what gives the device id that the update
        // step needs.
        AppLog.init(app, new InitConfig("10001", "bsdk"));
        PluginUpdateManager.getInstance().update();
        // After update, both packages on disk are listed by PluginFacade, compared as a set of
        // package names.
        assertEquals(Set.of(PKG, PKG + "2"), PluginFacade.getPlugins().stream().map(p -> p.mPackageName).collect(Collectors.toSet()));
    }

    @Test
    public void preparesInPluginModeWithNoPlugin() throws Exception {
        int before = prepares();

        IRocketCnApi channel = RocketCn.getInstance().getComponent(IRocketCnApi.class);
        channel.prepare(RuntimeEnvironment.getApplication());

        assertEquals(before + 1, prepares());
        // With no plugin directory written, the version map is empty but prepare still logs once.
        assertTrue(channel.getPluginVersion().isEmpty());
    }
}
