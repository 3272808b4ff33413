/*
 * Retrofit declaration of the login config request; the call returns LiveData that publishes one
 * ApiResponse, holding the body or the error message.
 */
package com.bytedance.ugame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.ugame.framework.module.network.ApiResponse;
import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudResponse;

/**
 * The game's login config on GSDK_SERVER_URL.
 */
public interface CloudApi {

    /**
     * A relative path, resolved against the base URL of the IRetrofit that creates this API.
     */
    @GET("gsdk/account/cloud_config")
    LiveData<ApiResponse<RequestCloudResponse>> requestCloud();
}
