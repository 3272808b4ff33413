// Stand-in for the maker's TTNet library: process-wide setup. tryInitTTNet installs the app's hook that gives
// each request its common parameters (see NetworkParams.a).
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.http.HttpRequestInfo;

public final class TTNetInit {
    private static volatile ITTNetDepend sDepend;

    private TTNetInit() {
    }

    public static ITTNetDepend getTTNetDepend() {
        return sDepend;
    }

    public static void setTTNetDepend(ITTNetDepend depend) {
        sDepend = depend;
    }

    public static void tryInitTTNet(Context context, Application application,
                                    NetworkParams.ApiProcessHook<HttpRequestInfo> apiProcessHook,
                                    Object monitorHook, Object commandListener, boolean isMainProcess) {
        NetworkParams.setApiProcessHook(apiProcessHook);
    }
}
