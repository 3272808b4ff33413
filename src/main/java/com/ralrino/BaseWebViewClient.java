package com.ralrino;

import android.webkit.WebViewClient;

/**
 * The WebViewClient the SDK's web pages build on.
 */
public class BaseWebViewClient extends WebViewClient {
}
