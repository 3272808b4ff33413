/*
 * Builds a Retrofit for a host URL with LiveDataCallAdapterFactory registered, so services can
 * return LiveData<ApiResponse<...>>.
 */
package com.ralrino;

import com.bytedance.retrofit2.Retrofit;

public final class RetrofitFactory {

    RetrofitFactory() {
    }

    public static Retrofit createRetrofit(String hostUrl) {
        return RetrofitCreator.create(hostUrl, null, null, new LiveDataCallAdapterFactory());
    }
}
