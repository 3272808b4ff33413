/*
 * Process-wide registry mapping each service class to one shared instance. getService builds a
 * missing instance under a class-wide lock from a factory or the fallback provider, and otherwise
 * under a lock on the service class from a generated proxy class. Every instance found that way
 * goes through putInstance, which also fires and drops a callback waiting for that class. register
 * and unregister change the stored instances directly and fire no callback.
 */
package com.ralrino;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One instance per service class, read without a lock on the fast path of getService.
     */
    private static final ConcurrentHashMap<Class, Object> serviceInstances = new ConcurrentHashMap<>();

    /**
     * A factory waits here until the first getService for its class finds no stored instance.
     */
    private static final ConcurrentHashMap<Class, ServiceFactory<?>> serviceFactories = new ConcurrentHashMap();

    /**
     * Keyed by service class, so registering a second callback for one class replaces the first.
     */
    private static final ConcurrentHashMap<Class, ServiceCallback> serviceCallbacks = new ConcurrentHashMap<>();

    // Lookup order: registered instance, one-shot factory, fallback provider, generated "__ServiceProxy" class.
    public static <T> T getService(Class<T> serviceClass) {
        // A patch set through changeQuickRedirect may return its own service and skip the lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {serviceClass}, null, changeQuickRedirect, true, 4916);
        if (result.isSupported) {
            return (T) result.result;

        }
        // Fast path: a stored instance is returned with no lock taken.
        T t = (T) serviceInstances.get(serviceClass);
        if (t == null) {
            synchronized (ServiceRegistry.class) {
                // Checked again under the lock, since another thread may have stored the instance
                // between the first read and taking the lock.
                t = (T) serviceInstances.get(serviceClass);
                if (t != null) {
                    return t;
                }
                ServiceFactory<T> serviceFactory = (ServiceFactory) serviceFactories.get(serviceClass);
                if (serviceFactory != null) {
                    t = serviceFactory.create();
                    // Dropped before its result is checked, so a later call for this class never
                    // retries the factory, and a null result falls through to the fallback.
                    serviceFactories.remove(serviceClass);
                    if (t != null) {
                        putInstance(serviceClass, t);
                        return t;
                    }
                }
                t = FallbackServiceProvider.getFallbackService(serviceClass);
                if (t != null) {
                    putInstance(serviceClass, t);
                    return t;
                }
            }

            // Locking on the class object lets proxy creation for different services run at once,
            // while the re-check below keeps one class from getting two proxies.
            synchronized (serviceClass) {
                t = (T) serviceInstances.get(serviceClass);
                if (t != null) {
                    return t;
                }
                t = createProxyService(serviceClass);
                if (t != null) {
                    putInstance(serviceClass, t);
                    return t;
                }
            }
        }

        // Holds either the fast-path instance or null when every source failed; a null is not
        // stored, so the next call tries all sources again.
        return t;
    }

    public static <T> void register(Class<T> clazz, T t) {
        if (PatchProxy.proxy(new Object[] {clazz, t}, null, changeQuickRedirect, true, 4917).isSupported) {
            return;
        }
        // Replaces any stored instance without firing a pending callback; ConcurrentHashMap throws
        // NullPointerException for a null clazz or t.
        serviceInstances.put(clazz, t);
    }

    public static <T> void registerFactory(Class<T> clazz, ServiceFactory<T> serviceFactory) {
        if (PatchProxy.proxy(new Object[] {clazz, serviceFactory}, null, changeQuickRedirect, true, 4918).isSupported) {
            return;
        }
        // Not consulted by getService while an instance for the class is already stored.
        serviceFactories.put(clazz, serviceFactory);
    }

    public static <T> void unregister(Class<T> clazz, T t) {
        if (PatchProxy.proxy(new Object[] {clazz, t}, null, changeQuickRedirect, true, 4919).isSupported) {
            return;
        }
        // Removes only when the stored value equals t, so a newer registration for the class is
        // left in place.
        serviceInstances.remove(clazz, t);
    }

    public static <T> void registerCallback(Class<T> clazz, ServiceCallback<T> serviceCallback) {
        if (PatchProxy.proxy(new Object[] {clazz, serviceCallback}, null, changeQuickRedirect, true, 4920).isSupported) {
            return;
        }
        serviceCallbacks.put(clazz, serviceCallback);
    }

    private static <T> void putInstance(Class<T> serviceClass, T t) {
        if (PatchProxy.proxy(new Object[] {serviceClass, t}, null, changeQuickRedirect, true, 4921).isSupported) {
            return;
        }
        // Stored before the callback runs, so a getService call made inside onInstanceReady finds
        // it on the fast path.
        serviceInstances.put(serviceClass, t);
        ServiceCallback<T> serviceCallback = (ServiceCallback) serviceCallbacks.get(serviceClass);
        if (serviceCallback != null) {
            serviceCallback.onInstanceReady(t);
            // Removed after firing, so each registered callback is told at most once.
            serviceCallbacks.remove(serviceClass);
        }
    }

    private static <T> T createProxyService(Class<T> serviceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {serviceClass}, null, changeQuickRedirect, true, 4922);
        if (result.isSupported) {
            return (T) result.result;
            
        }
        T t = null;
        // For a service a.b.Foo this looks up a.b.Foo__ServiceProxy; getName gives the binary
        // name, so a nested service keeps its '$' in the looked-up name.
        String format = String.format("%s__ServiceProxy", serviceClass.getName());
        try {
            // Needs an accessible no-argument constructor; any failure to find or create the class
            // is swallowed and yields null.
            Object obj = Class.forName(format).newInstance();
            // A loaded class that is not an IServiceProxy also yields null; otherwise its
            // newInstance supplies the service object.
            if (obj instanceof IServiceProxy) {
                return (T) ((IServiceProxy)obj).newInstance();
            }
        } catch (Exception ignored) {
        }
        return t;
    }

}
