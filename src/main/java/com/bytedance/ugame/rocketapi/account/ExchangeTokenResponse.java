/*
 * Response body mapped by Gson from the keys code, message and data; isSuccess() treats code 0 as
 * success and any other value as failure.
 */
package com.bytedance.ugame.rocketapi.account;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ExchangeTokenResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ExchangeData data;

    public boolean isSuccess() {
        return code == 0;
    }
}
