package com.ralrino;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.intercept.Interceptor;

/**
 * The SDK's slot in the interceptor chain of TTRetrofitFactory. The tree holds no rewrite for it,
 * so it passes each request on unchanged.
 */
public class SdkInterceptor implements Interceptor {
    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        return chain.proceed(chain.request());
    }
}
