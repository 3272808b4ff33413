// Stand-in for the account panels (the sign-in service's own screens), which are not rebuilt: no panel opens, a
// panel request fails with its reason, and no user is logged in through it. The channel stand-in logs users in.
package com.bytedance.ugame.sdk.module.account.impl;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.bytedance.ugame.framework.module.callback.ICallback;
import com.bytedance.ugame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ugame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ugame.sdk.module.account.api.PersonalInfo;
import com.bytedance.ugame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ugame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ugame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ugame.sdk.module.account.api.bean.MemberInfo;

public class TTAccountService implements ITTAccountService {
    private static final int NO_PANEL = -1;

    private final MutableLiveData<PersonalInfo> personalInfo = new MutableLiveData<>();
    private final MutableLiveData<MemberInfo> memberInfo = new MutableLiveData<>();

    private static void noPanel(ICallback<TTUserInfoResult> callback) {
        if (callback != null) {
            TTUserInfoResult result = new TTUserInfoResult();
            result.code = NO_PANEL;
            result.message = "account panels are not available";
            callback.onFailed(result);
        }
    }

    @Override
    public void registerLoginCallback(ILoginStatusListener listener) {
    }

    @Override
    public void init(TTAccountConfig config) {
    }

    @Override
    public int openUserCenter(Context context, ICallback<TTUserInfoResult> callback) {
        noPanel(callback);
        return NO_PANEL;
    }

    @Override
    public void openSwitchAccountPanel(Context context, ICallback<TTUserInfoResult> callback) {
        noPanel(callback);
    }

    @Override
    public void openStandAlonePhoneLoginPanel(Context context, String mobile, ICallback<TTUserInfoResult> callback) {
        noPanel(callback);
    }

    @Override
    public void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback) {
        noPanel(callback);
    }

    @Override
    public TTUserInfo getUserInfo() {
        return null;
    }

    @Override
    public void standAloneVisitorLogin(Context context, ICallback<TTUserInfoResult> callback) {
        noPanel(callback);
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean isStandAloneVisitorLogin() {
        return false;
    }

    @Override
    public boolean isNeedVisitorUpgrade() {
        return false;
    }

    @Override
    public void openVisitorUpgradePanel(Context context, int upgradeShowType, String visitorId, boolean canSkip) {
    }

    @Override
    public void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback) {
        noPanel(callback);
    }

    @Override
    public void realNameVerify(Context context, int type, ICallback<TTUserInfoResult> callback) {
        noPanel(callback);
    }

    @Override
    public void healthRealNameVerify(Context context, String visitorUid, boolean isNeedSpread, boolean isCancalable,
            String visitorName, ICallback<TTUserInfoResult> callback) {
        noPanel(callback);
    }

    @Override
    public void initHealth() {
    }

    @Override
    public void requestMemberInfo() {
    }

    @Override
    public String getUserIdMd5() {
        return "";
    }

    @Override
    public LiveData<PersonalInfo> getPersonalInfoLiveData() {
        return personalInfo;
    }

    @Override
    public LiveData<MemberInfo> getMemberInfoLiveData() {
        return memberInfo;
    }

    @Override
    public int getAgeType() {
        return 0;
    }

    @Override
    public boolean isPersonalInfoUpdateFromApi() {
        return false;
    }

    @Override
    public boolean isAutoLogin() {
        return false;
    }

    @Override
    public String getStandAlonePhoneLoginToken() {
        return "";
    }

    @Override
    public void healthWarning(Context context, String content) {
    }
}
