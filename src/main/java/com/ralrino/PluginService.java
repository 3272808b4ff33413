/*
 * Sets up the plugin framework and turns its callbacks into the plugin state that outside code
 * sees. The constructor initializes and starts MiraFacade in every process. In the main or plugin
 * process it then seeds PluginManager with states built from the installed plugins and registers
 * an error callback and a state-change callback. Only in the main process does it also start the
 * update monitor, the update manager and the reporter. The error callback stores exceptions per
 * package in failureMap so that a later failed-install callback can attach them to its FAILED
 * state.
 */
package com.ralrino;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.mira.plugin.Plugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件管理api
 * 强制下载插件、校验文件、查询插件更新状态等。
 */
public class PluginService implements PluginApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the latest stored exception for each package name; a newer error for the same package
     * replaces the older one. The install-state callback uses the entry up and removes it when it
     * reports a failure.
     */
    private Map<String, Exception> failureMap = new HashMap<>();

    public PluginService() {
        // The framework is initialized and then started before any of the process checks below.
        MiraFacade.init(HostApp.getInstance().getApplication());
        MiraFacade.start();

        // States are seeded before the callbacks are registered, so each update they deliver lands
        // on top of the initial states. The callback fields are instance initializers, so they are
        // already set when the constructor body runs.
        if (ProcessUtils3.isMainProcess(HostApp.getContext()) || ProcessUtils3.isPluginProcess(HostApp.getContext())) {
            syncPluginStates();
            ErrorMonitor.getInstance().addListener(installCallback);
            MiraFacade.addPluginListener(pluginCallback);
        }

        // 更新模块只在宿主进程启动
        if (ProcessUtils3.isMainProcess(HostApp.getContext())) {
            // Update work starts only in the main process. A plugin process gets state tracking
            // but no update checks.
            PluginUpdateMonitor.getInstance().start(HostApp.getInstance().getApplication());
            PluginUpdateManager.getInstance().init();
            PluginReporter.getInstance().reportPlugins();
        }
    }

    private void syncPluginStates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4789).isSupported) {
            return;
        }

        List<Plugin> plugins = PluginRepository.getInstance().getInstalledPlugins();
        Map<String, PluginState> statesMap = new HashMap<>();
        // Each installed plugin becomes one map entry keyed by package name. If a package name
        // appears twice, the later plugin's state wins.
        for (Plugin plugin : plugins) {
            // 按插件生命周期映射为对外状态
            switch (plugin.mLifeCycle) {
                case PluginRepository.LIFE_INSTALLING:
                    PluginState installingState = new PluginState(plugin.mPackageName, plugin.mVersionCode, PluginStatus.INSTALLING);
                    statesMap.put(plugin.mPackageName, installingState);
                    break;
                // Lifecycle values 3 and 6 become FAILED with INTERNAL_ERROR. LIFE_INSTALLED, 5, 7
                // and LIFE_LOADED become INSTALLED, and any value not listed falls to READY.
                case 3:
                case 6:
                    PluginState failedState = new PluginState(plugin.mPackageName, plugin.mVersionCode, PluginStatus.FAILED);
                    failedState.setErrorCode(PluginErrorCode.INTERNAL_ERROR);
                    statesMap.put(plugin.mPackageName, failedState);
                    break;
                case PluginRepository.LIFE_INSTALLED:
                case 5:
                case 7:
                case PluginRepository.LIFE_LOADED:
                    PluginState installedState = new PluginState(plugin.mPackageName, plugin.mVersionCode, PluginStatus.INSTALLED);
                    statesMap.put(plugin.mPackageName, installedState);
                    break;
                default:
                    PluginState readyState = new PluginState(plugin.mPackageName, plugin.mVersionCode, PluginStatus.READY);
                    statesMap.put(plugin.mPackageName, readyState);
                    break;
            }
        }
        // The whole map is handed over in a single call once every plugin has been mapped.
        PluginManager.getInstance().initStates(statesMap);
    }


    private ErrorListener installCallback = new ErrorListener() {
        @Override
        public void onError(int what, @NonNull String pluginPkgName, int pluginVersionCode,
                            long totalBytes, @Nullable Throwable throwable, long time) {
            if (PatchProxy.proxy(new Object[]{new Integer(what), pluginPkgName, new Integer(pluginVersionCode),
                    new Long(totalBytes), throwable, new Long(time)}, this, changeQuickRedirect, false, 4794).isSupported) {
                return;
            }

            // The range runs from 22000 to 22998 inclusive, so 22005 stores its exception while
            // 21999 and 22999 do not. Only Exception subclasses are stored, so a thrown Error is
            // still reported but never kept.
            if (what >= 22 * 1000 && what < 22 * 1000 + 999) {
                // 记录该区间错误码的异常，供插件安装失败回调使用
                if (throwable instanceof Exception) {
                    failureMap.put(pluginPkgName, (Exception) throwable);
                }
            }
            // Every error is reported and dispatched, whether or not its code fell in the stored
            // range.
            PluginReporter.getInstance().getReporter().reportEvent(what, pluginPkgName, pluginVersionCode,
                    totalBytes, -1, throwable, time);

            // Progress listeners receive the raw what value as their event code.
            PluginEventHub.getInstance().dispatchEvent(what, pluginPkgName);
        }
    };

    private PluginListener pluginCallback = new PluginListener() {
        @Override
        public void onPluginStateChanged(String pluginPkgName, boolean installed, int pluginVersionCode) {
            if (PatchProxy.proxy(new Object[]{pluginPkgName, new Byte(installed ? (byte) 1 : (byte) 0),
                    new Integer(pluginVersionCode)}, this, changeQuickRedirect, false, 4795).isSupported) {
                return;
            }

            // A successful install records INSTALLED with the reported version. Any stored
            // exception for that package stays in failureMap.
            if (installed) {
                PluginState state = new PluginState(pluginPkgName, pluginVersionCode, PluginStatus.INSTALLED);
                PluginManager.getInstance().updateState(state);
            } else {
                PluginState state = new PluginState(pluginPkgName, pluginVersionCode, PluginStatus.FAILED);
                state.setErrorCode(PluginErrorCode.INTERNAL_ERROR);
                // The stored exception is attached once and then removed. A second failure with no
                // new error in between therefore carries no exception.
                Exception e = failureMap.get(pluginPkgName);
                if (e != null) {
                    state.setException(e);
                    failureMap.remove(pluginPkgName);
                }
                PluginManager.getInstance().updateState(state);
            }
        }

        @Override
        public void onPluginDisabled(String pluginPkgName) {
        }
    };

    @Override
    public boolean verify(@NonNull String filePath, @NonNull String targetMd5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, targetMd5}, this, changeQuickRedirect, false, 4791);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The result comes directly from FileVerifier.verifyMd5 for the file at filePath.
        return FileVerifier.verifyMd5(filePath, targetMd5);
    }

    @Override
    public void forceDownload2(@NonNull String pluginPkgName) {
        if (PatchProxy.proxy(new Object[]{pluginPkgName}, this, changeQuickRedirect, false, 4790).isSupported) {
            return;
        }

        PluginUpdateManager.getInstance().forceDownload(pluginPkgName);
    }

    @Override
    public @Nullable
    PluginState getPluginState(String pluginPkgName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pluginPkgName}, this, changeQuickRedirect, false, 4792);
        if (proxyResult.isSupported) {
            return (PluginState) proxyResult.result;
        }

        // Marked Nullable, so callers must handle the case where no state comes back.
        return PluginManager.getInstance().getState(pluginPkgName);
    }

    @Override
    public @Nullable
    Map<String, PluginState> getAllStates() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4793);
        if (proxyResult.isSupported) {
            return (Map<String, PluginState>) proxyResult.result;
        }

        // Also Nullable; the map comes from PluginManager as it is.
        return PluginManager.getInstance().getStates();
    }
}
