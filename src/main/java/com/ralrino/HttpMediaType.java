/*
 * Wraps a content-type string as given, without parsing it: parse(null) returns null, and toString
 * returns the original text.
 */
package com.ralrino;

/** A content type, as HttpBody carries it. */
public class HttpMediaType {
    private final String value;

    private HttpMediaType(String value) {
        this.value = value;
    }

    public static HttpMediaType parse(String value) {
        return value == null ? null : new HttpMediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
