/*
 * Hands out one IRetrofit per base URL, creating a RetrofitWrapper on the first request and
 * returning the stored one afterwards.
 */
package com.bytedance.ugame.framework.module.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.RetrofitWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one IRetrofit per base URL for the life of this instance.
 */
public class RetrofitService implements IRetrofitService {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Map<String, IRetrofit> mRetrofitMap;

    public RetrofitService() {
        mRetrofitMap = new HashMap<>();
    }


    @Override
    public IRetrofit getRetrofit(String baseUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false, 6641);
        if (result.isSupported) {
            return (IRetrofit) result.result;
        }
        // Keys are compared as strings, so "api/" and "api" get separate wrappers, while a second
        // call with the identical string returns the same object.
        IRetrofit retrofit = mRetrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = new RetrofitWrapper(baseUrl);
            mRetrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
