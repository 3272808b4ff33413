package com.ralrino;

import android.webkit.WebView;

/**
 * Receives page-finished and loading-progress notifications for a WebView.
 */
public interface WebViewListener {
    void onPageFinished2(WebView view, String url);

    void onProgressChanged2(int newProgress);
}
