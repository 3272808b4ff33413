// Stand-in for AgentWeb: puts the given WebView into its parent, gives it its clients and settings, loads the
// url (with any extra headers), and forwards back and lifecycle calls.
package com.just.agentweb;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class AgentWeb {
    private final WebView webView;
    private final Map<String, Map<String, String>> headers;

    private AgentWeb(AgentBuilder builder) {
        webView = builder.webView != null ? builder.webView : new WebView(builder.fragment.getActivity());
        headers = builder.headers;
        if (builder.parent != null) {
            // This stub adds the WebView straight into the given parent, whereas AgentWeb first
            // wraps it in its own frame layout, which also holds the progress indicator.
            builder.parent.addView(webView, builder.index, builder.layoutParams);
        }
        if (builder.webViewClient != null) {
            webView.setWebViewClient(builder.webViewClient);
        }
        if (builder.chromeClient != null) {
            webView.setWebChromeClient(builder.chromeClient);
        }
        if (builder.settings != null) {
            builder.settings.toSetting(webView);
        }
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        };
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * In this stub ready() returns the same object, whereas in AgentWeb it returns a separate
     * pre-load object, and go() is called on that object instead.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        Map<String, String> extra = headers.get(url);
        if (extra != null) {
            webView.loadUrl(url, extra);
        } else {
            webView.loadUrl(url);
        }
        return this;
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    public static class AgentBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private int index;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private WebViewClient webViewClient;
        private android.webkit.WebChromeClient chromeClient;
        private IAgentWebSettings settings;
        private final Map<String, Map<String, String>> headers = new HashMap<>();

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * This stub adds no progress bar, whereas AgentWeb shows its default progress indicator
         * above the page.
         */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public AgentBuilder closeWebViewClientHelper() {
            return this;
        }

        public AgentBuilder additionalHttpHeader(String url, String key, String value) {
            Map<String, String> map = headers.get(url);
            if (map == null) {
                map = new HashMap<>();
                headers.put(url, map);
            }
            map.put(key, value);
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
