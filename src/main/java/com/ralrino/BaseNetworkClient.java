package com.ralrino;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/** The HTTP client that the log and monitor uploads use (SdkHttpClient), each call answering the body. */
public abstract class BaseNetworkClient {
    public abstract String get(String url, Map<String, String> headers, Callback2 callback) throws Exception;

    public abstract String postPairs(String url, List<Pair<String, String>> params, Map<String, String> headers, Callback2 callback);

    public abstract String postBytes(String url, byte[] body, Map<String, String> headers, Callback2 callback) throws RequestException;
}
