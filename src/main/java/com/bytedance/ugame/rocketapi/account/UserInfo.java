/*
 * Mutable holder that pairs an access token with an ExtraData object; both are filled through
 * setters and read back through getters, and toString gives a short form for logs.
 */
package com.bytedance.ugame.rocketapi.account;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 调用回调参数.包括accessToken和额外参数
 */
public class UserInfo {
  public static ChangeQuickRedirect changeQuickRedirect;

  private String accessToken;
  private ExtraData extraData;

  /**
   *
   * @return 用户标记
   */
  public String getToken() {
    return accessToken;
  }

  public void setToken(String token) {
    this.accessToken = token;
  }

  /**
   *
   * @return 用户登录方式的额外参数
   */
  public ExtraData getExtraData() {
    return extraData;
  }

  public void setExtraData(ExtraData extraData) {
    this.extraData = extraData;
  }

  @NonNull @Override
  public String toString() {
    // extraData may be unset, in which case its fields are reported as null.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7265);
    if (result.isSupported) {
      return (String) result.result;
    }
    // For example, with extraData null and token "abc" the result is UserInfoData{userType=null,
    // isGuest=null, token =abc}, with a space before the last equals sign.
    return "UserInfoData{" +
        "userType=" + (extraData == null ? null : extraData.getUserType()) +
        ", isGuest=" + (extraData == null ? null : extraData.isGuest()) +
        ", token =" + accessToken +
        '}';
  }
}
