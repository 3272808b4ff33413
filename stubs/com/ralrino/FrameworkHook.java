// Stand-in for what the plugin framework's hooks of Android's internals share. Those internals are not rebuilt
// here: installing a hook only records that it stands, so the daemon can check it.
package com.ralrino;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FrameworkHook {
    private static final Set<Class<?>> sInstalled = ConcurrentHashMap.newKeySet();

    public void onHookInstall() {
        sInstalled.add(getClass());
    }

    public void unHook() {
        sInstalled.remove(getClass());
    }

    public static boolean isInstalled(Class<? extends FrameworkHook> hook) {
        return sInstalled.contains(hook);
    }
}
