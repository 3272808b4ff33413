/*
 * Checks the hot-fix flow under RocketApplication. A patch list served by the stub server maps
 * ProcessUtils to ProcessNamePatch. Once the game's init completes and a patch is fetched and kept
 * by PatchStore, ProcessUtils.getProcessName returns "patched". After the redirect and the server
 * list are cleared, HotfixHelper.initHotfix applies the kept patch again. unpatch resets the
 * static redirect and the served patches after each test.
 */
package com.ralrino;

import com.bytedance.ugame.example.ExampleGameTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ugame.rocketapi.RocketApplication;
import com.bytedance.ugame.rocketapi.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.MonitorRoutes;
import stubserver.StubServer;

/**
 * RocketApplication as the test application makes the SDK's own start-up run, which the init
 * awaited below depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RocketApplication.class)
public class HotfixTest {

    /** The patch the server ships: ProcessUtils.getProcessName (method 7304) answers "patched". */
    public static class ProcessNamePatch implements ChangeQuickRedirect {
        /**
         * Any other method number is left to its own code, so only the one method is redirected.
         */
        public boolean isSupported(Object[] args, Object current, boolean isStatic, int methodNumber) {
            return methodNumber == 7304;
        }

        public Object accessDispatch(Object[] args, Object current, boolean isStatic, int methodNumber) {
            // Every supported call returns the same value, ignoring arguments and instance.
            return "patched";
        }
    }

    @After
    public void unpatch() {
        // changeQuickRedirect is static, so a leftover patch would change getProcessName for every
        // later test in the process.
        ProcessUtils.changeQuickRedirect = null;
        MonitorRoutes.PATCHES.clear();
    }

    @Test
    public void aPatchFromTheServerChangesWhatThePatchedMethodReturns() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The served line maps the patched class to the redirect class by its binary name, with a
        // $ for the nested class and a trailing newline.
        MonitorRoutes.PATCHES.put("process_name.patch",
                "com.bytedance.ugame.rocketapi.utils.ProcessUtils=com.ralrino.HotfixTest$ProcessNamePatch\n");
        // BaseChannel.onDidInited starts the hot fix once the device id is known
        ExampleGameTest.awaitInit(true);
        // Fetching is asynchronous; this polls up to 100 times at 50 ms for PatchStore to hold a
        // patch.
        for (int i = 0; i < 100 && PatchStore.loadPatches(app).isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertEquals("patched", ProcessUtils.getProcessName(app));
        List<Patch> kept = PatchStore.loadPatches(app);
        // The kept patch keeps the file name the server listed it under.
        assertEquals("process_name.patch", kept.get(0).getName());

        // the next start applies the kept patch before any poll
        ProcessUtils.changeQuickRedirect = null;
        MonitorRoutes.PATCHES.clear();
        // This runs with the server list empty, so "patched" can only come from the patch
        // PatchStore kept.
        HotfixHelper.initHotfix(app, new ConfigParser().parseConfig(app));
        assertEquals("patched", ProcessUtils.getProcessName(app));
    }
}
