// Stand-in for the maker's analytics SDK (AppLog): the transport the app lends it.
package com.bytedance.applog.network;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public interface INetworkClient {
    String get(String url, Map<String, String> headers);

    String post(String url, byte[] body, Map<String, String> headers);

    String post(String url, byte[] body, String contentType);

    String post(String url, List<Pair<String, String>> params);
}
