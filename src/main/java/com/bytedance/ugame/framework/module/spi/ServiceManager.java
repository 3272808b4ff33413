/*
 * Maps service interface names to implementation class names in a static table filled when the
 * class loads. getService creates the implementation by reflection, through its no-argument
 * constructor, the first time an interface is asked for. The instance is cached per interface
 * Class and returned to each later caller until onRelease. onRelease calls onRelease on the cached
 * instances that are IReleasable and then empties the cache. Both public methods are synchronized
 * on the single instance, so creation and release never interleave.
 */
package com.bytedance.ugame.framework.module.spi;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Hands out one shared instance per service interface, created on first use from the implementation that the
 * SDK's modules provide for it.
 */
public final class ServiceManager {
    private static final String TAG = "ServiceManager";
    private static final ServiceManager INSTANCE = new ServiceManager();

    /** Service interface name to the name of the implementation. */
    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();

    static {
        // Keys are matched against Class.getName(), so both sides must be fully qualified binary
        // names; a second bind for the same key replaces the first.
        bind("com.bytedance.ugame.rocketapi.IRocketCnApi", "com.bytedance.ugame.channel.BaseChannel");
        bind("com.bytedance.ugame.module.abtest.api.IABTestService", "com.bytedance.ugame.module.abtest.impl.ABTestService");
        bind("com.bytedance.ugame.module.crash.api.ICrashService", "com.bytedance.ugame.module.crash.impl.CrashService");
        bind("com.bytedance.ugame.module.privacy.api.IPrivacyService", "com.bytedance.ugame.module.privacy.impl.PrivacyService");
        bind("com.bytedance.ugame.module.secure.api.ISecureService", "com.bytedance.ugame.module.secure.impl.SecureService");
        bind("com.bytedance.ugame.module.webview.api.IWebViewService", "com.bytedance.ugame.module.webview.WebViewService");
        bind("com.bytedance.ugame.module.location.api.ILocationService", "com.bytedance.ugame.module.location.impl.LocationService");
        bind("com.bytedance.ugame.framework.module.network.IRetrofitService", "com.bytedance.ugame.framework.module.network.RetrofitService");
        bind("com.bytedance.ugame.module.ad.provider.IAdProviderService", "com.bytedance.ugame.module.ad.provider.AdProviderService");
        bind("com.bytedance.ugame.core.ISdkEngineService", "com.bytedance.ugame.sdk.module.core.internal.SdkEngineService");
        bind("com.bytedance.ugame.sdk.module.account.api.ITTAccountService", "com.bytedance.ugame.sdk.module.account.impl.TTAccountService");
    }

    /**
     * Keyed by the requested Class object, not its name, and holds only instances that were
     * created successfully.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceManager() {
    }

    public static ServiceManager get() {
        return INSTANCE;
    }

    private static void bind(String service, String implementation) {
        IMPLEMENTATIONS.put(service, implementation);
    }

    /**
     * The shared instance for {@code service}, or null when no module implements it.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> service) {
        if (service == null) {
            return null;
        }
        Object instance = services.get(service);
        if (instance == null) {
            String implementation = IMPLEMENTATIONS.get(service.getName());
            // An interface with no binding returns null without logging anything.
            if (implementation == null) {
                return null;
            }
            try {
                // A missing class, a missing or inaccessible constructor, or an exception thrown
                // by the constructor all land in the catch below.
                instance = Class.forName(implementation).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "cannot create %s", implementation);
                // A failed creation is not cached, so the next request tries again.
                return null;
            }
            services.put(service, instance);
        }
        // The cast is unchecked: if the bound class does not implement the interface, the
        // ClassCastException surfaces at the caller.
        return (T) instance;
    }

    /**
     * Releases every service created so far; the next request creates a new one.
     */
    public synchronized void onRelease() {
        for (Object service : services.values()) {
            if (service instanceof IReleasable) {
                ((IReleasable) service).onRelease();
            }
        }
        // Clearing after the loop drops every instance, releasable or not, so later requests build
        // fresh ones.
        services.clear();
    }
}
