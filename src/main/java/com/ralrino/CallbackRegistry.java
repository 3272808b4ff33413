/*
 * Keeps one callback per type string in a process-wide concurrent map. Registration keeps the
 * first callback for a type and ignores later ones until that type is unregistered. Lookups return
 * null for a type that has no entry.
 */
package com.ralrino;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class CallbackRegistry {
    private static ConcurrentHashMap<String, MonitorCallback> callbacks = new ConcurrentHashMap<>();


    public static void register(String type, MonitorCallback callback) throws IllegalArgumentException {
        // An empty type or a null callback is rejected before the map is touched.
        if (TextUtils.isEmpty(type) || callback == null) {
            throw new IllegalArgumentException("type not be null or callback not be null");
        }
        // When a callback is already stored for the type, the new one is dropped without an error,
        // so the caller gets no sign that it was not stored.
        if (!callbacks.containsKey(type)) {
            callbacks.put(type, callback);
        }
    }


    /**
     * Casts to MonitorCallback and delegates, so the same checks and first-registration rule
     * apply.
     */
    public static void register(String type, MonitorCallbackAdapter callback) throws IllegalArgumentException {
        register(type, (MonitorCallback) callback);
    }


    public static void unregister(String type) throws IllegalArgumentException {
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("type must not be null");
        }
        callbacks.remove(type);
    }


    public static MonitorCallback getCallback(String type) throws IllegalArgumentException {
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("type must not be null");
        }
        return callbacks.get(type);
    }
}
