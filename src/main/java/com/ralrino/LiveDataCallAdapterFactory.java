/*
 * Supplies LiveDataCallAdapter for service methods declared as LiveData<ApiResponse<...>>. get
 * returns null for any other raw return type, leaving Retrofit to try other factories. It throws
 * when the LiveData argument is not ApiResponse or when the ApiResponse is not parameterized.
 */
package com.ralrino;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ugame.framework.module.network.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Returns a new factory on each call rather than a shared instance.
     */
    public static LiveDataCallAdapterFactory getInstance() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);

        if (rawType != LiveData.class) {
            return null;
        }
        Type liveDataType = a(0, (ParameterizedType) returnType);

        Class<?> rawObservableType = getRawType(liveDataType);
        if (rawObservableType != ApiResponse.class) {
            throw new IllegalArgumentException("type must be a resource");
        }
        if (!(liveDataType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }
        // Takes the body type from the ApiResponse, which was checked above to be parameterized.
        Type bodyType = a(0, (ParameterizedType) liveDataType);
        return new LiveDataCallAdapter(bodyType);
    }
}
