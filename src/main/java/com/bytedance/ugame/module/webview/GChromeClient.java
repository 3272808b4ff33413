package com.bytedance.ugame.module.webview;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.WebFileChooser;
import com.ralrino.WebViewListener;

import timber.log.Timber;

/**
 * Routes WebView file-chooser requests to WebFileChooser. With no presenter set, every
 * request is declined.
 */
public class GChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebFileChooser mChooseFilePresenter;

    /**
     * Optional; when null, titles are only logged.
     */
    private WebViewListener mChromeListener;

    public void setChooseFilePresenter(WebFileChooser presenter) {
        this.mChooseFilePresenter = presenter;
    }

    public void setChromeListener(WebViewListener listener) {
        this.mChromeListener = listener;
    }

    public WebFileChooser getChooseFilePresenter() {
        return mChooseFilePresenter;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (PatchProxy.proxy(new Object[]{webView, title}, this, changeQuickRedirect, false, 7091).isSupported) {
            return;
        }
        // Super runs first, then the listener, then the title is logged under the gsdk_webview
        // tag.
        super.onReceivedTitle(webView, title);
        if (mChromeListener != null) {
            mChromeListener.onReceivedTitle(webView, title);
        }
        Timber.tag("gsdk_webview").d(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                     android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, valueCallback, fileChooserParams}, this, changeQuickRedirect, false, 7092);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Returning true tells the WebView that the presenter now owns valueCallback.
        if (mChooseFilePresenter != null) {
            boolean alreadyHandle = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    String[] accepts = fileChooserParams.getAcceptTypes();
                    for (String accept : accepts) {
                        if (!TextUtils.isEmpty(accept) && accept.contains("video")) {
                            mChooseFilePresenter.openMultiChooser(valueCallback);
                            alreadyHandle = true;
                            break;
                        }
                    }
                }
            }

            if (!alreadyHandle) {
                mChooseFilePresenter.openChooserWithPermission(valueCallback, "*/*", null);
            }
            return true;
        }

        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (PatchProxy.proxy(new Object[]{valueCallback}, this, changeQuickRedirect, false, 7093).isSupported) {
            return;
        }
        if (mChooseFilePresenter != null) {
            mChooseFilePresenter.openImageChooser(valueCallback, "*/*", null);
        }
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        if (PatchProxy.proxy(new Object[]{valueCallback, acceptType}, this, changeQuickRedirect, false, 7094).isSupported) {
            return;
        }
        if (mChooseFilePresenter != null) {
            // A capture hint is passed on only by the three-argument form.
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                mChooseFilePresenter.openSingleChooser(valueCallback);
            } else {
                mChooseFilePresenter.openImageChooser(valueCallback, "*/*", null);
            }
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{valueCallback, acceptType, capture}, this, changeQuickRedirect, false, 7095).isSupported) {
            return;
        }
        if (mChooseFilePresenter != null) {
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                mChooseFilePresenter.openSingleChooser(valueCallback);
            } else {
                mChooseFilePresenter.openImageChooser(valueCallback, "*/*", capture);
            }
        }
    }
}
