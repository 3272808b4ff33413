// Stand-in for the maker's network base library: the process-wide request hooks. a(...) is the library's short
// name for "give this URL the common parameters", which it asks of the hook that TTNetInit installed.
package com.bytedance.frameworks.baselib.network.http;

import com.bytedance.retrofit2.mime.TypedOutput;

public final class NetworkParams {
    private static volatile ApiProcessHook<?> sApiProcessHook;

    private NetworkParams() {
    }

    public interface ApiProcessHook<T> {
        String addCommonParams(String url, boolean isApi);
    }

    public static void setApiProcessHook(ApiProcessHook<?> hook) {
        sApiProcessHook = hook;
    }

    public static String a(String url, boolean addCommonParam, TypedOutput body) {
        ApiProcessHook<?> hook = sApiProcessHook;
        if (!addCommonParam || hook == null || url == null) {
            return url;
        }
        return hook.addCommonParams(url, true);
    }
}
