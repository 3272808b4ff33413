// Stand-in for the JS bridge library: the context of a call that came from a WebView; its result goes back
// to that page under the call's callback id.
package com.ralrino;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

public class WebViewHolder implements JsCallback {
    private final WebView webView;
    private final String callbackId;

    public WebViewHolder(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public Activity getActivity() {
        Context context = webView == null ? null : webView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void callback(BridgeResult result) {
        JsBridge.INSTANCE.callback(webView, callbackId, result);
    }

    @Override
    public void sendResult(BridgeResult result) {
        callback(result);
    }
}
