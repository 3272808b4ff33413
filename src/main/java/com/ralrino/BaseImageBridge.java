package com.ralrino;

import org.json.JSONObject;

/**
 * The gallery bridge method a page can call.
 */
public abstract class BaseImageBridge {
    @BridgeMethod(value = BridgeApiNames.AppApi.GALLERY, sync = "SYNC")
    public abstract BridgeResult gallery(@BridgeContextParam BridgeContext call, @BridgeParam(BridgeApiNames.ALL_PARAMS_KEY) JSONObject params);
}
