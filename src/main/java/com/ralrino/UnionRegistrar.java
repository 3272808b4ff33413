package com.ralrino;

/**
 * Registers the clipboard and image bridges for every page.
 */
public final class UnionRegistrar implements BridgeModule {
    private static final UnionRegistrar INSTANCE = new UnionRegistrar();

    public static UnionRegistrar getInstance() {
        return INSTANCE;
    }

    @Override
    public void register() {
        BridgeRegistry.INSTANCE.addBridge(new ClipboardBridge());
        BridgeRegistry.INSTANCE.addBridge(new ImageBridge());
    }
}
