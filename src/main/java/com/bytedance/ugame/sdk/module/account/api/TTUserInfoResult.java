/*
 * Wraps a user-info response: TTUserInfo data, an int code and a message.
 */
package com.bytedance.ugame.sdk.module.account.api;

import java.io.Serializable;

public class TTUserInfoResult implements Serializable {
    public TTUserInfo data;
    public int code;
    public String message;
}
