// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): the transport that runs one request.
package com.bytedance.retrofit2.client;

import java.io.IOException;

public interface Client {
    Response execute(Request request) throws IOException;

    interface Provider {
        Client get();
    }
}
