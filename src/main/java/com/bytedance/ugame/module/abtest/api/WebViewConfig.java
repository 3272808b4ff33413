package com.bytedance.ugame.module.abtest.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson maps the webview_config settings onto these fields: the domains whose pages may call the JS bridges.
 */
public class WebViewConfig {
    @SerializedName("safeDomain")
    public List<String> safeDomain;
}
