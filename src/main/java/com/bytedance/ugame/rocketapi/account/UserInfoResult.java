/*
 * Plain result wrapper with public code, message and UserInfo data fields and no validation.
 */
package com.bytedance.ugame.rocketapi.account;

/**
 * 调用回调参数.
 */
public class UserInfoResult {
    public int code;
    public String message;
    public UserInfo data;

}
