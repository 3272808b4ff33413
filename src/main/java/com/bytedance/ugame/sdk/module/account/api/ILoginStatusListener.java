package com.bytedance.ugame.sdk.module.account.api;

/**
 * 用户登录回调: told when the account panels change the login state.
 */
public interface ILoginStatusListener {
    void onLoginStatusChanged(LoginStatusEvent event);
}
