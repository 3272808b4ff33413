/*
 * Keeps an in-memory map from package name to Plugin for the APKs stored under the plugin folder.
 * init rebuilds the map from disk, and installPlugin, uninstallPlugin, isPluginLaunchable and
 * stopPlugins change it. A plugin moves from LIFE_INSTALLED to LIFE_LOADED when isPluginLaunchable
 * loads it, and back again when stopPlugins unloads it; uninstallPlugin drops it from both the map
 * and the disk. The instance lock guards the map, while the APK copy in installPlugin and the
 * listener callbacks run outside it. Installs report success or failure to the state listeners,
 * the plugin listeners and the install listener held by MiraManager.
 */
package com.ralrino;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.mira.plugin.Plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugins of this host: those installed in the plugin folder (FileUtils.getPluginDir(), then
 * "package/version-N/base.apk"), found at init and kept with their package names, versions and lifecycle steps.
 * Installs and loads are reported to the plugin listeners.
 */
public class PluginRepository {

    private static final String TAG = "PluginRepository";

    public static final int LIFE_INSTALLING = 2;
    public static final int LIFE_INSTALLED = 4;
    public static final int LIFE_LOADED = 8;

    /** installPlugin results. */
    public static final int INSTALL_OK = 0;
    /**
     * Returned by installPlugin; only the one-argument overload returns INSTALL_BAD_APK, and only
     * the three-argument one returns INSTALL_BLOCKED or INSTALL_IO_ERROR.
     */
    public static final int INSTALL_BAD_APK = -1;
    public static final int INSTALL_IO_ERROR = -2;
    public static final int INSTALL_BLOCKED = -3;

    /**
     * Created lazily by getInstance; volatile so that a thread seeing it non-null also sees the
     * fully built object under double-checked locking.
     */
    private static volatile PluginRepository sInstance;

    /**
     * Package name to its current Plugin, kept in first-put order; read and written only while
     * holding this instance's lock.
     */
    private final Map<String, Plugin> mPlugins = new LinkedHashMap<>();

