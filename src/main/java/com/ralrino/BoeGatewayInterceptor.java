/*
 * Rewrites request URLs for a non-production gateway and tags each request with an environment
 * header before passing it on. intercept first calls rewriteRequest, which rebuilds the request
 * around the URL returned by rewriteUrl. It then copies the headers, appends X-TT-ENV with the
 * constructor's ppeEnv value, and proceeds down the chain.
 */
package com.ralrino;

import android.os.Build;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class BoeGatewayInterceptor implements Interceptor {

    private String ppeEnv;

    /**
     * When true, request URLs are left unchanged.
     */
    private boolean isProduction = true;

    public BoeGatewayInterceptor(String ppeEnv) {
        this.ppeEnv = ppeEnv;
        // Replaces the field's default of true with SdkEnvironment.isProduction(), read once here
        // and not rechecked per request.
        isProduction = SdkEnvironment.isProduction();
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = rewriteRequest(chain.request());

        List<Header> headers = request.getHeaders();
        List<Header> headerList = new ArrayList<>(headers);
        headerList.add(new Header("X-TT-ENV", ppeEnv));
        Request.ab builder = request.newBuilder();
        request = builder.I(headerList).tA();
        return chain.proceed(request);
    }

    private Request rewriteRequest(Request request) {
        String boeUrl = rewriteUrl(request.getUrl());
        Request.ab builder = request.newBuilder();
        builder.hb(boeUrl);
        return builder.tA();
    }

    /**
     * 重写url为Boe域名
     *
     * @param url 原始URL
     * @return 目标URL
     */
    private String rewriteUrl(String url) {
        String httpsScheme = "https";
        String httpScheme = "http";
        String boeGateway = ".boe-gateway.internal.example";
        if (!isProduction && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !url.contains(boeGateway) && url.contains(".com")) {
            url = url.replace(httpsScheme, httpScheme).replace(".com", ".com" + boeGateway);
        }
        return url;
    }
}
