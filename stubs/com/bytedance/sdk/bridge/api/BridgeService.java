// Stand-in for the JS bridge library: the service a host may provide to configure the bridge.
package com.bytedance.sdk.bridge.api;

import com.ralrino.BridgeConfig;

public interface BridgeService {
    BridgeConfig initBridgeConfig();
}
