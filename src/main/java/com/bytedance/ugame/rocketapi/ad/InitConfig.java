/*
 * Holds the SDK's start-up settings, which are built only through the nested Builder. Each Builder
 * setter stores one value and returns the builder, so calls can be chained. build() passes the
 * builder to the private constructor, which copies every field into a new InitConfig that exposes
 * getters only. Fields never set keep Java defaults: null, 0 or false. Theme and NetworkType are
 * source-only annotations that let lint check the int arguments.
 */
package com.bytedance.ugame.rocketapi.ad;

import android.support.annotation.IntDef;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.json.JSONObject;

public class InitConfig {

    /**
     * Exists only at compile time and marks parameters that must be one of the three title-bar
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @IntDef({TITLE_BAR_THEME_LIGHT, TITLE_BAR_THEME_DARK, TITLE_BAR_THEME_NO_TITLE_BAR})
    public @interface Theme {
    }
    /**
     * Used on the directDownloadNetworkType varargs so that lint accepts only the NETWORK_STATE
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @IntDef({NETWORK_STATE_MOBILE, NETWORK_STATE_2G, NETWORK_STATE_3G, NETWORK_STATE_MOBILE, NETWORK_STATE_4G, NETWORK_STATE_WIFI})
    public @interface NetworkType {
    }

    public static final int TITLE_BAR_THEME_LIGHT = 0;
    public static final int TITLE_BAR_THEME_DARK = 1;
    /**
     * Hides the title bar entirely; an unset Builder field stays 0, so the theme defaults to
     * light.
     */
    public static final int TITLE_BAR_THEME_NO_TITLE_BAR = -1;

    public static final int NETWORK_STATE_MOBILE = 1;
    public static final int NETWORK_STATE_2G = 2;
    public static final int NETWORK_STATE_3G = 3;
    /**
     * The values do not follow the order of the names: 4G is 5 and WIFI is 4, so compare against
     * the constants, never by size.
     */
    public static final int NETWORK_STATE_4G = 5;
    public static final int NETWORK_STATE_WIFI = 4; // wifi

    /**
     * Read by PatchProxy; a null value leaves each guarded method to run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 应用名称，xxx-android
     */
    private String appName;

    /**
     * 应用 id，xxx-android
     */
    private String appId;

    /**
     * 设置标题栏主题
     */
    private int titleBarTheme;

    /**
     * 是否允许sdk展示通知栏提示
     */
    private boolean allowShowNotify;
    /**
     * 是否在锁屏场景支持展示广告落地页
     */
    private boolean allowShowPageWhenScreenLock;
    /**
     * 允许直接下载的网络类型
     */
    private int[] directDownloadNetworkType;

    /**
     * 是否为测试（debug）模式，默认为false
     */
    private boolean debug;

    /**
     * debug模式下使用的UGame AppId
     */
    private String debugAppId;

    private JSONObject extras;

    /**
     * Reached only from Builder.build(); later setter calls do not change a built config, but the
     * int array and JSONObject are shared references, so changes made to them through either
     * object show in both.
     */
    private InitConfig(Builder builder) {
        this.appName = builder.appName;
        this.titleBarTheme = builder.titleBarTheme;
        this.allowShowNotify = builder.allowShowNotify;
        this.allowShowPageWhenScreenLock = builder.allowShowPageWhenScreenLock;
        this.directDownloadNetworkType = builder.directDownloadNetworkType;
        this.debug = builder.debug;
        this.debugAppId = builder.debugAppId;
        this.extras = builder.extras;
        this.appId = builder.appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public int getTitleBarTheme() {
        return titleBarTheme;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isAllowShowPageWhenScreenLock() {
        return allowShowPageWhenScreenLock;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDebugAppId() {
        return debugAppId;
    }

    public JSONObject getExtras() {
        return extras;
    }

    /**
     * Every field starts at its Java default, so debug is false and titleBarTheme is
     * TITLE_BAR_THEME_LIGHT until set.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String appName; // 应用名称，xxx-android
        private String appId; // 应用 id，xxx-android
        private int titleBarTheme; //设置标题栏主题
        private boolean allowShowNotify; // 是否允许sdk展示通知栏提示
        private boolean allowShowPageWhenScreenLock; //是否在锁屏场景支持展示广告落地页
        private int[] directDownloadNetworkType; //允许直接下载的网络类型
        private boolean debug; //是否为测试（debug）模式，默认为false

        private JSONObject extras;

        private String debugAppId;

        public InitConfig.Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public InitConfig.Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * The parameter is named orientation, yet it holds the title-bar theme.
         */
        public InitConfig.Builder titleBarTheme(@InitConfig.Theme int orientation) {
            this.titleBarTheme = orientation;
            return this;
        }

        public InitConfig.Builder allowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public InitConfig.Builder allowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            this.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
            return this;
        }

        /**
         * The varargs array is stored as passed. directDownloadNetworkType(NETWORK_STATE_WIFI,
         * NETWORK_STATE_4G) keeps {4, 5}, and a call with no arguments keeps an empty array rather
         * than null.
         */
        public InitConfig.Builder directDownloadNetworkType(@NetworkType int... networkType) {
            this.directDownloadNetworkType = networkType;
            return this;
        }

        public InitConfig.Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitConfig.Builder debugAppId(String debugAppId) {
            this.debugAppId = debugAppId;
            return this;
        }

        public InitConfig.Builder extras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * PatchProxy is asked first, and when it reports the call as supported its result is
         * returned unchanged. Otherwise each call returns a fresh InitConfig built from the
         * builder's current values.
         */
        public InitConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7267);
            if (result.isSupported) {
                return (InitConfig) result.result;
            }
            return new InitConfig(this);
        }
    }
}
