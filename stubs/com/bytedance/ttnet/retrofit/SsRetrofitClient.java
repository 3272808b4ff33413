// Stand-in for the maker's TTNet library: the HTTP transport (HttpURLConnection). Every request goes to the base
// URL that the system property "rocket.server" names, in place of the scheme, host and port that the code names;
// the path and query stay. A status outside 2xx throws CronetIOException.
package com.bytedance.ttnet.retrofit;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SsRetrofitClient implements Client {
    public static final String HOST_PROPERTY = "rocket.server";

    /**
     * Unlike TTNet, which sends each request to the URL it names, this stub rewrites the URL. A
     * trailing slash on the base is dropped, an empty path becomes "/", the raw query is kept, and
     * a fragment or user info is lost. If the property is unset or empty, the URL goes out
     * unchanged.
     */
    static String redirect(String url) {
        String base = System.getProperty(HOST_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String rest = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }

    @Override
    public Response execute(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(redirect(request.getUrl())).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(request.getMethod());
        for (Header header : request.getHeaders()) {
            connection.addRequestProperty(header.getName(), header.getValue());
        }
        if (request.getBody() != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBody().mimeType());
            try (OutputStream out = connection.getOutputStream()) {
                request.getBody().writeTo(out);
            }
        }
        int status = connection.getResponseCode();
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    headers.add(new Header(entry.getKey(), value));
                }
            }
        }
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] bytes = in == null ? new byte[0] : readAll(in);
        String traceCode = connection.getHeaderField("X-TT-LOGID");
        connection.disconnect();
        if (status < 200 || status >= 300) {
            throw new CronetIOException("HTTP " + status + " for " + request.getUrl(), status, traceCode);
        }
        // The response carries the URL the code named, not the rewritten one that was actually
        // fetched. Callers therefore see the same URL as with TTNet, which fetches that URL
        // itself.
        return new Response(request.getUrl(), status, connection.getResponseMessage(), headers,
                new TypedByteArray(connection.getContentType(), bytes));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
