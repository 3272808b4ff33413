/*
 * Retrofit-style service interface whose GET and POST calls both take a full URL and a per-request
 * header list and return the unparsed response body.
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

public interface HeaderHttpApi {
    @GET
    Call<TypedInput> getWithHeaders(@Url String url, @HeaderList List<Header> headers);

    /**
     * Headers and body are supplied together, so a POST can carry custom headers.
     */
    @POST
    Call<TypedInput> postWithHeaders(@Url String url, @HeaderList List<Header> headers, @Body TypedByteArray body);
}
