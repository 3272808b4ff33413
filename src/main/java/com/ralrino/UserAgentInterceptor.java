/*
 * Adds a composed User-Agent header only when SdkEnvironment reports non-production; in production
 * the request is rebuilt with its headers unchanged. The environment is checked on every request.
 */
package com.ralrino;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class UserAgentInterceptor implements Interceptor {

    private String packageName;
    private String appVersion;

    public UserAgentInterceptor(String packageName, String appVersion) {
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        List<Header> headers = request.getHeaders();
        List<Header> headerList = new ArrayList<>(headers);
        if (!SdkEnvironment.isProduction()) {
            // With packageName "com.a" and appVersion "1.0", the value is "com.a/1.0 <http.agent>;
            // <suffix>". It is appended after any existing User-Agent header, which is not
            // removed.
            headerList.add(new Header("User-Agent", packageName + "/" + appVersion + " " + System.getProperty("http.agent") + "; " + UserAgentUtils.getSuffix()));
        }
        Request.ab builder = request.newBuilder();
        request = builder.I(headerList).tA();
        return chain.proceed(request);
    }
}
