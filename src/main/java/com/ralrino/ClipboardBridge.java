/*
 * Copies a page-supplied text to the clipboard. After the PatchProxy and permission checks, the
 * content is written through ClipboardUtil only when an activity is present and the content is
 * non-empty. Past those checks the reply is always a success result whose "code" is 1 if the copy
 * ran and 0 otherwise.
 */
package com.ralrino;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardBridge extends BaseBridge {
    private static final String TAG = "acwp";
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ClipboardBridge(@NotNull BridgeHandler bridgeHandler) {
        super(bridgeHandler);
    }

    public ClipboardBridge() {
        this(WebUrlResolver.instance);
    }

    @BridgeMethod(value = "setClipboardData", sync = "SYNC")
    @NotNull
    public BridgeResult setClipboardDataBridge(@BridgeContextParam BridgeContext c, @BridgeParam("content") String content, @BridgeParam("__all_params__") JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c, content, params}, this, changeQuickRedirect, false, 6853);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!permissionChecker.isEnabled(c)) {
            return BridgeResults.denied("noPrivilege");
        }
        JSONObject result = new JSONObject();
        boolean success = false;
        try {
            Activity activity = c.getActivity();
            if (activity != null && !StringUtils.isEmpty(content)) {
                // The clipboard entry is written with an empty label.
                ClipboardUtil.setText(activity, "", content);
                success = true;
            }
        } catch (RuntimeException e) {
        }
        try {
            result.put("code", success ? 1 : 0);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return BridgeResult.Companion.createSuccessResult(result, "success");
    }
}
