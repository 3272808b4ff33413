/*
 * Holds the key "orientation" and three int orientation codes for web view setup: 0 for system, 1
 * for landscape and 2 for portrait.
 */
package com.bytedance.ugame.module.webview.api;

import android.support.annotation.Keep;

@Keep
public class WebViewConfig {
    public static final String WEB_ORIENTATION = "orientation";

    public static final int ORIENTATION_SYSTEM = 0;
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;


}
