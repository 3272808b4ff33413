// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): a converted answer.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;

import java.util.List;

public final class SsResponse<T> {
    private final Response rawResponse;
    private final T body;

    private SsResponse(Response rawResponse, T body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    public static <T> SsResponse<T> success(T body, Response rawResponse) {
        return new SsResponse<>(rawResponse, body);
    }

    public Response raw() {
        return rawResponse;
    }

    public int code() {
        return rawResponse.getStatus();
    }

    public List<Header> headers() {
        return rawResponse.getHeaders();
    }

    public boolean isSuccessful() {
        return rawResponse.getStatus() >= 200 && rawResponse.getStatus() < 300;
    }

    public T body() {
        return body;
    }
}
