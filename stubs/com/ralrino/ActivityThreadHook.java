// Stand-in for the plugin framework's hook of ActivityThread's handler. Android's internals are not rebuilt here:
// installing only records that the hook stands.
package com.ralrino;

public class ActivityThreadHook {
    private static volatile boolean sInstalled;

    public void onHookInstall() {
        sInstalled = true;
    }

    public void unHook() {
        sInstalled = false;
    }

    public static boolean isInstalled() {
        return sInstalled;
    }
}
