// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): the raw answer of the HTTP client.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

public final class Response {
    private final String url;
    private final int status;
    private final String reason;
    private final List<Header> headers;
    private final TypedInput body;

    public Response(String url, int status, String reason, List<Header> headers, TypedInput body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedInput getBody() {
        return body;
    }

    public Header getFirstHeader(String name) {
        for (Header header : headers) {
            if (header.getName() != null && header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }
}
