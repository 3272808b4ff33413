// Stand-in for the plugin framework's shared-resources hook (plugins reading the host's resources). Android's
// internals are not rebuilt here: installing only records that the hook stands.
package com.ralrino;

import android.app.Application;

public class SharedResourcesHook {
    private static volatile boolean sInstalled;

    public static void install(Application application) {
        sInstalled = true;
    }

    public static void uninstall(Application application) {
        sInstalled = false;
    }

    public static boolean isInstalled() {
        return sInstalled;
    }
}
