/*
 * A WebView client that forwards page-start events to an optional listener. URLs the whitelist
 * manager approves are handed to that manager instead of being loaded by the WebView.
 */
package com.ralrino;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PageStartWebViewClient extends BaseWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebPageListener pageStartListener;

    public PageStartWebViewClient() {
    }

    public void setPageStartListener(WebPageListener pageStartListener) {
        this.pageStartListener = pageStartListener;
    }

    /**
     * Page start is reported through the listener's onPageStarted. The listener is optional and
     * may be null.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (!PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 7096).isSupported) {
            // The superclass handles the event first, and the listener is called afterwards.
            super.onPageStarted(webView, url, favicon);
            if (this.pageStartListener != null) {
                this.pageStartListener.onPageStarted(webView, url);
            }

        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When the patch proxy reports support, its boolean replaces the whole decision below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 7097);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (WhiteListManager.INSTANCE.isUrlSafe(url)) {
            WhiteListManager.INSTANCE.shouldInterceptUrl(view, url);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
