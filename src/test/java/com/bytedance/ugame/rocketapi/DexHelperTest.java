/*
 * Checks DexHelper's plugin loading against a small zip written as base.apk, which the
 * application's sourceDir is made to point at. A second thread plays the ":nodex" process: it
 * waits for the load_dex.tmp marker and then runs LoadDexActivity.DexInstall, whose callback
 * removes the marker. The first tryLoadPlugin must start LoadDexActivity and end with the marker
 * gone. A second call on the same unchanged APK must start no activity.
 */
package com.bytedance.ugame.rocketapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DexHelperTest {

    /**
     * Writes two dex entries with fixed text; the content is the same on every call, so a second
     * check sees the same entries.
     */
    private static void writeApk(File apk) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("main dex".getBytes());
            zip.putNextEntry(new ZipEntry("classes2.dex"));
            zip.write("second dex".getBytes());
        }
    }

    @Test
    public void aChangedDexCrcInstallsInTheNoDexProcessAndAnUnchangedOneSkips() throws Exception {
        // an ART device, where the support library's install finds the secondary dex already loaded
        String vm = System.setProperty("java.vm.version", "2.1.0");
        try {
            checkThenSkip();
        } finally {
            System.setProperty("java.vm.version", vm);
        }
    }

    private void checkThenSkip() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "base.apk");
        writeApk(apk);
        // Points the app at the written zip so DexHelper reads these entries.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // the ":nodex" process: LoadDexActivity's install task, which ends with the marker removed
        final File marker = new File(app.getCacheDir(), "load_dex.tmp");
        // Spins with yield until the marker exists, then runs the install on this thread and
        // removes the marker through removeTmpFile.
        Thread nodex = new Thread(() -> {
            while (!marker.exists()) {
                Thread.yield();
            }
            new LoadDexActivity.DexInstall(app, () -> DexHelper.removeTmpFile(app)).run();
        });
        nodex.start();

        DexHelper.tryLoadPlugin(app);
        // Waits at most 5 s for the install thread before checking the results.
        nodex.join(5000);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoadDexActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(marker.exists());

        // Same APK as before, so this call must start nothing.
        DexHelper.tryLoadPlugin(app);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
