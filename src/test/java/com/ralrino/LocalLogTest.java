/*
 * Checks that a line logged through Timber with a ReleaseTree is written to an ALog file and can
 * be uploaded. After init, ReleaseTree is given a LogManager.AlogLogger and planted. The test
 * finds the ALog file containing the line, calls LogManager.INSTANCE.upload, and waits for a
 * /hot_log request carrying that line and file name. The file must then be deleted. uproot removes
 * the tree and its context after the test.
 */
package com.ralrino;

import com.bytedance.ugame.example.ExampleGameTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ugame.framework.module.network.log.ReleaseTree;
import com.bytedance.ugame.rocketapi.RocketApplication;
import com.bytedance.ugame.sdk.module.core.internal.alog.LogManager;
import com.ss.android.agilelogger.ALog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
@Config(application = RocketApplication.class)
public class LocalLogTest {

    /**
     * Timber's planted trees and ReleaseTree's logger context are static; both are cleared so
     * later tests do not write into ALog.
     */
    @After
    public void uproot() {
        Timber.uprootAll();
        ReleaseTree.setALogContext(null);
    }

    @Test
    public void aReleaseTreeLineLandsInTheLocalLogAndIsUploaded() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ExampleGameTest.awaitInit(true);
        // what LogManager.init does in the cn flavor
        ReleaseTree.setALogContext(new LogManager.AlogLogger());
        Timber.plant(new ReleaseTree());

        Timber.tag("game").i("level 3 loaded");

        File file = null;
        // Scans every ALog file over the whole time range (0 to Long.MAX_VALUE); the last file
        // whose UTF-8 text contains the line is the one expected in the upload.
        for (String path : ALog.getALogFiles(0, Long.MAX_VALUE)) {
            if (new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").contains("level 3 loaded")) {
                file = new File(path);
            }
        }

        assertTrue(LogManager.INSTANCE.upload());
        StubServer.Request upload = null;
        // The upload runs asynchronously; this polls the stub server up to 100 times at 50 ms for
        // a /hot_log request carrying the line.
        for (int i = 0; i < 100 && upload == null; i++) {
            Thread.sleep(50);
            for (StubServer.Request r : server.received()) {
                if (r.path.endsWith("/hot_log") && r.bodyText().contains("level 3 loaded")) {
                    upload = r;
                }
            }
        }
        assertTrue(upload.bodyText().contains("level 3 loaded"));
        // The X-File-Name header names the local file that was sent.
        assertEquals(file.getName(), upload.header("X-File-Name"));
        // The uploaded file is removed after sending; this waits up to 100 × 20 ms for that.
        for (int i = 0; i < 100 && file.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(file.exists());
    }
}
