/*
 * Retrofit-style service interface; each call takes the full request URL and yields the raw
 * response body as TypedInput for the caller to parse.
 */
package app.net.http;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

public interface ByteBodyHttpApi {
    @GET
    Call<TypedInput> getWithHeaders(@Url String url, @HeaderList List<Header> headers);

    /**
     * Sends the byte array as the request body, with no per-call header list.
     */
    @POST
    Call<TypedInput> postBytes(@Url String url, @Body TypedByteArray body);
}
