/*
 * Combines a local LiveData source with a network call into a single LiveData of Resource states.
 * The constructor watches loadFromDb once, and shouldFetch on its first value chooses between
 * serving local data as success and fetching. While a fetch runs, local values are published as
 * loading. A successful response is processed and saved on the disk executor, then a fresh local
 * source is observed on the main thread as success. A failed fetch calls onFetchFailed and
 * republishes the old local values as errors. Subclasses supply the four abstract hooks, and
 * asLiveData exposes the result.
 */
package com.ralrino;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.bytedance.ugame.framework.module.network.ApiResponse;
import com.bytedance.ugame.framework.module.network.AppExecutors;
import com.bytedance.ugame.framework.module.network.Resource;

public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final AppExecutors appExecutors;

    /**
     * The single MediatorLiveData handed to callers; every published state passes through
     * setResult.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        // Because this runs in the constructor, loadFromDb executes before any subclass
        // constructor body, so subclass fields it reads are not yet assigned.
        final LiveData<ResultType> dbSource = loadFromDb();

        result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(@Nullable ResultType data) {
                // Removing the source first means this observer handles only the first value.
                // MediatorLiveData throws when a source already attached is added again with a
                // different observer, so the removal must come before the re-adds below.
                result.removeSource(dbSource);
                if (shouldFetch(data)) {
                    loadFromSource(dbSource);
                } else {
                    result.addSource(dbSource, new Observer<ResultType>() {
                        @Override
                        public void onChanged(@Nullable ResultType newData) {
                            setResult(Resource.success(newData));
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置结果状态
     */
    @MainThread
    private void setResult(Resource<ResultType> resource) {
        // Skips publishing when the new Resource equals the current value, so observers are not
        // notified twice of the same state.
        if (!ObjectUtils.equals(result.getValue(), resource)) {
            result.setValue(resource);
        }
    }

    /**
     * 从数据源更新
     */
    private void loadFromSource(final LiveData<ResultType> dbSource) {
        final LiveData<ApiResponse<RequestType>> networkCall = createCall();
        // we re-attach dbSource as a new source, it will dispatch its latest value quickly
        result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(@Nullable ResultType newData) {
                setResult(Resource.loading(newData));
            }
        });
        // The raw Observer is cast to the typed response in handleResponse.
        result.addSource(networkCall, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResponse((ApiResponse<RequestType>) o);
            }

            public void handleResponse(@Nullable final ApiResponse<RequestType> response) {
                // Both sources are detached before the outcome is handled, so no later loading
                // value can overwrite the final state. The response is dereferenced without a null
                // check, so createCall's LiveData must not emit null.
                result.removeSource(networkCall);
                result.removeSource(dbSource);
                if (response.isSuccessful()) {
                    // processResponse and saveCallResult are marked WorkerThread and run on the
                    // disk executor. Control then returns to the main thread because addSource and
                    // setValue must run there.
                    appExecutors.diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            saveCallResult(processResponse(response));
                            appExecutors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // observe a freshly loaded local source
                                    result.addSource(loadFromDb(), new Observer<ResultType>() {
                                        @Override
                                        public void onChanged(@Nullable ResultType newData) {
                                            setResult(Resource.success(newData));
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    onFetchFailed();
                    result.addSource(dbSource, new Observer<ResultType>() {
                        @Override
                        public void onChanged(@Nullable ResultType newData) {
                            // The error state carries the cached local data with the message, so
                            // observers can still show it.
                            setResult(Resource.error(response.errorMessage, newData));
                        }
                    });
                }
            }
        });
    }

    /**
     * Hook with an empty default, called on the main thread before local data is republished as an
     * error.
     */
    protected void onFetchFailed() {
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    @WorkerThread
    protected RequestType processResponse(ApiResponse<RequestType> response) {
        // The default passes the body through unchanged; override it to transform the body before
        // saveCallResult stores it.
        return response.body;
    }

    @MainThread
    @NonNull
    protected abstract LiveData<ResultType> loadFromDb();

    @WorkerThread
    protected abstract void saveCallResult(@NonNull RequestType item);

    @MainThread
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    @MainThread
    @NonNull
    protected abstract LiveData<ApiResponse<RequestType>> createCall();
}
