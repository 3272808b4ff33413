/*
 * Static entry points that forward to the manager singletons. Each method first consults
 * PatchProxy and returns its result when the call is handled there. Otherwise it writes a field or
 * calls a method on DownloadSettings2, PluginUpdateManager, PluginEventHub or
 * DownloadPauseManager. Listeners registered here go straight into PluginEventHub's lists, where
 * dispatchEvent and notifyResults reach them. The class keeps no state of its own besides the
 * redirect field.
 */
package com.ralrino;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * morpheus相关操作对外接口
 */
public class PluginFacade {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 插件下载模式
     */
    public enum QueueMode {
        QUEUE, // 排队执行
        CONCURRENCE; // 并发执行

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 设置插件下载模式
     */
    public static void setQueueMode(QueueMode queueMode) {
        if (PatchProxy.proxy(new Object[]{queueMode}, null, changeQuickRedirect, true, 4800).isSupported) {
            return;
        }

        // This only assigns the field. Any effect depends on how the download code later reads
        // queueMode.
        DownloadSettings2.getInstance().queueMode = queueMode;
    }

    /**
     * 添加插件更新进度监听器
     */
    public static void addProgressListener(@NonNull PluginProgressListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 4801).isSupported) {
            return;
        }

        // Duplicates are kept, so adding the same listener twice makes it receive each event
        // twice.
        PluginEventHub.getInstance().progressListeners.add(listener);
    }

    /**
     * 移除插件更新进度监听器
     */
    public static void removeProgressListener(@NonNull PluginProgressListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 4802).isSupported) {
            return;
        }

        // ArrayList.remove matches with equals and drops only the first occurrence. A listener
        // that was never added is ignored.
        PluginEventHub.getInstance().progressListeners.remove(listener);
    }

    /**
     * 取消插件安装
     */
    public static void cancel(@NonNull final String pluginPkgName) {
        if (PatchProxy.proxy(new Object[]{pluginPkgName}, null, changeQuickRedirect, true, 4803).isSupported) {
            return;
        }

        PluginUpdateManager.getInstance().cancel(pluginPkgName);
    }

    /**
     * 设置更新sdk开关
     */
    public static void setEnabled(boolean enabled) {
        // The boolean is boxed as a Byte of 1 or 0 to fit PatchProxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4804).isSupported) {
            return;
        }

        PluginUpdateManager.getInstance().enabled = enabled;
    }

    /**
     * 获取插件更新任务队列
     */
    public static List<PluginUpdateConfig> getPlugins() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4805);
        if (proxyResult.isSupported) {
            return (List<PluginUpdateConfig>) proxyResult.result;
        }

        // PluginEventHub.notifyResults passes this same list to each result listener.
        return PluginUpdateManager.getInstance().getPlugins();
    }

    /**
     * 是否初始化sdk成功
     */
    public static boolean isInitialized() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4806);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return PluginUpdateManager.getInstance().initialized;
    }

    /**
     * 添加插件安装结果监听器
     */
    public static void addResultListener(@NonNull PluginResultListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 4807).isSupported) {
            return;
        }

        // The listener goes into the list that notifyResults walks. Duplicates are kept here as
        // well.
        PluginEventHub.getInstance().resultListeners.add(listener);
    }

    /**
     * 移出插件安装结果监听器
     */
    public static void removeResultListener(@NonNull PluginResultListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 4808).isSupported) {
            return;
        }

        // Drops only the first matching entry.
        PluginEventHub.getInstance().resultListeners.remove(listener);
    }

    /**
     * 重置
     */
    public static void reset() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4796).isSupported) {
            return;
        }

        PluginUpdateManager.getInstance().reset();
    }

    /**
     * 检查安装包是否安装
     */
    public static boolean isPluginInstalled(@NonNull String pluginPkgName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pluginPkgName}, null, changeQuickRedirect, true, 4797);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return PluginUpdateManager.getInstance().isPluginInstalled(pluginPkgName);
    }

    /**
     * 卸载插件apk
     */
    public static void uninstall(@NonNull String pluginPkgName) {
        if (PatchProxy.proxy(new Object[]{pluginPkgName}, null, changeQuickRedirect, true, 4798).isSupported) {
            return;
        }

        PluginUpdateManager.getInstance().uninstall(pluginPkgName);
    }

    /**
     * 重新开启暂停的更新任务
     */
    public static void resumeAllPaused(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4799).isSupported) {
            return;
        }

        // Resumes only the tasks recorded by DownloadPauseManager.pauseOthers. Downloads paused
        // any other way are left as they are.
        DownloadPauseManager.getInstance().resumePaused(context);
    }


}
