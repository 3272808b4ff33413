// Stand-in for the aggregator (dcproxy) as the host of the channel plugin: the game hands it its activity and a
// result callback; it sets the game's ids from the platform config, creates the channel plugin (ProxyPluginSDK) and
// passes each of the game's calls on to it. The plugin answers the game through getResultCallback().
package com.dcproxy.openapi;

import android.app.Activity;
import android.os.Bundle;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.util.PlatformConfig;
import com.prilelor.gameQM.ProxyPluginSDK;

import org.json.JSONObject;

public final class JyslSDK {
    /** The game's listener for every result: a code and its data. */
    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private static final JyslSDK sInstance = new JyslSDK();

    private Activity activity;
    private ResultCallback resultCallback;
    private ProxyPluginSDK plugin;

    private JyslSDK() {
    }

    public static JyslSDK getInstance() {
        return sInstance;
    }

    public Activity getActivity() {
        return activity;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    /** The game's activity is created: the channel plugin starts and initialises its SDK. */
    public void onCreate(Activity activity, Bundle savedInstanceState, ResultCallback callback) {
        this.activity = activity;
        this.resultCallback = callback;
        PlatformConfig config = PlatformConfig.getInstance();
        PrileLorConfig.JYSL_GAMEID = config.getData("JYSL_GAMEID", "");
        PrileLorConfig.JYSL_PARTNERID = config.getData("JYSL_PARTNERID", "");
        PrileLorConfig.JYSL_CHANNEL_ID = config.getData("JYSL_CHANNEL_ID", "");
        plugin = ProxyPluginSDK.getInstance();
        plugin.onCreate(savedInstanceState);
        plugin.initChannelSDK();
    }

    public void login() {
        plugin.login();
    }

    public void logout() {
        plugin.logout();
    }

    public void pay(DcPayParam param) {
        plugin.localpay(param);
    }

    public void createRole(DcRoleParam role) {
        PrileLorConfig.sRoleName = role.getRoleName();
        PrileLorConfig.onCreateRoleInfo = role;
        plugin.createRole();
    }

    public void roleUpLevel(DcRoleParam role) {
        PrileLorConfig.sRoleLevel = role.getRoleLevel();
        plugin.roleUpLevel();
    }

    public void realNameVerify() {
        plugin.doGetVerifiedInfo();
    }

    public boolean onBackPressed() {
        return plugin.onBackPressed();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
