package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;

public class FallbackServiceProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    FallbackServiceProvider() {
    }

    /**
     * Always returns null, so ServiceRegistry moves on to proxy lookup.
     */
    static <T> T getFallbackService(Class<T> service) {
        return null;
    }
}
