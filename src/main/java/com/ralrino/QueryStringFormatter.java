/*
 * Builds a query string by URL-encoding each key and value in the given charset and joining the
 * pairs in list order.
 */
package com.ralrino;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Joins pairs into a URL-encoded query string: k1=v1&k2=v2. A null value is sent as an empty one.
 */
public final class QueryStringFormatter {
    private QueryStringFormatter() {
    }

    public static String format(List<Pair<String, String>> pairs, String charset) {
        StringBuilder out = new StringBuilder();
        try {
            for (Pair<String, String> pair : pairs) {
                // A separator goes before every pair except the first.
                if (out.length() > 0) {
                    out.append('&');
                }
                // With UTF-8, the pairs (a, x y) and (b, null) give a=x+y&b=, since URLEncoder
                // turns a space into +.
                out.append(URLEncoder.encode(pair.first, charset)).append('=')
                        .append(pair.second == null ? "" : URLEncoder.encode(pair.second, charset));
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as an unchecked exception.
            throw new IllegalArgumentException(e);
        }
        return out.toString();
    }
}
