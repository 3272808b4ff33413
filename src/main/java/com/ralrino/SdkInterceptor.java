package com.ralrino;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
        Map<String, String> unsigned = new HashMap<>(headers);
        boolean signed;
        if (request.getBody() != null) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            request.getBody().writeTo(body);
            signed = RequestChecksum.signRequestWithBody(request.getUrl(), headers, body.toByteArray());
        } else {
            signed = RequestChecksum.addChecksumHeaders(request.getUrl(), headers);
        }
        if (signed) {
            // The request keeps its own headers, repeated names too; only those that signing set are replaced.
            List<Header> headerList = new ArrayList<>();
            for (Header header : request.getHeaders()) {
                if (Objects.equals(headers.get(header.getName()), unsigned.get(header.getName()))) {
                    headerList.add(header);
                }
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (!Objects.equals(header.getValue(), unsigned.get(header.getKey()))) {
                    headerList.add(new Header(header.getKey(), header.getValue()));
                }
            }
            request = request.newBuilder().I(headerList).tA();
        }
        return chain.proceed(request);
    }
}
