// Stand-in for the maker's verification library (BdTuring): the app's identity and the parameters of the next
// verification (device, install, user, mobile number, verify type).
package com.ralrino;

import android.content.Context;

public final class VerifyConfig {
    String appId;
    String appName;
    String appVersion;
    String language;
    String channel;
    boolean boe;
    String deviceId;
    String installId;
    String userId;
    String mobile;
    int verifyType;

    public VerifyConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public VerifyConfig setInstallId(String installId) {
        this.installId = installId;
        return this;
    }

    public VerifyConfig setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }

    public VerifyConfig setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public VerifyConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public static final class Builder {
        private final VerifyConfig config = new VerifyConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setLanguage(String language) {
            config.language = language;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setBoe(boolean boe) {
            config.boe = boe;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setInstallId(String installId) {
            config.installId = installId;
            return this;
        }

        public VerifyConfig build(Context context) {
            if (config.appName == null) {
                config.appName = context.getPackageName();
            }
            return config;
        }
    }
}
