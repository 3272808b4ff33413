/*
 * Static queries over the PluginRepository singleton. Each looks up the Plugin by package name and
 * reads its version code or lifecycle step. An unknown plugin shows up as -1, 0 or
 * CHECK_NOT_FOUND. isPluginLoaded builds on getPluginStatus, and checkPluginInstalled reads the
 * Plugin directly.
 */
package com.ralrino;

import com.bytedance.mira.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugin queries and installs, answered from the PluginRepository.
 */
public class PluginHelper {

    /** checkPluginInstalled results. */
    public static final int CHECK_INSTALLED = 0;
    public static final int CHECK_NOT_FOUND = 1;
    public static final int CHECK_NOT_INSTALLED = 2;
    public static final int CHECK_VERSION_TOO_LOW = 3;

    public static Plugin getPlugin(String packageName) {
        return PluginRepository.getInstance().getPlugin(packageName);
    }

    public static List<String> getPluginNames() {
        List<String> names = new ArrayList<>();
        for (Plugin plugin : getInstalledPlugins()) {
            // The order follows the installed list the repository returns.
            names.add(plugin.mPackageName);
        }
        return names;
    }

    public static List<Plugin> getInstalledPlugins() {
        return PluginRepository.getInstance().getInstalledPlugins();
    }

    public static boolean isPluginLoaded(String packageName) {
        // True only at LIFE_LOADED, so an installed plugin that is not yet loaded gives false.
        return getPluginStatus(packageName) == PluginRepository.LIFE_LOADED;
    }

    /**
     * -1 for a plugin that is not known.
     */
    public static int getPluginVersion(String packageName) {
        Plugin plugin = getPlugin(packageName);
        return plugin == null ? -1 : plugin.mVersionCode;
    }

    /**
     * The plugin's lifecycle step, 0 for a plugin that is not known.
     */
    public static int getPluginStatus(String packageName) {
        Plugin plugin = getPlugin(packageName);
        return plugin == null ? 0 : plugin.mLifeCycle;
    }

    public static int installPlugin(String apkPath, boolean notify, int flags) {
        // Only apkPath reaches the repository, and its result is returned as it is.
        return PluginRepository.getInstance().installPlugin(apkPath);
    }

    /**
     * CHECK_INSTALLED when the plugin is installed (or loaded) at minVersion or above.
     */
    public static int checkPluginInstalled(String packageName, int minVersion) {
        Plugin plugin = getPlugin(packageName);
        // The checks run in order: known, then lifecycle, then version. E.g. a plugin installed at
        // version 5 with minVersion 6 gives CHECK_VERSION_TOO_LOW. A version-7 plugin that is
        // neither installed nor loaded gives CHECK_NOT_INSTALLED.
        if (plugin == null) {
            return CHECK_NOT_FOUND;
        }
        if (plugin.mLifeCycle != PluginRepository.LIFE_INSTALLED && plugin.mLifeCycle != PluginRepository.LIFE_LOADED) {
            return CHECK_NOT_INSTALLED;
        }
        return plugin.mVersionCode < minVersion ? CHECK_VERSION_TOO_LOW : CHECK_INSTALLED;
    }
}
