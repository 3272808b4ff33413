/*
 * Adapts a Retrofit Call into a LiveData that emits one ApiResponse. The adapter sends the request
 * only when the LiveData first gains an active observer. Success and failure both arrive as
 * values, so the call's errors are never thrown to observers.
 */
package com.ralrino;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ugame.framework.module.network.ApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataCallAdapter implements CallAdapter {

    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(Call call) {
        return adaptToLiveData(call);
    }

    public <R> LiveData<ApiResponse<?>> adaptToLiveData(final Call<R> call) {

        return new LiveData<ApiResponse<?>>() {
            AtomicBoolean enqueued = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet ensures the call is enqueued at most once; when observers leave
                // and return, onActive runs again, but nothing is resent and the first response
                // stays as the value.
                if (enqueued.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, SsResponse<R> response) {
                            // postValue lets the callback run on any thread, while observers still
                            // receive the value on the main thread.
                            postValue(new ApiResponse<R>(response));
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            postValue(new ApiResponse<R>(t));
                        }
                    });
                }
            }
        };
    }
}
