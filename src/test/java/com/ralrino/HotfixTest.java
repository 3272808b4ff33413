package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ugame.rocketapi.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.MonitorRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotfixTest {

    /** The patch the server ships: ProcessUtils.getProcessName (method 7304) answers "patched". */
    public static class ProcessNamePatch implements ChangeQuickRedirect {
        public boolean isSupported(Object[] args, Object current, boolean isStatic, int methodNumber) {
            return methodNumber == 7304;
        }

        public Object accessDispatch(Object[] args, Object current, boolean isStatic, int methodNumber) {
            return "patched";
        }
    }

    @After
    public void unpatch() {
        ProcessUtils.changeQuickRedirect = null;
        MonitorRoutes.PATCHES.clear();
    }

    @Test
    public void aPatchFromTheServerChangesWhatThePatchedMethodReturns() throws Exception {
        StubServer server = StubServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        HttpClientHolder.setHttpClient(new SdkHttpClient());
        MonitorRoutes.PATCHES.put("process_name.patch",
                "com.bytedance.ugame.rocketapi.utils.ProcessUtils=com.ralrino.HotfixTest$ProcessNamePatch\n");
        final boolean[] fetched = new boolean[1];
        SdkEnvironment.getInstance().init(new PatchHost() {
            public String getSdkVersion() { return "1.3.1.0"; }
            public Application getApplication() { return app; }
            public String request(int type, String url, byte[] body, String contentType) throws Exception {
                return new HttpClient.Builder().build().newCall(new HttpRequest.Builder().url(url).post(HttpBody.create(HttpMediaType.parse(contentType), "{}")).build()).execute().body().string();
            }
            public String getPatchDirName() { return "cachepatch"; }
        }, new PatchCallback() {
            public void onPatchInfo(String info) {}
            public void onPatchProcessFail(String reason) { System.out.println("FAIL " + reason); }
            public void onPatchState(int state, String message) { System.out.println("STATE " + state + " " + message); }
            public void onPatchFetched(boolean success, Patch patch) { fetched[0] = success; }
        });
        SdkEnvironment.getInstance().fetchPatch();
        for (int i = 0; i < 100 && !fetched[0]; i++) {
            Thread.sleep(50);
        }

        assertEquals("patched", ProcessUtils.getProcessName(app));
        List<Patch> kept = PatchStore.loadPatches(app);
        assertEquals("process_name.patch", kept.get(0).getName());
    }
}
