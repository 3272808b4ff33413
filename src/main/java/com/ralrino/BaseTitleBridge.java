/*
 * Binds the setTitle bridge name to an abstract method and keeps the TitleCallback that
 * implementations, such as TitleBridge, use to show the title.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseTitleBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TitleCallback titleCallback;

    @BridgeMethod(BridgeApiNames.WebViewApi.SET_TITLE)
    public abstract void setTitle(@BridgeCallback JsCallback jsCallback, @BridgeParam("title") String title);

    public void setTitleCallback(TitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }
}
