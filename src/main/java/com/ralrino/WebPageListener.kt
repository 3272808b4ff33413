/*
 * Declares one callback taking the WebView and a possibly null URL.
 */
package com.ralrino

import android.webkit.WebView

interface WebPageListener {
    fun onPageStarted(webView: WebView, url: String?)
}