    /**
     * The second null test inside the class lock stops two racing first callers from each creating
     * an instance.
     */
    public static PluginRepository getInstance() {
        if (sInstance == null) {
            synchronized (PluginRepository.class) {
                if (sInstance == null) {
                    sInstance = new PluginRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the plugin folder: for each package the highest version that holds an APK counts as installed.
     */
    public synchronized void init() {
        // Rebuilds from disk only: earlier entries, LOADED ones included, are dropped, and every
        // plugin found starts as LIFE_INSTALLED.
        mPlugins.clear();
        // listFiles gives null when the folder is missing or is not a directory, which leaves the
        // map empty.
        File[] packages = new File(FileUtils.getPluginDir()).listFiles();
        if (packages == null) {
            return;
        }
        for (File packageDir : packages) {
            File[] versions = packageDir.listFiles();
            if (versions == null) {
                continue;
            }
            for (File versionDir : versions) {
                File apk = new File(versionDir, "base.apk");
                // Skips folders not named version-N and folders with no base.apk file.
                if (!versionDir.getName().startsWith("version-") || !apk.isFile()) {
                    continue;
                }
                int version;
                try {
                    version = Integer.parseInt(versionDir.getName().substring("version-".length()));
                } catch (NumberFormatException e) {
                    // Names such as version-abc fail to parse and are skipped.
                    continue;
                }
                Plugin known = mPlugins.get(packageDir.getName());
                // Keeps the highest version per package whatever the listing order: with version-3
                // and version-5 both holding base.apk, 5 replaces 3, and 3 never replaces 5.
                if (known == null || known.mVersionCode < version) {
                    Plugin plugin = new Plugin(packageDir.getName(), version, apk.getAbsolutePath());
                    plugin.mLifeCycle = LIFE_INSTALLED;
                    mPlugins.put(plugin.mPackageName, plugin);
                }
            }
        }
        MiraLogger.i("mira/init", TAG + " init, plugins = " + mPlugins.values());
    }

    public synchronized List<Plugin> getInstalledPlugins() {
        // A copy, so callers can iterate it without the lock while installs change the map.
        return new ArrayList<>(mPlugins.values());
    }

    public synchronized Plugin getPlugin(String packageName) {
        return mPlugins.get(packageName);
    }

    /**
     * Installs an APK: its package name and version come from the APK itself.
     */
    public int installPlugin(String apkPath) {
        Context context = AppContextHolder.getAppContext();
        // Flag 0 asks only for basic package data; null means the file could not be read as an
        // APK.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            MiraLogger.w("mira/install", TAG + " not a plugin apk: " + apkPath);
            return INSTALL_BAD_APK;
        }
        return installPlugin(info.packageName, info.versionCode, new File(apkPath));
    }

    /**
     * Copies the APK into the plugin folder as the given package and version, then tells the listeners.
     */
    public int installPlugin(String packageName, int versionCode, File apk) {
        // A blocked package returns before any copy and without notifying any listener.
        if (PluginBlockList.getInstance().isBlocked(packageName)) {
            return INSTALL_BLOCKED;
        }
        Plugin plugin = new Plugin(packageName, versionCode, null);
        plugin.mLifeCycle = LIFE_INSTALLING;
        // Uses the layout that init scans, so the next init finds this version; other version
        // folders of the package stay on disk.
        File target = new File(FileUtils.getPluginDir(), packageName + "/version-" + versionCode + "/base.apk");
        try {
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(apk); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            // Removes a partial copy so that init never takes a broken base.apk as installed.
            target.delete();
            MiraLogger.e("mira/install", TAG + " install failed: " + packageName, e);
            notifyInstalled(packageName, false, versionCode);
            return INSTALL_IO_ERROR;
        }
        plugin.mApkPath = target.getAbsolutePath();
        plugin.mLifeCycle = LIFE_INSTALLED;
        // Only the map update takes the lock, so the copy above does not block readers; until this
        // put, getPlugin keeps returning the previous entry, which is then replaced.
        synchronized (this) {
            mPlugins.put(packageName, plugin);
        }
        notifyInstalled(packageName, true, versionCode);
        return INSTALL_OK;
    }

    public synchronized void uninstallPlugin(String packageName) {
        // The class loader entry is dropped even for an unknown package; the package folder, with
        // all its versions, is deleted only for a known one.
        Plugin plugin = mPlugins.remove(packageName);
        PluginClassLoaders.remove(packageName);
        if (plugin != null) {
            deleteRecursively(new File(FileUtils.getPluginDir(), packageName));
        }
    }

    /**
     * Loads an installed plugin that is not loaded yet and tells the listeners (onPluginDisabled marks the end of
     * a load). False for a plugin that is unknown, blocked or not installed.
     */
    public boolean isPluginLaunchable(String packageName) {
        Plugin plugin;
        synchronized (this) {
            plugin = mPlugins.get(packageName);
            if (plugin == null || PluginBlockList.getInstance().isBlocked(packageName)) {
                return false;
            }
            // Already loaded: returns true without telling the listeners again.
            if (plugin.mLifeCycle == LIFE_LOADED) {
                return true;
            }
            // Any other step, such as LIFE_INSTALLING, is refused.
            if (plugin.mLifeCycle != LIFE_INSTALLED) {
                return false;
            }
            // Registers the host's own class loader for the package; uninstallPlugin and
            // stopPlugins remove this entry again.
            PluginClassLoaders.put(packageName, PluginRepository.class.getClassLoader());
            plugin.mLifeCycle = LIFE_LOADED;
        }
        MiraLogger.i("mira/load", TAG + " loaded " + plugin);
        // Listeners run after the lock is released, so slow listeners do not hold up other callers
        // of the repository.
        for (PluginListener listener : MiraManager.getInstance().getPluginListeners()) {
            listener.onPluginDisabled(packageName);
        }
        return true;
    }

    public synchronized boolean isPluginActive(String packageName) {
        Plugin plugin = mPlugins.get(packageName);
        return plugin != null && plugin.mLifeCycle == LIFE_LOADED;
    }

    /**
     * Unloads every loaded plugin; they stay installed.
     */
    public synchronized void stopPlugins() {
        // A later isPluginLaunchable loads these plugins again and notifies the listeners once
        // more.
        for (Plugin plugin : mPlugins.values()) {
            if (plugin.mLifeCycle == LIFE_LOADED) {
                plugin.mLifeCycle = LIFE_INSTALLED;
                PluginClassLoaders.remove(plugin.mPackageName);
            }
        }
    }

    private void notifyInstalled(String packageName, boolean success, int versionCode) {
        // Callback order: state listeners first, then plugin listeners, then the single install
        // listener when one is set.
        for (PluginStateListener listener : MiraManager.getInstance().getStateListeners()) {
            listener.onStateChanged(packageName, success);
        }
        for (PluginListener listener : MiraManager.getInstance().getPluginListeners()) {
            listener.onPluginStateChanged(packageName, success, versionCode);
        }
        PluginListener installListener = MiraManager.getInstance().getPluginInstallListener();
        if (installListener != null) {
            installListener.onPluginStateChanged(packageName, success, versionCode);
        }
    }

    private static void deleteRecursively(File file) {
        // Children are deleted first because File.delete does not remove a non-empty folder; for a
        // plain file listFiles returns null, so only the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
