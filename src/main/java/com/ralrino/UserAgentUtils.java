package com.ralrino;

/**
 * The SDK's part of the User-Agent that UserAgentInterceptor sends outside production.
 */
public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    public static String getSuffix() {
        return "usdk/" + BuildConfig.VERSION_NAME + " (" + BuildConfig.FLAVOR + ")";
    }
}
