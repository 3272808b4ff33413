/*
 * Handles the setTitle bridge call. After the patch and privilege checks it hands the title to the
 * TitleCallback kept by BaseTitleBridge and answers success, or answers an error when none was
 * set.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public abstract class TitleBridge extends BaseTitleBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setTitle(JsCallback jsCallback, String title) {
        // A null callback ends the call with no reply, since there is nowhere to send one.
        if (PatchProxy.proxy(new Object[]{jsCallback, title}, this, changeQuickRedirect, false, 6826).isSupported || jsCallback == null) {
            return;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            jsCallback.sendResult(BridgeResult.INSTANCE.noPrivilege());
            return;
        }
        TitleCallback titleCallback = this.titleCallback;
        if (titleCallback != null) {
            titleCallback.setTitle(title);
            jsCallback.sendResult(BridgeResult.INSTANCE.success(new JSONObject(), BridgeConstants.SUCCESS));
            return;
        }
        jsCallback.sendResult(BridgeResult.INSTANCE.error("BrowserJsCallback is null", new JSONObject()));
    }
}
