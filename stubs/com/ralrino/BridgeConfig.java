// Stand-in for the JS bridge library: its global configuration.
package com.ralrino;

/**
 * The Builder writes into one config instance, and build() returns that same instance rather than
 * a copy.
 */
public class BridgeConfig {
    protected boolean defaultFlag;
    protected String appType;
    protected boolean useCache;
    protected boolean debug;
    protected boolean autoInit;

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final BridgeConfig config = new BridgeConfig();

        public Builder setDefaultFlag(boolean flag) {
            config.defaultFlag = flag;
            return this;
        }

        public Builder setAppType(String appType) {
            config.appType = appType;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            config.useCache = useCache;
            return this;
        }

        public Builder setFlagC(boolean flag) {
            return this;
        }

        public Builder setFlagD(boolean flag) {
            return this;
        }

        public BridgeConfig build() {
            return config;
        }
    }
}
