package com.ralrino;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's slot in the interceptor chain of TTRetrofitFactory: signs each request through RequestChecksum
 * (X-SS-STUB for a body, X-Khronos and X-Gorgon). A request that can't be signed goes on unchanged.
 */
public class SdkInterceptor implements Interceptor {
    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Header header : request.getHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        boolean signed;
        if (request.getBody() != null) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            request.getBody().writeTo(body);
            signed = RequestChecksum.signRequestWithBody(request.getUrl(), headers, body.toByteArray());
        } else {
            signed = RequestChecksum.addChecksumHeaders(request.getUrl(), headers);
        }
        if (signed) {
            List<Header> headerList = new ArrayList<>();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headerList.add(new Header(header.getKey(), header.getValue()));
            }
            request = request.newBuilder().I(headerList).tA();
        }
        return chain.proceed(request);
    }
}
