/*
 * Implements IRetrofit by holding one Retrofit built for a base URL by TTRetrofitFactory. Each
 * create call goes to that instance, so every service it makes shares the base URL.
 */
package com.ralrino;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ugame.framework.module.network.IRetrofit;
import com.bytedance.ugame.framework.module.network.ttnet.TTRetrofitFactory;

public class RetrofitWrapper implements IRetrofit {

    final Retrofit retrofit;

    public RetrofitWrapper(String baseUrl) {
        retrofit = TTRetrofitFactory.createCompatibleRetrofit(baseUrl);
    }

    @Override
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
