/*
 * Offers a builder and call style, but each execute posts the request's body bytes and headers
 * through the shared network client and wraps the text answer as a JSON body.
 */
package com.ralrino;

/** Runs HttpRequests on the SDK's network client (HttpClientHolder), as the hot-fix requests use it. */
public class HttpClient {
    private HttpClient() {
    }

    public Call newCall(HttpRequest request) {
        return new Call(request);
    }

    public static class Builder {
        public HttpClient build() {
            return new HttpClient();
        }
    }

    public static class Call {
        private final HttpRequest request;

        Call(HttpRequest request) {
            this.request = request;
        }

        public Response execute() throws Exception {
            // The request must have been built with post, since a null body throws here. The
            // client holder must also be set first.
            String answer = HttpClientHolder.getHttpClient().postBytes(request.url, request.body.bytes, request.headers, null);
            if (answer == null) {
                // A null answer becomes a RequestException, so a Response always holds a body.
                throw new RequestException("no answer from " + request.url, null);
            }
            return new Response(HttpBody.create(HttpMediaType.parse("application/json"), answer));
        }
    }

    public static class Response {
        private final HttpBody body;

        Response(HttpBody body) {
            this.body = body;
        }

        public HttpBody body() {
            return body;
        }
    }
}
