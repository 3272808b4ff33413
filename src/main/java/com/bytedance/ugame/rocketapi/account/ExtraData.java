/*
 * Gson-mapped login extras: user id, user type and guest flag, read through getters.
 */
package com.bytedance.ugame.rocketapi.account;

import com.google.gson.annotations.SerializedName;

/**
 * 用户登录方式的额外参数.
 */
public class ExtraData {
    /**
     * Keys missing from the JSON leave the defaults 0, 0 and false.
     */
    @SerializedName("user_id")
    private long userId;
    @SerializedName("user_type")
    private int userType;
    @SerializedName("is_guest")
    private boolean isGuest;

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isGuest() {
        return isGuest;
    }
}
