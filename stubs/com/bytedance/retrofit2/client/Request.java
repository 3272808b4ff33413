// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): one request as the
// interceptors see it. The builder keeps the library's short names that the callers use: hb (url), I (headers),
// tA (build).
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;
    private final boolean addCommonParam;
    private final boolean responseStreaming;
    private final int maxLength;
    private final Object extraInfo;

    public Request(String method, String url, List<Header> headers, TypedOutput body, boolean addCommonParam,
                   boolean responseStreaming, int maxLength, Object extraInfo) {
        this.method = method;
        this.url = url;
        this.headers = headers == null ? Collections.<Header>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
        this.addCommonParam = addCommonParam;
        this.responseStreaming = responseStreaming;
        this.maxLength = maxLength;
        this.extraInfo = extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    public boolean isAddCommonParam() {
        return addCommonParam;
    }

    public boolean isResponseStreaming() {
        return responseStreaming;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public ab newBuilder() {
        return new ab(this);
    }

    public static final class ab {
        private final Request from;
        private String url;
        private List<Header> headers;

        ab(Request from) {
            this.from = from;
            this.url = from.url;
            this.headers = from.headers;
        }

        public ab hb(String url) {
            this.url = url;
            return this;
        }

        public ab I(List<Header> headers) {
            this.headers = headers;
            return this;
        }

        public Request tA() {
            return new Request(from.method, url, headers, from.body, from.addCommonParam, from.responseStreaming,
                    from.maxLength, from.extraInfo);
        }
    }
}
