/*
 * Assembles a Retrofit for one endpoint with an SsHttpExecutor, the SsRetrofitClient constructor
 * as client provider and exactly one converter factory. The given interceptors are added after
 * that, then the call adapter factory when one is passed.
 */
package com.ralrino;

import com.bytedance.frameworks.baselib.network.http.retrofit.SsHttpExecutor;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.retrofit.SsRetrofitClient;

import java.util.List;

/**
 * Builds a Retrofit for one host on the TTNet client. A null converter factory means Gson's
 * default; null interceptors mean none.
 */
public final class RetrofitCreator {
    private RetrofitCreator() {
    }

    public static Retrofit create(String hostUrl, List<Interceptor> interceptors, Converter.Factory converterFactory,
                                  CallAdapter.Factory callAdapterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .setEndpoint(hostUrl)
                .httpExecutor(new SsHttpExecutor())
                .client(SsRetrofitClient::new)
                .addConverterFactory(converterFactory != null ? converterFactory : GsonConverterFactory.createDefault());
        if (interceptors != null) {
            // Interceptors are added in list order.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        if (callAdapterFactory != null) {
            builder.addCallAdapterFactory(callAdapterFactory);
        }
        return builder.build();
    }
}
