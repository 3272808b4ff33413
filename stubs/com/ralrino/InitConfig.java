// Stand-in for the JS bridge library: the older form of its configuration.
package com.ralrino;

public class InitConfig extends BridgeConfig {
    public static class InitConfigBuilder {
        private final InitConfig config = new InitConfig();

        public InitConfigBuilder setAutoInit(boolean autoInit) {
            config.autoInit = autoInit;
            return this;
        }

        public InitConfigBuilder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
