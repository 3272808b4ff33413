/*
 * Singleton that holds two listener lists and passes events out to them. dispatchEvent forwards an
 * event code and a package name to each progress listener. notifyResults fetches the current
 * plugin list through PluginFacade.getPlugins and hands it to each result listener. PluginFacade
 * adds entries to both lists and removes them directly.
 */
package com.ralrino;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件事件分发
 */
public class PluginEventHub {

    private static PluginEventHub instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plain public ArrayLists that PluginFacade changes in place. A listener that is added twice
     * is also called twice.
     */
    public List<PluginResultListener> resultListeners = new ArrayList<>();
    public List<PluginProgressListener> progressListeners = new ArrayList<>();

    private PluginEventHub() {
    }

    public static PluginEventHub getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4907);
        if (proxyResult.isSupported) {
            return (PluginEventHub) proxyResult.result;
        }

        if (instance == null) {
            synchronized (PluginUpdateMonitor.class) {
                if (instance == null) {
                    instance = new PluginEventHub();
                }
            }
        }
        return instance;
    }

    public void dispatchEvent(int code, @NonNull String pluginPkgName) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), pluginPkgName}, this, changeQuickRedirect, false, 4908).isSupported) {
            return;
        }

        for (PluginProgressListener listener : progressListeners) {
            // An exception thrown by one listener is swallowed here, so the listeners after it are
            // still called.
            try {
                listener.onProgress(pluginPkgName, code);
            } catch (Exception e) {
            }
        }
    }

    public void notifyResults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4909).isSupported) {
            return;
        }

        for (PluginResultListener listener : resultListeners) {
            try {
                // getPlugins runs once for each listener rather than once per notification.
                listener.onResult(PluginFacade.getPlugins());
            } catch (Exception e) {
            }
        }
    }

}
