/*
 * Fixed timing, retry, size and request-format values for the plugin configuration code.
 */
package com.ralrino;

/**
 * 常量类，用于保存应用程序的配置信息
 */
public class PluginConfigConstants {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. REFRESH_INTERVAL_MS works out to 300,000 ms, and
     * CONFIG_TTL_SECONDS to 1,800 s.
     */
    public static final long ONE_DAY_MS = 24L * 60 * 60 * 1000;
    public static final long REFRESH_INTERVAL_MS = 5L * 60 * 1000;
    public static final long CONFIG_TTL_SECONDS = 30 * 60;

    public static final String CONFIG_URL = "https://plugin-config.example/api/plugin/config/v2/";

    public static final int RETRY_LIMIT = 2;

    public static final String CONTENT_TYPE = "application/json; charset=utf-8";

    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes.
     */
    public static final int MAX_BYTES = 32 * 1024 * 1024;
}
