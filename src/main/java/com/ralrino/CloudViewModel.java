/*
 * Turns a trigger LiveData into repository requests. reset sets a value on cloudLiveData, and
 * switchMap responds by calling repository.requestCloud and exposing that request's LiveData
 * through getCloudData. When a newer request starts, switchMap stops forwarding the previous one.
 * Because switchMap calls apply only when the trigger emits, nothing is requested before the first
 * reset.
 */
package com.ralrino;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.bytedance.ugame.framework.module.network.Resource;
import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CloudViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Trigger only: its value is never read, since loadCloud ignores its input.
     */
    private final MutableLiveData<Resource<RequestCloudData>> cloudLiveData = new MutableLiveData<>();
    private LiveData<Resource<RequestCloudData>> cloudData;

    public CloudViewModel(final CloudDataSource repository) {

        cloudData = Transformations.switchMap(cloudLiveData, new Function<Resource<RequestCloudData>, LiveData<Resource<RequestCloudData>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public LiveData<Resource<RequestCloudData>> apply(Resource<RequestCloudData> input) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 7364);
                if (result.isSupported) {
                    return (LiveData<Resource<RequestCloudData>>) result.result;
                }
                return loadCloud(input);
            }

            public LiveData<Resource<RequestCloudData>> loadCloud(Resource<RequestCloudData> input) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 7363);
                if (result.isSupported) {
                    return (LiveData) result.result;
                }
                return repository.requestCloud();
            }

        });
    }


    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7362).isSupported) {
            return;
        }
        // Null still counts as an emission and triggers switchMap; setValue must run on the main
        // thread.
        cloudLiveData.setValue(null);
    }

    public LiveData<Resource<RequestCloudData>> getCloudData() {
        return cloudData;
    }
}
