/*
 * Collects the url, headers and body through a chained builder. HttpClient reads these
 * package-private fields directly and sends every request as a POST.
 */
package com.ralrino;

import java.util.HashMap;
import java.util.Map;

/** A POST request for HttpClient. */
public class HttpRequest {
    final String url;
    final Map<String, String> headers;
    final HttpBody body;

    private HttpRequest(Builder builder) {
        url = builder.url;
        // The request keeps the builder's own header map, not a copy, so headers added to the
        // builder after build also appear in the request.
        headers = builder.headers;
        body = builder.body;
    }

    public static class Builder {
        private String url;
        private final Map<String, String> headers = new HashMap<>();
        private HttpBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder header(String name, String value) {
            // Setting the same header name again replaces its earlier value.
            headers.put(name, value);
            return this;
        }

        public Builder post(HttpBody body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
