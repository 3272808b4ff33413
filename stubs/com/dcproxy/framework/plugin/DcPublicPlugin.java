// Stand-in for the aggregator's (dcproxy) common plugin: hands a channel's login data to the game as code 3.
package com.dcproxy.framework.plugin;

import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;

public final class DcPublicPlugin {
    /** The result code of a login, between init failed (2) and login failed (4). */
    public static final int LOGIN_SUCCESS = 3;

    private static final DcPublicPlugin sInstance = new DcPublicPlugin();

    private DcPublicPlugin() {
    }

    public static DcPublicPlugin getInstance() {
        return sInstance;
    }

    public void loginSuccessData(JSONObject data) {
        JyslSDK.getInstance().getResultCallback().onResult(LOGIN_SUCCESS, data);
    }
}
