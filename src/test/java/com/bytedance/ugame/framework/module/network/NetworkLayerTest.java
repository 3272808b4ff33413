/*
 * Exercises the SDK network layer against StubServer, whose echo routes answer with the request's
 * method, path, query and body as JSON. The layer is reached through a Retrofit for HOST obtained
 * from IRetrofitService, which should be one instance per host. The tests cover plain string calls
 * through TTHttpApi, Gson conversion through EchoApi, and common parameters added when the first
 * flag is true. They also cover signing headers, form posts from SdkHttpClient, LiveData calls,
 * and the error branch of NetworkOnlyBoundResource. The await helpers observe a LiveData and pump
 * the main looper until a value arrives.
 */
package com.bytedance.ugame.framework.module.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.app.Application;
import android.os.Looper;
import android.util.Pair;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ugame.framework.module.applog.ITeaAgent;
import com.bytedance.ugame.framework.module.applog.InternalServiceManager;
import com.bytedance.ugame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ugame.framework.module.network.ttnet.RetrofitApi;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.core.internal.applog.ApplogHelper;
import com.bytedance.ugame.sdk.module.core.internal.network.TTHttpApi;
import com.bytedance.ugame.sdk.module.core.internal.network.TTService;
import com.ralrino.ConfigParser;
import com.ralrino.HashUtils;
import com.ralrino.TTServiceInitConfig;
import com.ralrino.SdkHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private static final String HOST = "https://game-api.example/";

    /** A service whose answer Gson converts, as the SDK's module APIs declare theirs. */
    interface EchoApi {
        @GET("echo/typed")
        Call<Echo> echo(@Query("name") String name);
    }

    /**
     * The fields match the echo JSON keys method, path and query, which Gson fills by field name.
     */
    static class Echo {
        String method;
        String path;
        Map<String, String> query;
    }

    private IRetrofit retrofit;

    @Before
    public void setUp() {
        StubServer.start();
        // A fresh server start and Retrofit lookup before each test; the first test checks that a
        // second lookup returns this same object.
        retrofit = ServiceManager.get().getService(IRetrofitService.class).getRetrofit(HOST);
    }

    @Test
    public void requestThroughRetrofitServiceReachesTheServerAndIsConverted() throws Exception {
        // An identity check, so the service must cache the Retrofit per host rather than build a
        // new one.
        assertTrue(retrofit == ServiceManager.get().getService(IRetrofitService.class).getRetrofit(HOST));
        Map<String, String> params = new HashMap<>();
        // The space in "a b" checks that query values are encoded and decoded on the round trip;
        // x=1 from the URL must survive alongside the map.
        params.put("q", "a b");
        // The first argument is false here and true in the common-parameter test, where device_id
        // and the SDK fields appear.
        String body = retrofit.create(TTHttpApi.class).get(false, HOST + "echo/plain?x=1", params,
                Collections.singletonList(new Header("X-Test", "yes")), null).execute().body();
        JSONObject answer = new JSONObject(body);
        assertEquals("GET", answer.getString("method"));
        assertEquals("/echo/plain", answer.getString("path"));
        assertEquals("1", answer.getJSONObject("query").getString("x"));
        assertEquals("a b", answer.getJSONObject("query").getString("q"));

        Echo echo = retrofit.create(EchoApi.class).echo("gson").execute().body();
        assertEquals("/echo/typed", echo.path);
        assertEquals("gson", echo.query.get("name"));
    }

    @Test
    public void requestCarriesTheCommonParametersOfTTNetUtil() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig config = new ConfigParser().parseConfig(app).sdkConfig;
        // The network half of SdkCoreData.init.
        SdkCoreData.appContext = app;
        // Config, agent, AppLog and then TTService are set in this order before the request is
        // made.
        SdkCoreData.getInstance().setSdkConfig(config);
        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());
        AppLog.init(app, new InitConfig(config.appId, config.channel));
        TTService.init(app, new TTServiceInitConfig());

        String body = retrofit.create(TTHttpApi.class).get(true, HOST + "echo/common", null, null, null)
                .execute().body();
        JSONObject query = new JSONObject(body).getJSONObject("query");
        assertEquals(AppLog.getDid(), query.getString("device_id"));
        assertEquals(GameSdkConfig.SDK_VERSION, query.getString("usdk_version"));
        assertEquals(app.getPackageName(), query.getString("app_package"));
        assertEquals(config.getChannelOp(), query.getString("channel_op"));
        // custom arrives as a JSON string inside the query, so it is parsed a second time.
        assertEquals("android", new JSONObject(query.getString("custom")).getString("device_platform"));
    }

    @Test
    public void requestsGoOutSignedAndABodyCarriesItsStub() throws Exception {
        byte[] body = "{\"k\":1}".getBytes("UTF-8");
        retrofit.create(TTHttpApi.class).doPost(HOST + "echo/signed", null,
                new TypedByteArray("application/json", body)).execute();
        // The last request the server received is this POST.
        StubServer.Request signed = StubServer.start().received().get(StubServer.start().received().size() - 1);
        // X-SS-STUB must equal the upper-case hex hash of the exact body bytes {"k":1}; X-Khronos
        // and X-Gorgon only need to be present.
        assertEquals(HashUtils.hashHex(body).toUpperCase(), signed.header("X-SS-STUB"));
        assertNotNull(signed.header("X-Khronos"));
        assertNotNull(signed.header("X-Gorgon"));
    }

    @Test
    public void uploadClientPostsFormFields() throws Exception {
        String body = new SdkHttpClient().postPairs("https://sdk.example/echo/form",
                Collections.singletonList(new Pair<>("k", "v&w")), null, null);
        JSONObject answer = new JSONObject(body);
        assertEquals("POST", answer.getString("method"));
        assertEquals("k=v%26w", answer.getString("body"));
    }

    @Test
    public void liveDataCallPublishesTheBody() throws Exception {
        LiveData<ApiResponse<String>> live = retrofit.create(RetrofitApi.class)
                .getLiveData(false, HOST + "echo/live", null, null, null);
        // With no status to skip, the first value published is returned.
        ApiResponse<String> response = await(live);
        assertTrue(response.isSuccessful());
        assertEquals("/echo/live", new JSONObject(response.body).getString("path"));
        assertNull(response.errorMessage);
    }

    @Test
    public void failingRequestReachesTheErrorBranch() throws Exception {
        final RetrofitApi api = retrofit.create(RetrofitApi.class);
        LiveData<Resource<String>> resource = new NetworkOnlyBoundResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                return api.getLiveData(false, HOST + "no/such/route", null, null, null);
            }
        }.asLiveData();
        // LOADING is skipped so the loading Resource that comes first is ignored. The unknown
        // route answers 404, which must show in the error message with no data.
        Resource<String> result = await(resource, Resource.Status.LOADING);
        assertEquals(Resource.Status.ERROR, result.status);
        assertNull(result.data);
        assertTrue(result.message, result.message.contains("404"));
        // An ApiResponse built from an IOException reports itself as not successful.
        assertFalse(new ApiResponse<String>(new java.io.IOException("down")).isSuccessful());
    }

    private static <T> T await(LiveData<T> live) throws InterruptedException {
        return await(live, null);
    }

    /** Observes until a value other than the one skipped arrives (LiveData posts to the main looper). */
    private static <T> T await(LiveData<T> live, Object skipStatus) throws InterruptedException {
        // seen[0] holds the first accepted value; null means nothing has arrived yet.
        final Object[] seen = new Object[1];
        Observer<T> observer = value -> {
            // Values that are not Resources are always taken; a Resource is dropped only when its
            // status is the one being skipped.
            if (!(value instanceof Resource && ((Resource<?>) value).status == skipStatus)) {
                seen[0] = value;
            }
        };
        live.observeForever(observer);
        // Waits up to 500 rounds of 10 ms, about 5 seconds, idling the main looper where LiveData
        // delivers. On timeout null is returned, and the observer is removed either way.
        for (int i = 0; i < 500 && seen[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        live.removeObserver(observer);
        @SuppressWarnings("unchecked") T value = (T) seen[0];
        return value;
    }
}
