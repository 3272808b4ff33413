/*
 * Declares the Retrofit-style calls the network layer uses to send raw HTTP requests. Each returns
 * a Call whose response body is read as a String. The target address always comes from the @Url
 * argument, so one interface serves every endpoint.
 */
package com.bytedance.ugame.sdk.module.core.internal.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

public interface TTHttpApi {

    @GET
    Call<String> get(@AddCommonParam boolean addCommonParams,
                     @Url String url,
                     @QueryMap(encode = true) Map<String, String> paramsMap,
                     @HeaderList List<Header> headers,
                     @ExtraInfo Object extraInfo);

    @POST
    Call<String> doPost(@Url String url,
                        @HeaderList List<Header> headers,
                        @Body TypedOutput body);

    /**
     * This shares its name with the raw-body overload above. A Map argument selects this
     * form-encoded variant, whose entries become the request's form fields.
     */
    @FormUrlEncoded
    @POST
    Call<String> doPost(@Url String url,
                        @HeaderList List<Header> headers,
                        @FieldMap Map<String, String> params);


}
