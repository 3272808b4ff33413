// Stand-in for the maker's crash library (npth): the host's SdkInfo, asked for app and device facts.
package com.ralrino;

public final class AppInfoProvider {
    private static volatile SdkInfo sInfo;

    private AppInfoProvider() {
    }

    static void set(SdkInfo info) {
        sInfo = info;
    }

    public static SdkInfo getAppInfo() {
        return sInfo;
    }

    public static SdkInfo getDeviceInfo() {
        return sInfo;
    }
}
