/*
 * Binds the onPageVisible, onPageInvisible and onPageStateChange bridge names to methods with
 * empty bodies, so as shown each call does nothing and sends no result.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;

public class PageLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BridgeMethod("onPageVisible")
    public void onPageVisible(@BridgeCallback JsCallback jsCallback) {
    }

    @BridgeMethod("onPageInvisible")
    public void onPageInvisible(@BridgeCallback JsCallback jsCallback) {
    }

    @BridgeMethod("onPageStateChange")
    public void onPageStateChange(@BridgeCallback JsCallback jsCallback) {
    }
}
