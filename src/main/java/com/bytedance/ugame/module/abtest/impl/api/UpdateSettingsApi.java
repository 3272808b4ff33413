package com.bytedance.ugame.module.abtest.impl.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ralrino.SettingsResponse;

/**
 * The settings server: the settings and experiments of the user, with the common parameters.
 */
public interface UpdateSettingsApi {

    @GET("union_sdk/settings")
    Call<SettingsResponse> fetchSettings(@AddCommonParam boolean addCommonParam,
                                         @Query("open_id") String openId,
                                         @Query("create_time") String createTime,
                                         @Query("sdk_name") String sdkName);
}
