// Stand-in for the plugin framework's per-plugin class loaders. Loading a plugin's dex is not rebuilt here: a
// loaded plugin's classes come from the host's class loader, which is the one handed back.
package com.ralrino;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginClassLoaders {
    private static final Map<String, ClassLoader> sLoaders = new ConcurrentHashMap<>();

    static void put(String packageName, ClassLoader loader) {
        sLoaders.put(packageName, loader);
    }

    static void remove(String packageName) {
        sLoaders.remove(packageName);
    }

    public static ClassLoader getClassLoader(String packageName) {
        return sLoaders.get(packageName);
    }
}
