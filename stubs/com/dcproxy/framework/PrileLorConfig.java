// Stand-in for the aggregator's (dcproxy) shared state of the channel: the game's ids from its platform config, the
// signed-in user and role that the channel adapter fills in, and whether the channel is initialised and signed in.
package com.dcproxy.framework;

import com.dcproxy.framework.bean.DcRoleParam;

public final class PrileLorConfig {
    public static String JYSL_GAMEID;
    public static String JYSL_PARTNERID;
    public static String JYSL_CHANNEL_ID;

    public static String sUid;
    public static String sAccount;
    public static String sNewUid;
    public static String sToken;
    public static String sUserName;
    public static String sRoleName;
    public static int sRoleLevel;
    public static DcRoleParam onCreateRoleInfo;

    private static final PrileLorConfig sInstance = new PrileLorConfig();

    private volatile boolean isLogin;
    private volatile boolean isInit;

    private PrileLorConfig() {
    }

    public static PrileLorConfig getInstance() {
        return sInstance;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isInit() {
        return isInit;
    }
}
