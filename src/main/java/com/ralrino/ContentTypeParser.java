/*
 * Splits the header on semicolons and takes the first parameter named "charset=" in any case, with
 * quotes stripped. For example, text/html; Charset="UTF-8" gives UTF-8, and no such parameter
 * gives the default.
 */
package com.ralrino;

/**
 * Reads the charset parameter of a Content-Type header.
 */
public final class ContentTypeParser {
    private ContentTypeParser() {
    }

    public static String parseCharset(String contentType, String defaultCharset) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String param = part.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    return param.substring(8).replace("\"", "").trim();
                }
            }
        }
        return defaultCharset;
    }
}
