package com.ralrino;

import android.content.Context;
import android.support.multidex.MultiDex;

import java.io.File;

/**
 * Installs the APK's secondary dex files (in the ":nodex" process, behind LoadDexActivity's waiting dialog) and
 * keeps the CRC they were installed for, so the next start skips the install.
 */
public class PluginInstaller {

    /**
     * Set to skip the dex check and install at start.
     */
    public static volatile boolean pluginDisabled = false;

    public static void install(Context context) {
        File apk = new File(context.getApplicationInfo().sourceDir);
        MultiDex.install(context);
        DexCrcUtils.saveCrc(context, apk.getAbsolutePath(), DexCrcUtils.getZipCrc(apk), 1);
    }
}
