package com.ralrino;

/**
 * The environment the SDK runs in. A release build talks to production; any other build type to
 * the test environment, where the interceptors add their test headers.
 */
public class SdkEnvironment {
    public static boolean isProduction() {
        return "release".equals(BuildConfig.BUILD_TYPE);
    }
}
