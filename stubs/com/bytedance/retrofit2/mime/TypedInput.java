// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): a body read from a response.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
