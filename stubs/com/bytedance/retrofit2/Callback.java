// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): the answer of an enqueued call.
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
