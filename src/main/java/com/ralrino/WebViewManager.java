package com.ralrino;

import com.bytedance.ugame.module.webview.api.IExitWebViewCallback;

/**
 * Keeps the exit callback of the web pages and the stack of their activities.
 */
public class WebViewManager {
    private static IExitWebViewCallback exitCallback;

    public static void setExitCallback(IExitWebViewCallback callback) {
        exitCallback = callback;
    }

    public static IExitWebViewCallback getExitCallback() {
        return exitCallback;
    }

    public static WebActivityStack getActivityTracker() {
        return WebActivityStack.getInstance();
    }
}
