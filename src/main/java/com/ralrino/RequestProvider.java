/*
 * Hands out RequestResponse objects through one shared factory. obtain delegates to the static
 * DefaultFactory, which builds each request from the context alone with RequestHelper.newRequest.
 * Both levels consult an installed patch first, so a patch can replace the result for every obtain
 * caller or only at the factory.
 */
package com.ralrino;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RequestProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The private constructor keeps construction inside RequestProvider, which creates just this
     * one instance.
     */
    static final DefaultFactory defaultFactory = new DefaultFactory();

    /**
     * Returns a request for the given context; the url is not used.
     */
    public static RequestResponse obtain(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 3606);
        if (result.isSupported) {
            return (RequestResponse) result.result;
        }
        return defaultFactory.createRequest(context);
    }

    /**
     * Default factory which returns the default request.
     */
    public static class DefaultFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DefaultFactory() {}

        public RequestResponse createRequest(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3607);
            if (result.isSupported) {
                return (RequestResponse) result.result;
            }
            return RequestHelper.newRequest(context);
        }
    }
}
