/*
 * One process-wide set of blocked package names behind a singleton. The set is synchronized, so
 * block, unblock and isBlocked can be called from any thread. Blocking a name twice keeps one
 * entry, and one unblock then clears it.
 */
package com.ralrino;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Plugins the host has blocked: they are neither installed nor loaded.
 */
public class PluginBlockList {

    private static final PluginBlockList sInstance = new PluginBlockList();

    private final Set<String> mBlocked = Collections.synchronizedSet(new HashSet<String>());

    public static PluginBlockList getInstance() {
        return sInstance;
    }

    public void block(String packageName) {
        mBlocked.add(packageName);
    }

    public void unblock(String packageName) {
        mBlocked.remove(packageName);
    }

    public boolean isBlocked(String packageName) {
        return mBlocked.contains(packageName);
    }
}
