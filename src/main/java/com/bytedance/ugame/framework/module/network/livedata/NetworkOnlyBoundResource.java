/*
 * Wraps a single network request in a LiveData stream of Resource values that starts at loading
 * and ends at either success or error. The constructor publishes loading and immediately asks the
 * subclass for the request LiveData through createCall. The mediator observes that LiveData, takes
 * the first response, detaches from it, and publishes the outcome through setResultValue. Callers
 * read the stream through asLiveData, and subclasses may react to failure through onFetchFailed
 * before the error is published.
 */
package com.bytedance.ugame.framework.module.network.livedata;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.bytedance.ugame.framework.module.network.ApiResponse;
import com.bytedance.ugame.framework.module.network.Resource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralrino.ObjectUtils;

public abstract class NetworkOnlyBoundResource<ResultType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single output stream; it also hosts the request LiveData as a source, so the request is only
     * observed while something observes asLiveData.
     */
    private final MediatorLiveData<Resource<ResultType>> resultLiveData = new MediatorLiveData<>();

    /**
     * Calls createCall from inside the constructor, so a subclass's createCall runs before that
     * subclass's own field initializers and constructor body and must not depend on them.
     */
    @MainThread
    public NetworkOnlyBoundResource() {
        resultLiveData.setValue(Resource.loading(null));
        fetchFromNetwork();
    }

    @MainThread
    private void setResultValue(Resource<ResultType> newValue) {
        // When the patch proxy reports the call as supported, the method body is skipped; the same
        // guard opens each method in this file.
        if (PatchProxy.proxy(new Object[]{newValue}, this, changeQuickRedirect, false, 6656).isSupported) {
            return;
        }
        // Skips setValue when the new Resource counts as equal to the current one, so observers
        // are not notified twice with the same state.
        if (!ObjectUtils.equals(resultLiveData.getValue(), newValue)) {
            resultLiveData.setValue(newValue);
        }
    }

    private void fetchFromNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6657).isSupported) {
            return;
        }
        final LiveData<ApiResponse<ResultType>> apiResponse = createCall();
        // MediatorLiveData only forwards source changes while resultLiveData has an active
        // observer, so the response is handled once a caller subscribes.
        resultLiveData.addSource(apiResponse, new Observer<ApiResponse<ResultType>>() {

            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onChanged(@Nullable ApiResponse<ResultType> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6661).isSupported) {
                    return;
                }
                handleResponse(response);
            }

            public void handleResponse(@Nullable ApiResponse<ResultType> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6660).isSupported) {
                    return;
                }
                // Detaching first makes this a one-shot handler: any later emission from the same
                // call LiveData is ignored.
                resultLiveData.removeSource(apiResponse);
                // A null response counts as failure, as does one whose isSuccessful is false; a
                // null response ends as error with a null message and null data.
                if (response != null && response.isSuccessful()) {
                    setResultValue(Resource.success(extractBody(response)));
                } else {
                    // onFetchFailed runs before the error is published, so an override still sees
                    // the loading state in resultLiveData.
                    onFetchFailed();
                    setResultValue(Resource.error(response != null ? response.errorMessage : null, (ResultType) null));
                }
            }
        });
    }

    /**
     * Empty hook for subclasses, called once per failed fetch.
     */
    protected void onFetchFailed() {
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return resultLiveData;
    }

    @WorkerThread
    private ResultType extractBody(ApiResponse<ResultType> response) {
        // Hands back the body as it is, so a successful response with a null body yields success
        // with null data.
        return response.body;
    }

    /**
     * Must return a non-null LiveData that emits the ApiResponse; it is called exactly once, from
     * the constructor.
     */
    @NonNull
    @MainThread
    protected abstract LiveData<ApiResponse<ResultType>> createCall();
}
