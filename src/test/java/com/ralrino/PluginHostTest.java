/*
 * These Robolectric tests check how MiraFacade handles one plugin package. The package is planted
 * on disk as version 3. The first test checks that it is listed and loaded, then upgraded to
 * version 4 from the server that StubServer starts, reached through the host dependency. The
 * second test checks that a blocked package is neither loaded nor installed. setUp writes the
 * planted file, clears MiraManager's init flag and registers a listener, so each test must call
 * initAsPrepare before using MiraFacade. Listener registration and blocking are undone in tearDown
 * and in a finally block.
 */
package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {

    /**
     * The one package that every path and assertion in both tests uses.
     */
    private static final String PKG = "com.example.plugin";

    /**
     * Package names passed to onPluginDisabled, one entry per call; the list can take additions
     * from any thread.
     */
    private final List<String> loaded = new CopyOnWriteArrayList<>();
    private final PluginListener listener = new PluginListener() {
        @Override
        public void onPluginStateChanged(String packageName, boolean success, int message) {
        }

        @Override
        public void onPluginDisabled(String packageName) {
            loaded.add(packageName);
        }
    };

    @Before
    public void setUp() throws Exception {
        // post later builds its target from the system property named by StubServer.HOST_PROPERTY.
        StubServer.start();
        BaseInfoHelper.init(RuntimeEnvironment.getApplication());
        // The layout is <plugin dir>/<package>/version-<code>/base.apk; the update is later
        // expected to write version-4/base.apk the same way.
        File apk = new File(FileUtils.getPluginDir(), PKG + "/version-3/base.apk");
        // Creates the package and version-3 folders, without which FileOutputStream throws
        // FileNotFoundException.
        apk.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(apk)) {
            out.write("plugin 3".getBytes(StandardCharsets.UTF_8));
        }
        // MiraManager is a singleton, so its init flag is cleared so that initAsPrepare in each
        // test initialises it again.
        MiraManager.getInstance().setInited(false);
        MiraFacade.addPluginListener(listener);
    }

    @After
    public void tearDown() {
        // Removed so that listeners from earlier tests do not pile up on the shared facade.
        MiraFacade.removePluginListener(listener);
    }

    /** As prepare sets the plugin framework up (after BaseInfoHelper keeps the app context). */
    private static void initAsPrepare(Application app) {
        MiraFacade.initWithParam(app, new MiraParam.Builder().setDebug(true).setShareRes(true)
                .setRegisterProviderInHost(true).build());
    }

    @Test
    public void pluginModeListsLoadsAndUpdatesTheKnownPlugin() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        initAsPrepare(app);

        // Before any launch, exactly one plugin is known, at version 3, and its status is not yet
        // 8.
        assertEquals(1, MiraFacade.getInstalledPlugins().size());
        assertEquals(PKG, MiraFacade.getInstalledPlugins().get(0).mPackageName);
        assertEquals(3, MiraFacade.getPluginVersion(PKG));
        assertTrue(MiraFacade.isPluginInstalled(PKG));
        assertTrue(MiraFacade.getPluginStatus(PKG) != 8);

        // Asking whether the plugin can be launched also loads it, as the next three assertions
        // show: one listener call, status 8, active.
        assertTrue(MiraFacade.isPluginLaunchable(PKG));
        assertEquals(1, loaded.size());
        assertEquals(8, MiraFacade.getPluginStatus(PKG));
        assertTrue(MiraFacade.isPluginActive(PKG));

        // the host's depend starts the plugin service, which asks the plugin config server (through the host)
        // and installs the newer version it offers
        final List<PluginState> states = new CopyOnWriteArrayList<>();
        // Records every PluginState the host reports; only the last one is checked.
        HostApp.setStateChangeListener(states::add);
        final List<String> reported = new CopyOnWriteArrayList<>();
        PluginReporter.getInstance().setReporter(new PluginEventReporter() {
            @Override
            public void reportEvent(int what, String pkg, int version, long bytes, long duration, Throwable t, long time) {
            }

            @Override
            public void reportInstalledPlugins(JSONArray plugins, long time) {
                // Only the installed-plugin lists are kept; reportEvent calls are dropped.
                reported.add(plugins.toString());
            }
        });
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        PluginFacade.addProgressListener((pkg, code) -> progress.add(code));
        HostApp.setHostDepend(new HostAppDepend() {
            @Override
            public Application getApplication() {
                return app;
            }

            @Override
            public int getUpdateVersionCode() {
                // The test below waits for the plugin version to reach this same value, 4.
                return 4;
            }

            @Override
            public String queryPluginInfo(int maxSize, String url, byte[] body, String contentType) {
                // Every config query goes to the local server through post.
                return post(url, body, contentType);
            }

            @Override
            public String getReleaseBuild() {
                return "";
            }
        });
        // Polls up to 200 × 50 ms = 10 s and stops early once version 4 appears; on timeout the
        // next assertion fails.
        for (int i = 0; i < 200 && MiraFacade.getPluginVersion(PKG) != 4; i++) {
            Thread.sleep(50);
        }
        assertEquals(4, MiraFacade.getPluginVersion(PKG));
        assertTrue(new File(FileUtils.getPluginDir(), PKG + "/version-4/base.apk").isFile());
        assertEquals(PluginStatus.INSTALLED, PluginManager.getInstance().getState(PKG).getStatus());
        assertEquals(PluginStatus.INSTALLED, states.get(states.size() - 1).getStatus());
        assertEquals(1, PluginFacade.getPlugins().size());
        // One report was made, and it lists the plugin at version 3, so it was sent before the
        // upgrade.
        assertEquals("[[{\"plugin_name\":\"" + PKG + "\",\"version_code\":3}]]", reported.toString());
        // Exactly two progress codes, in this order.
        assertEquals("[20000, 21000]", progress.toString());
    }

    @Test
    public void aBlockedPluginIsNeitherLoadedNorInstalled() throws Exception {
        initAsPrepare(RuntimeEnvironment.getApplication());
        MiraFacade.blockPlugin(PKG);
        try {
            assertFalse(MiraFacade.isPluginLaunchable(PKG));
            assertTrue(loaded.isEmpty());
            File apk = new File(FileUtils.getPluginDir(), PKG + "/version-3/base.apk");
            // Installing version 5 from the planted file is refused, and the version stays 3.
            assertEquals(PluginRepository.INSTALL_BLOCKED, PluginRepository.getInstance().installPlugin(PKG, 5, apk));
            assertEquals(3, MiraFacade.getPluginVersion(PKG));
        } finally {
            // Blocking is shared state, so it is undone even when an assertion fails.
            MiraFacade.unblockPlugin(PKG);
        }
    }

    /** What the host's query does: a POST of the body to the plugin config server (here the stand-in). */
    private static String post(String url, byte[] body, String contentType) {
        try {
            URL target = new URL(System.getProperty(StubServer.HOST_PROPERTY) + new URL(url).getPath());
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setRequestMethod("POST");
            // Needed before getOutputStream can be used to send a POST body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body);
            // getInputStream completes the request and reads the reply; a status of 400 or above
            // makes it throw IOException.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            // Any failure, including a bad property value or an error status, surfaces as an
            // unchecked exception inside queryPluginInfo.
            throw new IllegalStateException(e);
        }
    }
}
