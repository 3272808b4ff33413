/*
 * Implements BaseNetworkClient on the framework's Retrofit service. A Retrofit instance for a
 * fixed base URL is built when the client is created. Each method makes a TTHttpApi proxy from it,
 * turns the header map into Header objects, executes the call and returns the body as a String.
 * get lets request failures reach the caller, while postPairs and postBytes print them and return
 * null. Each method first defers to PatchProxy under its own id.
 */
package com.ralrino;

import android.util.Pair;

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

public class SdkHttpClient extends BaseNetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looked up through ServiceManager at construction, so the Retrofit service has to be
     * registered before this client is created.
     */
    private final IRetrofit retrofit =
            ServiceManager.get().getService(IRetrofitService.class).getRetrofit(baseUrl);

    private static final String baseUrl = "https://sdk.example/";

    @Override
    public String get(String url, Map<String, String> headers, Callback2 callback) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, callback}, this, changeQuickRedirect, false, 7522);

        if (result.isSupported) {
            return (String)result.result;
        } else {
            TTHttpApi api = this.retrofit.create(TTHttpApi.class);
            ArrayList<Header> headerList = new ArrayList<>();
            // A null header map sends no extra headers; otherwise each entry becomes one Header.
            if (headers != null) {
                Iterator iterator = headers.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String,String> entry = (Map.Entry)iterator.next();
                    headerList.add(new Header(entry.getKey(), entry.getValue()));
                }
            }

            Call call = api.get(true, url, null, headerList, null);
            // There is no try here: an exception from execute reaches the caller through the
            // throws clause instead of becoming null.
            return (String)call.execute().body();
        }
    }

    @Override
    public String postPairs(String url, List<Pair<String, String>> params, Map<String, String> headers, Callback2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, headers, callback}, this, changeQuickRedirect, false, 7523);

        if (result.isSupported) {
            return (String)result.result;
        } else {
            try {
                TTHttpApi api = this.retrofit.create(TTHttpApi.class);
                Map<String, String> fields = new HashMap<>();
                // params is iterated without a null check, so a null list throws inside the try
                // and the method returns null.
                Iterator pairIterator = params.iterator();

                while (pairIterator.hasNext()) {
                    Pair<String, String> pair = (Pair) pairIterator.next();
                    // Pairs become form fields in a HashMap, so a repeated key keeps its last
                    // value and the pair order is not kept.
                    fields.put(pair.first, pair.second);
                }
                ArrayList<Header> headerList = new ArrayList<>();
                if (headers != null) {
                    Iterator headerIterator = headers.entrySet().iterator();
                    while (headerIterator.hasNext()) {
                        Map.Entry<String,String> entry = (Map.Entry) headerIterator.next();
                        headerList.add(new Header(entry.getKey(), entry.getValue()));
                    }
                }
                // This doPost overload takes the field map instead of a byte body.
                Call call = api.doPost(url, headerList, fields);
                return (String)call.execute().body();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public String postBytes(String url, byte[] body, Map<String, String> headers, Callback2 callback) throws RequestException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, body, headers, callback}, this, changeQuickRedirect, false, 7524);

        if (result.isSupported) {
            return (String)result.result;
        } else {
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

                // The body type is always text/plain;charset=utf-8 here. A Content-Type entry in
                // headers is only added as an ordinary header, unlike AppLogNetworkClient.post,
                // which uses it as the body type.
                Call call = api.doPost(url, headerList, new TypedByteArray("text/plain;charset=utf-8", body));
            return (String)call.execute().body();
            } catch (Exception e) {
                // Any failure, including one while building the proxy or the headers, is printed
                // and returned as null.
                e.printStackTrace();
                return null;
            }
        }
    }
}
