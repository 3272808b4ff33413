// Stand-in for the maker's WebSocket channel library: what one channel connects with.
package com.bytedance.common.wschannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelInfo {
    int channelId;
    int aid;
    int fpid;
    int appVersion;
    String deviceId;
    String installId;
    String appKey;
    Map<String, String> extras = new HashMap<>();
    List<String> urls = new ArrayList<>();

    public static class Builder {
        private final ChannelInfo info = new ChannelInfo();

        public static Builder create(int channelId) {
            Builder builder = new Builder();
            builder.info.channelId = channelId;
            return builder;
        }

        public Builder setAid(int aid) {
            info.aid = aid;
            return this;
        }

        public Builder setFPID(int fpid) {
            info.fpid = fpid;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            info.deviceId = deviceId;
            return this;
        }

        public Builder setInstallId(String installId) {
            info.installId = installId;
            return this;
        }

        public Builder extras(Map<String, String> extras) {
            if (extras != null) {
                info.extras.putAll(extras);
            }
            return this;
        }

        public Builder setAppKey(String appKey) {
            info.appKey = appKey;
            return this;
        }

        public Builder urls(List<String> urls) {
            info.urls.addAll(urls);
            return this;
        }

        public Builder setAppVersion(int appVersion) {
            info.appVersion = appVersion;
            return this;
        }

        public ChannelInfo builder() {
            return info;
        }
    }
}
