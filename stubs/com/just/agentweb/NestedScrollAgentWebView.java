// Stand-in for AgentWeb's WebView that takes part in nested scrolling (so a CoordinatorLayout's behaviours
// see its scrolls).
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class NestedScrollAgentWebView extends WebView {
    public NestedScrollAgentWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }
}
