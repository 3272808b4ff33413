/*
 * A top-level cleaning category whose type code selects its fixed display name; it also exposes a
 * map of per-app cache groups keyed by string.
 */
package com.ss.android.download.api.clean;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class CleanType extends BaseCleanGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, CleanAppCache> appCacheItems = new HashMap();
    private int type;

    /**
     * Source-only marker listing the negative type codes accepted by setType; nothing checks it at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        public static final int APK = -1;
        public static final int CACHE = -3;
        public static final int LOG = -2;
        public static final int OTHERS = -5;
        public static final int REMAIN = -4;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, CleanAppCache> getAppCacheItems() {
        return this.appCacheItems;
    }

    @Override
    public String getName() {
        // This override replaces CleanFolder's fallback, so type 0 or any code outside the five
        // constants yields an empty string rather than the default label.
        switch (this.type) {
            case -4:
                return "卸载残留垃圾";
            case -3:
                return "应用缓存垃圾";
            case -2:
                return "广告垃圾";
            case -1:
                return "无用的安装包";
            case 0:
            default:
                return "";
            case -5:
                return "系统盘垃圾";
        }
    }
}
