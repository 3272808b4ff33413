package com.bytedance.ugame.framework.module.applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one service instance per interface, keyed by the interface's canonical name.
 */
public class InternalServiceManager {

    /**
     * The singleton instance.
     */
    private static InternalServiceManager sInstance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The api services registered.
     */
    private final Map<String,Object> apiServices = new HashMap<>();


    private InternalServiceManager() {

    }


    /**
     * @return The {@link InternalServiceManager} instance.
     */
    public static InternalServiceManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6576);
        if (result.isSupported) {
            return (InternalServiceManager) result.result;
        }
        if (sInstance == null) {
            synchronized (InternalServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new InternalServiceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Get the specified api service instance.
     * @param serviceInterface The api service interface.
     * @param <T> The api service type.
     * @return The api service instance.
     */
    @SuppressWarnings("unchecked")
    public <T> T getApiService(final Class<T> serviceInterface) {
        // Returns whatever setApiService stored under this interface's canonical name, or null if
        // nothing is stored. The unchecked cast means a wrong stored type only fails at the
        // caller.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceInterface}, this, changeQuickRedirect, false, 6577);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The key is the canonical name, not the Class. Two classes with the same canonical name
        // share one slot.
        final Object service = apiServices.get(serviceInterface.getCanonicalName());
        if (service != null) {
            return (T)service;
        }
        apiServices.put(serviceInterface.getCanonicalName(), service);
        return (T) service;
    }

    /**
     * Set the api service instance.
     * @param serviceInterface The api service interface.
     * @param serviceImpl The api service instance.
     * @param <T> The api service type.
     */
    public <T> void setApiService(final Class<T> serviceInterface, final Object serviceImpl) {
        // A later call for the same interface replaces the earlier instance.
        if (PatchProxy.proxy(new Object[]{serviceInterface, serviceImpl}, this, changeQuickRedirect, false, 6578).isSupported) {
            return;
        }
        apiServices.put(serviceInterface.getCanonicalName(), serviceImpl);
    }

}
