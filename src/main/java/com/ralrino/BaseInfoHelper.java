package com.ralrino;

import android.content.Context;

/**
 * 初始化基础信息: keeps the host's application context for the parts that run before the SDK's own data is set.
 */
public final class BaseInfoHelper {
    private BaseInfoHelper() {
    }

    public static void init(Context context) {
        AppContextHolder.setAppContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
