// Stand-in for the maker's game-protection library (gameprotect): keeps the app, device and user identity that the
// signer (com.ss.sys.ces.a) signs with.
package com.bytedance.gameprotect;

import java.util.HashMap;
import java.util.Map;

public final class GameProtect {
    private static UserConfig sConfig;
    private static final Map<String, Object> sExtraInfo = new HashMap<>();
    private static final Map<Integer, String> sUserInfo = new HashMap<>();
    private static String sDeviceId = "";
    private static String sInstallId = "";

    private GameProtect() {
    }

    public static synchronized void init(UserConfig config) {
        sConfig = config;
    }

    public static synchronized void addExtraInfo(HashMap<String, Object> info) {
        sExtraInfo.putAll(info);
    }

    public static synchronized void setDeviceInfo(String deviceId, String installId) {
        sDeviceId = deviceId == null ? "" : deviceId;
        sInstallId = installId == null ? "" : installId;
    }

    public static synchronized void setUserInfo(int type, String value) {
        sUserInfo.put(type, value);
    }

    /** The key a signature is made with: app id and device id once init and setDeviceInfo have run, else empty. */
    public static synchronized String signingKey() {
        return (sConfig == null ? "" : sConfig.appId) + ":" + sDeviceId + ":" + sInstallId;
    }
}
