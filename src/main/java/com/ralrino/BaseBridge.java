/*
 * Base for bridge classes that keeps the BridgeHandler subclasses query through isEnabled.
 */
package com.ralrino;

import org.jetbrains.annotations.NotNull;

public abstract class BaseBridge {
    protected BridgeHandler permissionChecker;

    protected BaseBridge(@NotNull BridgeHandler bridgeHandler) {
        permissionChecker = bridgeHandler;
    }
}
