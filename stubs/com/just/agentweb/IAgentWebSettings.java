// Stand-in for AgentWeb: settings applied to the WebView it builds.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);
}
