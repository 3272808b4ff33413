/*
 * Sends each outgoing request down the interceptor chain, first rebuilding it with a URL computed
 * by NetworkParams from its URL, its add-common-param flag and its body. Null requests and
 * requests that stream their response are passed through unchanged.
 */
package com.ralrino;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

public final class CommonParamInterceptor implements Interceptor {
    private Request rewriteRequest(Request request) {
        if (null == request) {
            return request;
        }
        // Requests with a streamed response keep their original URL.
        if (request.isResponseStreaming()){
            return request;
        }
        return addCommonParams(request);
    }

    /**
     * 添加通用参数使用此方法。
     */
    private Request addCommonParams(Request request){
        try {
            String rstUrl = NetworkParams.a(request.getUrl(), request.isAddCommonParam(),request.getBody());
            Request.ab newBuilder = request.newBuilder();
            newBuilder.hb(rstUrl);
            return newBuilder.tA();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return request;
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        return chain.proceed(rewriteRequest(chain.request()));
    }
}
