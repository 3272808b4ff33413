/*
 * Describes one login-status change as a pair: the TTUserInfoResult involved and an int event type
 * taken from the constants below. It is Serializable and marked @Keep. toString first lets the
 * Robust PatchProxy supply a replacement result. Otherwise it prints selected fields of
 * userInfo.data, or an empty string when there is no user data.
 */
package com.bytedance.ugame.sdk.module.account.api;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

@Keep
public class LoginStatusEvent implements Serializable {

    /**
     * Event type codes run from 1 to 11 with no gaps or repeats; the constructor and setEventType
     * accept any int, so nothing checks a value against this list.
     */
    public final static int OPEN_PANEL_TYPE = 1;
    public final static int OPEN_SWITCH_TYPE = 2;
    public final static int OPEN_BIND_TYPE = 3;
    public final static int OPEN_VERIFY_TYPE = 4;
    public final static int OPEN_USERCENTER_TYPE = 5;
    public final static int OPEN_LOGIN_WITHOUT_UI_TYPE = 6;
    public final static int OPEN_AUTH_I_WITHOUT_UI_TYPE = 7;
    public final static int CONNECT_ACCOUNT = 8;
    public final static int LOG_OFF = 9;
    public final static int STAND_ALONE_VISITOR_LOGIN_TYPE = 10;
    public final static int STAND_ALONE_PHONE_LOGIN_TYPE = 11;
    /**
     * Static redirect passed to PatchProxy.proxy in toString; being static it is shared by all
     * instances and is not written when an event is serialized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TTUserInfoResult userInfo;
    private int eventType;

    public TTUserInfoResult getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TTUserInfoResult userInfo) {
        this.userInfo = userInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public LoginStatusEvent(TTUserInfoResult userInfo, int eventType) {
        this.userInfo = userInfo;
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        // hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7310);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both null checks are needed because data can be unset inside a non-null result: a result
        // with only code and message prints "" rather than throwing. The printed label is
        // UserInfoData, not this class's name.
        return userInfo!=null && userInfo.data!=null? "UserInfoData{" +
                "userId=" + userInfo.data.getUserId() +
                ", nickname='" + userInfo.data.getNickname() + '\'' +
                ", avatarUrl='" + userInfo.data.getAvatarUrl() + '\'' +
                ", token='" + userInfo.data.getToken() + '\'' +
                ", isVerified=" + userInfo.data.isVerified() +
                ", userType=" + userInfo.data.getUserType() +
                ", isPay=" + userInfo.data.isPay() +
                ", isBound=" + userInfo.data.isBound() +
                ", loginTime=" + userInfo.data.getLoginTime() +
                '}':"";
    }
}
