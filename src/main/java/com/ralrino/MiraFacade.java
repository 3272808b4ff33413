/*
 * Static entry point for the plugin framework that holds almost no logic of its own. Each method
 * forwards to MiraManager, PluginRepository, PluginHelper, PluginBlockList, PluginClassLoaders or
 * PackageInfoUtils, sometimes after converting an argument. Call init or initWithParam first: this
 * stores the application context here and gives MiraManager its MiraParam. Call start after that,
 * because the hook step reads that stored MiraParam. Listener methods feed MiraManager's lists,
 * plugin queries go to the helper classes, and unhookMira undoes the hooks that start installed.
 */
package com.ralrino;

import android.app.Application;
import android.content.Context;

import com.bytedance.mira.MiraInstrumentationCallback;
import com.bytedance.mira.plugin.Plugin;

import java.io.File;
import java.util.List;

public class MiraFacade {

    /**
     * Set by MiraManager.init2 to the Application passed to init, or directly through
     * setAppContext; it stays null until one of them runs.
     */
    private static Context sAppContext;

    public static final String START_ONLY_FOR_ANDROID_KEY = "start_only_for_android";
    public static final int START_FLAG_VALUE  = 1 << 24;

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void setAppContext(Context context) {
        sAppContext = context;
    }

    public static void init(Application context) {
        // Passing null makes init2 build a default MiraParam. Any call after a successful init
        // only logs a warning and changes nothing.
        initWithParam(context, null);
    }

    public static void initWithParam(Application context, MiraParam miraParam) {
        MiraManager.getInstance().init2(context, miraParam);
    }

    public static void start() {
        // Runs at most once per manager and is skipped when the MiraParam is disabled. It must
        // follow init because the stored MiraParam is read unconditionally, and it throws if
        // reached from Application.attachBaseContext.
        MiraManager.getInstance().startHook();
    }

    /**
     * @deprecated 请使用stopPlugins
     */
    @Deprecated
    public static void forceStopPlugins() {
        MiraFacade.stopPlugins();
    }

    public static void stopPlugins() {
        PluginRepository.getInstance().stopPlugins();
    }

    public static void addPluginListener(PluginListener listener) {
        MiraManager.getInstance().addPluginListener(listener);
    }

    public static void removePluginListener(PluginListener listener) {
        MiraManager.getInstance().removePluginListener(listener);
    }

    public static void addStateListener(PluginStateListener listener) {
        MiraManager.getInstance().addStateListener(listener);
    }

    public static void removeStateListener(PluginStateListener listener) {
        MiraManager.getInstance().removeStateListener(listener);
    }

    public static void setPluginInstallListener(PluginListener listener) {
        // Fills a single slot, so a second call replaces the first listener, unlike
        // addPluginListener, which appends to a list.
        MiraManager.getInstance().setPluginInstallListener(listener);
    }

    @Deprecated
    public static void setLegacyListener(LegacyListener listener) {
        MiraManager.getInstance().setLegacyListener(listener);
    }

    public static void setInstrumentationCallback(MiraInstrumentationCallback instrumentationCallback) {
        MiraManager.getInstance().setInstrumentationCallback(instrumentationCallback);
    }

    public static void addHookListener(HookListener listener) {
        MiraManager.getInstance().addHookListener(listener);
    }

    public static void removeHookListener(HookListener listener) {
        MiraManager.getInstance().removeHookListener(listener);
    }

    public static void addStartListener(StartListener listener) {
        MiraManager.getInstance().addStartListener(listener);
    }

    public static void removeStartListener(StartListener listener) {
        MiraManager.getInstance().removeStartListener(listener);
    }

    public static Plugin getPlugin(String packageName) {
        return PluginHelper.getPlugin(packageName);
    }

    public static List<String> getPluginNames() {
        return PluginHelper.getPluginNames();
    }

    /**
     * @deprecated use{@link #getInstalledPlugins()}
     */
    @Deprecated
    public static List<Plugin> getPluginsLegacy() {
        return MiraFacade.getInstalledPlugins();
    }

    public static List<Plugin> getInstalledPlugins() {
        return PluginHelper.getInstalledPlugins();
    }

    public static boolean isPluginLoaded(String packageName) {
        return PluginHelper.isPluginLoaded(packageName);
    }

    /**
     * @deprecated use{@link #getPluginVersion(String)}
     */
    @Deprecated
    public static int getPluginVersionLegacy(String packageName) {
        // Calls the same helper as getPluginVersion, so both methods always return the same value.
        return PluginHelper.getPluginVersion(packageName);
    }

    public static int getPluginVersion(String packageName) {
        return PluginHelper.getPluginVersion(packageName);
    }

    public static int getPluginStatus(String packageName) {
        return PluginHelper.getPluginStatus(packageName);
    }

    public static boolean isPluginActive(String packageName) {
        return PluginRepository.getInstance().isPluginActive(packageName);
    }

    /**
     * install plugin apk file
     *
     * @param file The plugin apk file
     * @return result code
     */
    public static int installPluginFile(File file) {
        // The file must be non-null since its absolute path is taken before the helper is called;
        // the helper's result code is returned unchanged.
        return PluginHelper.installPlugin(file.getAbsolutePath(), true, 0);
    }

    public static boolean isPluginLaunchable(String packageName) {
        return PluginRepository.getInstance().isPluginLaunchable(packageName);
    }

    public static ClassLoader getPluginClassLoader(String packageName) {
        return PluginClassLoaders.getClassLoader(packageName);
    }

    public static boolean isPluginInstalled(String packagename) {
        // Only a result of 0 from checkPluginInstalled counts as installed; every other code
        // yields false.
        return PluginHelper.checkPluginInstalled(packagename, 0) == 0;
    }

    public static void blockPlugin(String packageName) {
        // block, unblock and isPluginBlocked all share the one list held by the PluginBlockList
        // singleton.
        PluginBlockList.getInstance().block(packageName);
    }

    public static boolean isPluginBlocked(String packageName) {
        return PluginBlockList.getInstance().isBlocked(packageName);
    }

    public static void unblockPlugin(String packageName) {
        PluginBlockList.getInstance().unblock(packageName);
    }

    public static String getHostVersionName() {
        return PackageInfoUtils.getHostVersionName();
    }

    public static int getHostVersionCode() {
        return PackageInfoUtils.getHostVersionCode();
    }

    public static boolean isPluginApkValid(File apkFile) {
        return PackageInfoUtils.isPluginApkValid(apkFile);
    }

    /**
     * 反安装Mira
     * 反安装后主程序相关Hook点将还原到安装前的状态
     */
    public static void unhookMira(Application context){
        // unHook2 does nothing when init never ran or when the MiraParam asks for custom hooks.
        MiraManager.getInstance().unHook2(context);
    }

}
