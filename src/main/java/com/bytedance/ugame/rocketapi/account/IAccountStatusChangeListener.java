/*
 * Listener for logout, account switch with the new user result, and exit events.
 */
package com.bytedance.ugame.rocketapi.account;

public interface IAccountStatusChangeListener {

    void onLogout();

    void onSwitchAccount(UserInfoResult userInfo);

    void onExitGame(boolean isConfirmExit);
}
