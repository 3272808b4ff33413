// Stand-in for the plugin framework's class-loader hook. Android's internals are not rebuilt here: installing
// only records that the hook stands; plugin classes come from the host's class loader.
package com.bytedance.mira.hook.delegate;

public class MiraClassLoader {
    private static volatile boolean sInstalled;

    public static void installHook() {
        sInstalled = true;
    }

    public static void unHook() {
        sInstalled = false;
    }

    public static boolean isInstalled() {
        return sInstalled;
    }
}
