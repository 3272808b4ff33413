package com.bytedance.ugame.framework.module.spi;

/**
 * A service that frees what it holds when the SDK is released ({@link ServiceManager#onRelease()}).
 */
public interface IReleasable {
    void onRelease();
}
