/*
 * Singleton bridge module whose register call adds a newly built AppInfoBridge to
 * BridgeRegistry.INSTANCE. The single instance is created when getInstance first loads
 * InstanceHolder, and class initialization runs only once even with concurrent callers.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BridgeRegistrar implements BridgeModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BridgeRegistrar() {
    }

    public static BridgeRegistrar getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6875).isSupported) {
            return;
        }
        BridgeRegistry.INSTANCE.addBridge(new AppInfoBridge());
    }

    public static class InstanceHolder {
        static BridgeRegistrar INSTANCE = new BridgeRegistrar();

        private InstanceHolder() {
        }
    }
}
