package com.ralrino;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.bytedance.ugame.sdk.module.core.internal.network.ttnet.TTNetUtil;

/**
 * The hook TTNet asks for each request marked @AddCommonParam: the SDK's common parameters.
 */
public class TTServiceInitConfig implements NetworkParams.ApiProcessHook<HttpRequestInfo> {
    @Override
    public String addCommonParams(String url, boolean isApi) {
        return TTNetUtil.addCommonParams(url, isApi, null);
    }
}
