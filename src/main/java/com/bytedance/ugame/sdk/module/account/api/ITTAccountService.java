/*
 * Defines the account service that callers use for login, account switching, visitor upgrade and
 * binding, real-name checks and user queries. Panel and login methods take a Context and report
 * their outcome to an ICallback carrying a TTUserInfoResult. registerLoginCallback separately
 * registers a listener for login status. init takes a TTAccountConfig made by
 * TTAccountConfig.Builder. Personal and member info are exposed as LiveData rather than returned
 * directly, so callers observe them instead of reading a single value.
 */
package com.bytedance.ugame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.bytedance.ugame.framework.module.callback.ICallback;
import com.bytedance.ugame.framework.module.spi.IService;
import com.bytedance.ugame.sdk.module.account.api.bean.MemberInfo;

public interface ITTAccountService extends IService {
    /**
     * 用户登录回调
     */
    void registerLoginCallback(ILoginStatusListener iLoginStatusListener);

    /**
     * Takes the platform ids and app keys gathered by TTAccountConfig.Builder; the config has no
     * setters, so changing a value means building a new config.
     */
    void init(TTAccountConfig config);

    /**
     * 用户中心页面
     */
    int openUserCenter(Context context, ICallback<TTUserInfoResult> callback);

    /**
     * 切换账号页面
     */
    void openSwitchAccountPanel(Context context, ICallback<TTUserInfoResult> callback);
    void openStandAlonePhoneLoginPanel(Context context, String mobile, ICallback<TTUserInfoResult> callback);

    /**
     * 登录页面
     */
    void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback);

    /**
     * 用户信息
     */
      TTUserInfo getUserInfo();

    /**
     * 单机模式下游客登录
     */
    void standAloneVisitorLogin(Context context, ICallback<TTUserInfoResult> callback);

    /**
     * 判断用户是否登录
     */
     boolean isLogin();

    /**
     * 判断单机模式下是否游客登录
     */
     boolean isStandAloneVisitorLogin();
     boolean isNeedVisitorUpgrade();

    /**
     * 游客升级页面
     *
     * @param visitorId       游客登陆ID
     */
    void openVisitorUpgradePanel(Context context, int upgradeShowType, String visitorId, boolean canSkip);
    void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback);

    /**
     * 实名认证前置
     */
    void realNameVerify(Context context,int type, ICallback<TTUserInfoResult> callback);
    void healthRealNameVerify(Context context,  String visitorUid, boolean isNeedSpread,boolean isCancalable, String visitorName,ICallback<TTUserInfoResult> callback);
    void initHealth();

    void requestMemberInfo();

    String getUserIdMd5();
    LiveData<PersonalInfo> getPersonalInfoLiveData();
    LiveData<MemberInfo>getMemberInfoLiveData();

    int getAgeType();
    boolean isPersonalInfoUpdateFromApi();

    boolean isAutoLogin();

    String getStandAlonePhoneLoginToken();

    void healthWarning(Context context,String content);
}
