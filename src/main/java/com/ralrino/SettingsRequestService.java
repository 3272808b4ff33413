/*
 * Fetches settings synchronously for the settings framework. request looks up the Retrofit and AB
 * test services through ServiceManager. It calls fetchSettings with the SDK open id, creation time
 * and SDK_NAME, then blocks on execute. An exception, a null body or a non-success message gives a
 * Response with success false. Otherwise parseSettings turns the payload maps into JSON objects.
 */
package com.ralrino;

import com.bytedance.news.common.settings.api.RequestService;
import com.bytedance.news.common.settings.api.Response;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.retrofit2.Call;
import com.bytedance.ugame.framework.module.network.IRetrofitService;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.module.abtest.api.IABTestService;
import com.bytedance.ugame.module.abtest.impl.ABTestService;
import com.bytedance.ugame.module.abtest.impl.api.UpdateSettingsApi;

import org.json.JSONObject;

import timber.log.Timber;

public class SettingsRequestService implements RequestService {

    public static final String SDK_NAME = "unionSDK";
    public static final String BASE_URL = "https://settings.example/";

    @Override
    public Response request() {
        IRetrofitService retrofitService = ServiceManager.get().getService(IRetrofitService.class);
        UpdateSettingsApi updateSettingsApi = retrofitService.getRetrofit(BASE_URL).create(UpdateSettingsApi.class);
        // The cast to the concrete ABTestService is needed for getSdkOpenId and getCreateTime, and
        // it throws if the registered IABTestService is a different class.
        ABTestService abTestService = (ABTestService) ServiceManager.get().getService(IABTestService.class);
        String openId = abTestService.getSdkOpenId();
        String createTime = abTestService.getCreateTime();
        Call<SettingsResponse> call = updateSettingsApi.fetchSettings(true, openId, createTime, SDK_NAME);
        SettingsResponse response = null;
        try {
            // execute blocks the calling thread, so request must not run on the main thread. An
            // exception is only printed, leaving response null, which leads to the failure branch.
            response = call.execute().body();
            Timber.tag("{IABTestService}").i("perfrom request abtest settings success.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null && response.isSuccess()) {
            return parseSettings(response);
        } else {
            Response r = new Response();
            r.success = false;
            return r;
        }
    }

    private Response parseSettings(SettingsResponse settingsResponse) {
        // When data is absent this returns null, not a failed Response, so callers must handle
        // null.
        if (settingsResponse.data != null) {
            Response response = new Response();
            try {
                // A null settings or vid_info map becomes an empty JSONObject. If a conversion
                // throws, the partly filled response is still returned with its later fields
                // unset.
                JSONObject settings = settingsResponse.data.settings != null ? new JSONObject(settingsResponse.data.settings) : new JSONObject();
                response.success = settingsResponse.isSuccess();
                response.settingsData = new SettingsData(settings, null);
                response.vidInfo = settingsResponse.data.vidInfo != null ? new JSONObject(settingsResponse.data.vidInfo) : new JSONObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
        return null;
    }
}
