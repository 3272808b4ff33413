/*
 * Assembles Retrofit instances for a given endpoint from process-wide settings. init stores the
 * package, version and environment flags in static fields, and createCompatibleRetrofit reads them
 * on each build. Each build registers the shared Gson converter and the LiveData call adapter,
 * plus an RxJava2 adapter when that class was found at class load. It also adds a fixed
 * interceptor chain with optional environment and debug members, and a client provider. Values
 * passed to init only affect instances built afterwards.
 */
package com.bytedance.ugame.framework.module.network.ttnet;

import android.support.annotation.Keep;

import com.bytedance.frameworks.baselib.network.http.retrofit.SsHttpExecutor;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.retrofit.SsRetrofitClient;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.UserAgentInterceptor;
import com.ralrino.BoeGatewayInterceptor;
import com.ralrino.CommonParamInterceptor;
import com.ralrino.GsonConverterFactory;
import com.bytedance.retrofit2.client.Client;
import com.ralrino.LiveDataCallAdapterFactory;
import com.ralrino.NetworkErrorInterceptor;
import com.ralrino.PpeHeaderInterceptor;
import com.ralrino.SdkInterceptor;

import java.lang.reflect.Method;

/**
 * Builds Retrofit instances with the shared Gson, call adapters, interceptors and client. Call
 * init first; otherwise UserAgentInterceptor receives null package and version.
 */
@Keep
public final class TTRetrofitFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String packageName;
    private static String appVersion;
    private static boolean isBoe;
    private static boolean isPPE;
    private static String boeHeader;
    /**
     * One Gson with default settings, reused by the converter of every instance built here.
     */
    private static final Gson sGson = new GsonBuilder().create();

    /**
     * Plain static assignment; calling it again overwrites all five values for later builds.
     */
    public static void init(String appPackageName, String versionName, boolean isBoeEnv, boolean isPPEEnv, String tagName) {
        packageName = appPackageName;
        appVersion = versionName;
        isBoe = isBoeEnv;
        isPPE = isPPEEnv;
        boeHeader = tagName;
    }


    public static Retrofit createCompatibleRetrofit(String endPoint) {
        // A supported patch result replaces the whole build.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{endPoint}, null, changeQuickRedirect, true, 6680);
        if (proxyResult.isSupported) {
            return (Retrofit) proxyResult.result;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create(sGson))
                .addCallAdapterFactory(LiveDataCallAdapterFactory.getInstance());

        // Null when the static initializer could not resolve the RxJava2 adapter; any exception
        // from create is caught, and the instance is built without that adapter.
        if (rxJava2CallAdapterFactoryCreateMtd != null) {
            try {
                // create is static, so invoke ignores the class object passed as its receiver.
                builder.addCallAdapterFactory((CallAdapter.Factory) rxJava2CallAdapterFactoryCreateMtd.invoke(rxJava2CallAdapterFactoryClass));
            } catch (Exception e) {
            }
        }
        // Interceptors are added in a fixed order; the optional ones slot in after
        // UserAgentInterceptor and before NetworkErrorInterceptor.
        builder.httpExecutor(new SsHttpExecutor())
                .setEndpoint(endPoint)
                .addInterceptor(new CommonParamInterceptor())
                .addInterceptor(new SdkInterceptor())
                .addInterceptor(new UserAgentInterceptor(packageName, appVersion));

        // The BOE gateway interceptor is added only when init received isBoeEnv true, and it
        // carries the tag name given there.
        if (isBoe) {
            builder.addInterceptor(new BoeGatewayInterceptor(boeHeader));
        }

        // The literal comparison always holds, so the PPE header interceptor depends on isPPE
        // alone.
        if("tob".contains("tob") && isPPE) {
            builder.addInterceptor(new PpeHeaderInterceptor());
        }

        // Resolved by name through reflection and ServiceManager; a missing class or method, a
        // null service or any invoke exception leaves this null, and the chain is built without
        // it.
        Interceptor debugSdkInterceptor = null;
        try {
            Class<?> iDebugServiceClass = Class.forName("com.bytedance.ugame.module.debug.api.IDebugService");
            Method debugSdkInterceptorGetter = iDebugServiceClass.getDeclaredMethod("getDebugSdkInterceptor");
            Object iDebugService = ServiceManager.get().getService(iDebugServiceClass);
            debugSdkInterceptor = (Interceptor) debugSdkInterceptorGetter.invoke(iDebugService);
        } catch (Exception e) {
        }
        if (debugSdkInterceptor != null) {
            builder.addInterceptor(debugSdkInterceptor);
        }
        // Added after every other interceptor, including the optional ones.
        builder.addInterceptor(new NetworkErrorInterceptor());
        // The provider creates a new SsRetrofitClient on each get call rather than holding one.
        builder.client(new Client.Provider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Client get() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6681);
                if (proxyResult.isSupported) {
                    return (Client) proxyResult.result;
                }
                return new SsRetrofitClient();
            }
        });
        return builder.build();
    }

    /**
     * Resolved once when the class loads; if the adapter class is absent both fields stay null,
     * and if only create is missing the method stays null, so builds skip the adapter either way.
     */
    private static Class rxJava2CallAdapterFactoryClass;
    private static Method rxJava2CallAdapterFactoryCreateMtd;
    static {
        try {
            rxJava2CallAdapterFactoryClass = Class.forName("com.bytedance.retrofit2.rxjava2.adapter.RxJava2CallAdapterFactory");
            rxJava2CallAdapterFactoryCreateMtd = rxJava2CallAdapterFactoryClass.getDeclaredMethod("create");
        } catch (Exception e) {

        }
    }
}
