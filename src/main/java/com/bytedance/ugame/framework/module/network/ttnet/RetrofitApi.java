/*
 * Declares the generic HTTP calls made through a Retrofit instance, with the URL passed on each
 * call so one interface serves any host. GET comes as a LiveData variant and two streaming
 * variants. POST comes as multipart, form-encoded and raw-body variants, each taking a MaxLength
 * value alongside the URL. The LiveData return type relies on a LiveData call adapter being
 * registered on the Retrofit instance, as TTRetrofitFactory does.
 */
package com.bytedance.ugame.framework.module.network.ttnet;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ugame.framework.module.network.ApiResponse;

import java.util.List;
import java.util.Map;

public interface RetrofitApi {

    /**
     * Returns the body as a String wrapped in ApiResponse, the shape
     * NetworkOnlyBoundResource.createCall needs; addCommonParam chooses per call whether common
     * parameters are attached, and the extra-info object travels with the request.
     */
    @GET
    LiveData<ApiResponse<String>> getLiveData(@AddCommonParam boolean addCommonParam,
                                                            @Url String url,
                                                            @QueryMap(encode = true) Map<String, String> params,
                                                            @HeaderList List<Header> headers,
                                                            @ExtraInfo Object object);

    /**
     * Same inputs as getLiveData, but returns a Call whose body is a TypedInput stream rather than
     * a buffered String, so large responses can be read incrementally.
     */
    @GET
    @Streaming
    Call<TypedInput> get(@AddCommonParam boolean addCommonParam,
                         @Url String url,
                         @QueryMap(encode = true) Map<String, String> params,
                         @HeaderList List<Header> headers,
                         @ExtraInfo Object object);

    /**
     * Streaming GET that takes no common-parameter flag and no extra-info object; the caller
     * supplies the headers directly.
     */
    @GET
    @Streaming
    Call<TypedInput> downloadFile(@Url String url,
                                  @QueryMap Map<String, String> params,
                                  @HeaderList List<Header> headerList);

    /**
     * Each entry in others becomes one multipart part named by its key, while params go into the
     * query string.
     */
    @Multipart
    @POST
    Call<String> postMultiPart(@MaxLength int maxLength,
                               @Url String url,
                               @QueryMap Map<String, String> params,
                               @PartMap Map<String, TypedOutput> others);

    /**
     * queryParams go into the URL query string and entityParams into the form-encoded body.
     */
    @FormUrlEncoded
    @POST
    Call<String> doPost(@MaxLength int maxLength,
                             @Url String url,
                             @QueryMap Map<String, String> queryParams,
                             @FieldMap Map<String, String> entityParams);

    /**
     * Sends body as the raw request entity with the caller's headers; its content type comes from
     * the TypedOutput.
     */
    @POST
    Call<String> postBody(@MaxLength int maxLength,
                          @Url String url,
                          @QueryMap Map<String, String> queryParams,
                          @Body TypedOutput body,
                          @HeaderList List<Header> headers);
}
