/*
 * Copies each request's headers, appends X-TT-ENV set to "ppe_usdk" and X-USE-PPE set to "1", and
 * proceeds with the rebuilt request. Existing headers are kept as they are, so a header of the
 * same name appears twice.
 */
package com.ralrino;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class PpeHeaderInterceptor implements Interceptor {

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        List<Header> headers = request.getHeaders();
        List<Header> headerList = new ArrayList<>(headers);
        headerList.add(new Header("X-TT-ENV", "ppe_usdk"));
        headerList.add(new Header("X-USE-PPE", "1"));
        Request.ab builder = request.newBuilder();
        request = builder.I(headerList).tA();
        return chain.proceed(request);
    }
}
