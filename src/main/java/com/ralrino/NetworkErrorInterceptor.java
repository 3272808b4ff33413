/*
 * Network interceptor that reports request failures to DynamicCheckLogger while it is active, and
 * otherwise passes requests through untouched. A failure is either a CronetIOException with a
 * non-zero status code or, for the listed hosts, a response body whose JSON "code" is not 0.
 * Reported URLs have their query string removed. The exception is rethrown after reporting, so
 * callers see the same failure.
 */
package com.ralrino;

import android.net.Uri;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkErrorInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only responses from these hosts have their body parsed; the exception path reports for any
     * host.
     */
    public static final List<String> ALLOWED_HOSTS = new ArrayList<>();

    static {
        ALLOWED_HOSTS.add("gsdk.snssdk.com");
        ALLOWED_HOSTS.add("bsdk.snssdk.com");
    }

    @Override
    public SsResponse<?> intercept(Chain chain) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 6582);
        if (proxyResult.isSupported) {
            return (SsResponse) proxyResult.result;
        }
        Request request = chain.request();
        if (!DynamicCheckLogger.isActive()) {
            return chain.proceed(request);
        }

        try {
            SsResponse response = chain.proceed(request);
            checkResponseCode(request, response);
            return response;
        } catch (CronetIOException e) {
            // Exceptions carrying status code 0 are rethrown without a report.
            if (e.getStatusCode() != 0) {
                Uri uri = Uri.parse(request.getUrl()).buildUpon().clearQuery().build();
                DynamicCheckLogger.reportApiError(uri.toString(), "HTTP status code is " + e.getStatusCode(), e.getTraceCode());
            }
            throw e;
        }
    }

    private void checkResponseCode(Request request, SsResponse<?> response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6583).isSupported) {
            return;
        }
        Uri uri = Uri.parse(request.getUrl()).buildUpon().clearQuery().build();
        if (!ALLOWED_HOSTS.contains(uri.getHost())) {
            return;
        }

        try {
            String result = readStream(response.raw().getBody().in());
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 when "code" is missing or not numeric, so such bodies count as
            // success; {"code":1001} is reported as "Server code is 1001" with the X-TT-LOGID
            // header value as log id. A non-JSON body throws JSONException and nothing is
            // reported.
            int code = jsonObject.optInt("code");

            if (code != 0) {
                Header logIdHeader = response.raw().getFirstHeader("X-TT-LOGID");
                String logId = logIdHeader != null ? logIdHeader.getValue() : null;

                DynamicCheckLogger.reportApiError(uri.toString(), "Server code is " + code, logId);
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        }
    }

    private String readStream(InputStream in) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6584);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Copies in 1024-byte chunks until read returns -1, then decodes with the platform default
        // charset; the stream is not closed here.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len;

        while ((len = in.read(data)) != -1) {
            outputStream.write(data, 0, len);
        }
        return outputStream.toString();
    }
}
