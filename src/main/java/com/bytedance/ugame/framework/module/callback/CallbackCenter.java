/*
 * Process-wide registry holding at most one ICallback per class key, created eagerly when the
 * class loads. Callers register under an interface class, fetch by the same class, and remove to
 * free the slot.
 */
package com.bytedance.ugame.framework.module.callback;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CallbackCenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static CallbackCenter sCallbackCenter = new CallbackCenter();

    /**
     * Keys are Class objects; putCallback casts its parameter to the key type without checking it.
     */
    private Map<Class<? extends ICallback>, ICallback> map;

    private CallbackCenter() {
        map = new HashMap<>();
    }

    public static CallbackCenter getInstance() {
        return sCallbackCenter;
    }


    public <T> void putCallback(@NonNull Class<T> interfaceClass, @NonNull ICallback callback) {
        if (PatchProxy.proxy(new Object[]{interfaceClass, callback}, this, changeQuickRedirect, false, 6579).isSupported) {
            return;
        }
        // First registration wins: putCallback(A, c1) then putCallback(A, c2) keeps c1, and
        // getCallback(A) returns c1 until removeCallback(A) clears the slot.
        if (!map.containsKey(interfaceClass)) {
            map.put((Class<? extends ICallback>) interfaceClass, callback);
        }
    }

    public <T> T getCallback(Class<T> interfaceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interfaceClass}, this, changeQuickRedirect, false, 6580);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null when nothing is registered for the class; the cast to T is unchecked.
        return (T) map.get(interfaceClass);
    }

    public <T> void removeCallback(Class<T> interfaceClass) {
        if (PatchProxy.proxy(new Object[]{interfaceClass}, this, changeQuickRedirect, false, 6581).isSupported) {
            return;
        }
        if (map.containsKey(interfaceClass)) {
            map.remove(interfaceClass);
        }
    }
}
