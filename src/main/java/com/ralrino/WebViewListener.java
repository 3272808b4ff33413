/*
 * Callback for a WebView's page title and loading progress updates.
 */
package com.ralrino;

import android.webkit.WebView;

public interface WebViewListener {
    void onReceivedTitle(WebView view, String title);

    void onProgressChanged(int newProgress);
}
