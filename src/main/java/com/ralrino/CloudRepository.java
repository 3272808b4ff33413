/*
 * Supplies the cloud configuration as LiveData<Resource<RequestCloudData>> by handing
 * NetworkBoundResource four hooks built on a Room DAO and a Retrofit client. loadFromDb observes
 * the latest stored row. shouldFetch allows a network request only once the device has both a
 * server device id and an install id. createCall issues the CloudApi request, and saveCallResult
 * stores the response's data in the DAO.
 */
package com.ralrino;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ugame.framework.module.applog.AppLogContext;
import com.bytedance.ugame.framework.module.network.ApiResponse;
import com.bytedance.ugame.framework.module.network.AppExecutors;
import com.bytedance.ugame.framework.module.network.IRetrofit;
import com.bytedance.ugame.framework.module.network.IRetrofitService;
import com.bytedance.ugame.framework.module.network.Resource;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.sdk.module.account.api.CloudApi;
import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudData;
import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudResponse;
import com.bytedance.ugame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import timber.log.Timber;

public class CloudRepository implements CloudDataSource {

    private static final String TAG = "CloudRepository";
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RequestCloudDao cloudDao;
    /**
     * Built once in the constructor from the retrofit service for the GSDK server URL and reused
     * by every request.
     */
    private final IRetrofit retrofit;

    public CloudRepository(RequestCloudDao cloudDao) {
        this.cloudDao = cloudDao;
        retrofit = ServiceManager.get().getService(IRetrofitService.class).getRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    @Override
    public LiveData<Resource<RequestCloudData>> requestCloud() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7369);
        if (result.isSupported) {
            return (LiveData) result.result;
        }
        // A new NetworkBoundResource is built on every call, so each view model reset gets its own
        // request pipeline.
        return new NetworkBoundResource<RequestCloudData, RequestCloudResponse>(AppExecutors.getInstance()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected void saveCallResult(@NonNull RequestCloudResponse item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 7375).isSupported) {
                    return;
                }
                saveResponse(item);
            }

            @Override
            protected boolean shouldFetch(@Nullable RequestCloudData data) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7374);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The decision ignores the cached data and depends only on the device identifiers.
                return isDeviceReady(data);
            }

            protected void saveResponse(@NonNull RequestCloudResponse informationResponse) {
                if (PatchProxy.proxy(new Object[]{informationResponse}, this, changeQuickRedirect, false, 7370).isSupported) {
                    return;
                }

                if (informationResponse.data != null) {
                    // Every saved row is stamped with id 1 before insertion. Insert failures are
                    // logged and swallowed, so a failed save does not stop the resource flow.
                    informationResponse.data.id = 1;
                    try {
                        cloudDao.insert(informationResponse.data);
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e);
                        e.printStackTrace();
                    }
                }
            }

            protected boolean isDeviceReady(@Nullable RequestCloudData data) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7371);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Both identifiers must be non-empty; TextUtils.isEmpty also treats null as empty,
                // so either one missing returns false.
                return !TextUtils.isEmpty(AppLogContext.getInstance().getServerDeviceId()) && !TextUtils.isEmpty(AppLogContext.getInstance().getInstallId());
            }

            @NonNull
            @Override
            protected LiveData<RequestCloudData> loadFromDb() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7372);
                if (result.isSupported) {
                    return (LiveData) result.result;
                }
                // Created before the try so it can serve as the fallback: if the DAO throws, an
                // empty LiveData that never emits is returned.
                MutableLiveData<RequestCloudData> data = new MutableLiveData<>();
                try {
                    return cloudDao.observeLatest();
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                    e.printStackTrace();
                    return data;
                }
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<RequestCloudResponse>> createCall() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7373);
                if (result.isSupported) {
                    return (LiveData) result.result;
                }
                // Creates the CloudApi proxy from the shared retrofit client on every call.
                return retrofit.create(CloudApi.class).requestCloud();
            }
        }.asLiveData();
    }
}
