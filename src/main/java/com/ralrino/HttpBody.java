/*
 * Holds a body as UTF-8 bytes with its media type: create encodes the text once and string decodes
 * it back.
 */
package com.ralrino;

import java.nio.charset.StandardCharsets;

/** A request or response body. */
public class HttpBody {
    final HttpMediaType mediaType;
    final byte[] bytes;

    private HttpBody(HttpMediaType mediaType, byte[] bytes) {
        this.mediaType = mediaType;
        this.bytes = bytes;
    }

    public static HttpBody create(HttpMediaType mediaType, String content) {
        // A null content throws NullPointerException.
        return new HttpBody(mediaType, content.getBytes(StandardCharsets.UTF_8));
    }

    public String string() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
