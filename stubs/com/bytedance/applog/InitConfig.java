// Stand-in for the maker's analytics SDK (AppLog): what the app sets before AppLog.init. AppLog fills the app
// version from the package when it starts.
package com.bytedance.applog;

import com.bytedance.applog.network.INetworkClient;

public class InitConfig {
    private final String aid;
    private final String channel;
    private INetworkClient networkClient;
    private int uriConfig;
    private boolean enablePlay;
    private boolean autoStart;
    private String version;
    private int versionCode;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public INetworkClient getNetworkClient() {
        return networkClient;
    }

    public void setNetworkClient(INetworkClient networkClient) {
        this.networkClient = networkClient;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
