// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): a body written into a request.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
