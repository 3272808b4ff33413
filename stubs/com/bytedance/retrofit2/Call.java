// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): one call of a service method.
package com.bytedance.retrofit2;

public interface Call<T> extends Cloneable {
    SsResponse<T> execute() throws Exception;

    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();
}
