/*
 * Carries the AppLog library's network calls over the framework's Retrofit service. One Retrofit
 * instance for a fixed base URL is built when the client is created, and each method makes a
 * TTHttpApi proxy from it. The post overloads taking a content type or a list of pairs funnel into
 * post(url, body, headers), the only place a body is sent; get sends none. Each method first
 * defers to PatchProxy under its own id. A failed request is logged or printed and returned as
 * null instead of being thrown.
 */
package com.ralrino;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.applog.network.INetworkClient;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ugame.framework.module.network.IRetrofit;
import com.bytedance.ugame.framework.module.network.IRetrofitService;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.sdk.module.core.internal.network.TTHttpApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AppLogNetworkClient implements INetworkClient {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved through ServiceManager at construction, so the Retrofit service must be registered
     * before this client is created. baseUrl is a compile-time constant, so it is already set when
     * this initializer runs.
     */
    private final IRetrofit retrofit =
            ServiceManager.get().getService(IRetrofitService.class).getRetrofit(baseUrl);
    private static final String baseUrl = "https://log.example/";
    private static final String TAG = "ApplogNetworkClient";

    @Override
    public String get(String url, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers}, this, changeQuickRedirect, false, 7453);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            Timber.tag(TAG).d("get");
            Timber.tag(TAG).d("s:" + url);
            TTHttpApi api = this.retrofit.create(TTHttpApi.class);
            ArrayList<Header> headerList = new ArrayList<>();
            if (headers != null) {
                // Each map entry becomes one Header in iteration order; a null map sends no extra
                // headers.
                Iterator iterator = headers.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String,String> entry = (Map.Entry) iterator.next();
                    headerList.add(new Header(entry.getKey(), entry.getValue()));
                }
            }

            // The body is cast to String, and any exception from execute is logged and turned into
            // null, so a null return covers both a failed request and a null body.
            Call call = api.get(true, url, null, headerList, null);
            try {
                return (String) call.execute().body();
            } catch (Exception e) {
                Timber.tag(TAG).e(e.getMessage());
                return null;
            }
        }
    }

    @Override
    public String post(String url, byte[] body, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, body, headers}, this, changeQuickRedirect, false, 7454);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            Timber.tag(TAG).d("post");
            Timber.tag(TAG).d("s:" + url);

            try {
                TTHttpApi api = this.retrofit.create(TTHttpApi.class);
                ArrayList<Header> headerList = new ArrayList<>();
                if (headers != null) {
                    Iterator iterator = headers.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String,String> entry = (Map.Entry) iterator.next();
                        headerList.add(new Header(entry.getKey(), entry.getValue()));
                    }
                }

                // Content-Type is looked up with this exact key only. When it is missing or empty,
                // the body goes out as text/plain;charset=utf-8; for example, headers holding
                // Content-Type application/json keep application/json.
                String contentType = headers != null ? headers.get("Content-Type") : null;
                Call call = api.doPost(url, headerList, new TypedByteArray(TextUtils.isEmpty(contentType) ? "text/plain;charset=utf-8" : contentType, body));
                return (String) call.execute().body();
            } catch (Exception e) {
                // Unlike get, failures here are printed with printStackTrace instead of going to
                // the Timber tag.
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public String post(String url, byte[] body, String contentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, body, contentType}, this, changeQuickRedirect, false, 7455);

        if (result.isSupported) {
            return (String) result.result;
        } else {
            HashMap<String, String> headers = new HashMap<>();
            // A null or empty content type adds no header, which makes the overload below fall
            // back to text/plain;charset=utf-8.
            if (!TextUtils.isEmpty(contentType)) {
                headers.put("Content-Type", contentType);
            }

            return this.post(url, body, headers);
        }
    }

    @Override
    public String post(String url, List<Pair<String, String>> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 7456);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            JSONObject object = new JSONObject();
            String json;
            // Pairs become members of one JSON object, and a repeated key keeps its last value. A
            // JSONException stops the loop, but the members already added are still sent.
            if (params != null) {
                try {
                    Iterator iterator = params.iterator();

                    while (iterator.hasNext()) {
                        Pair<String, String> pair = (Pair) iterator.next();
                        object.put(pair.first, pair.second);
                    }
                } catch (JSONException e) {
                    Timber.tag(TAG).e(e.getMessage());
                }
            }

            json = object.toString();
            // getBytes uses the default charset, which is UTF-8 on Android and so matches the
            // charset declared here.
            return this.post(url, json.getBytes(), "application/json; charset=utf-8");
        }
    }
}
