package com.bytedance.ugame.sdk.module.account.pojo;

import android.support.annotation.Keep;

/**
 * The answer of CloudApi.requestCloud: the login config in data.
 */
@Keep
public class RequestCloudResponse {

    public RequestCloudData data;
}
