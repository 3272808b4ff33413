/*
 * Keeps an in-memory list of MonitorCore.FlushCallback objects and calls flush on each one when
 * notifyListeners runs. Each method first lets PatchProxy take over the call, and the local body
 * runs only when it reports no replacement.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MonitorCore.FlushCallback> listeners;

    public ListenerHub() {
        this.listeners = new ArrayList();
    }

    public void addListener(MonitorCore.FlushCallback listener) {
        // Null listeners are ignored, and the contains check keeps each listener at most once, so
        // adding the same one twice still flushes it once.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4127).isSupported && listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(MonitorCore.FlushCallback listener) {
        // Removing a listener that was never added, or null, does nothing.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4128).isSupported && listener != null && this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4129).isSupported && this.listeners != null && !this.listeners.isEmpty()) {
            // Callbacks run on the calling thread, in the order they were added.
            for (MonitorCore.FlushCallback listener : this.listeners) {
                if (listener != null) {
                    listener.flush();
                }
            }
        }
    }
}
