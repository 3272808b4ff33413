// Stand-in for the aggregator's (dcproxy) HTTP client: posts the parameters as a form to the url, on a background
// thread, and hands the JSON answer ({state, msg, data}) to a BaseJsonResponse on the main thread. The request goes
// to the server that the system property "rocket.server" names (the local stand-in server), keeping the url's path.
package com.dcproxy.framework.funHttp.httputil;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class DcHttp {
    private final String url;
    private SortedMap<String, String> params = new TreeMap<>();

    private DcHttp(String url) {
        this.url = url;
    }

    public static DcHttp url(String url) {
        return new DcHttp(url);
    }

    public DcHttp param(SortedMap<String, String> params) {
        this.params = params;
        return this;
    }

    public void post(final BaseJsonResponse response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = new JSONObject(send());
                } catch (Exception e) {
                    answer = new JSONObject();
                    try {
                        answer.put("state", 0).put("msg", e.toString());
                    } catch (Exception ignored) {
                    }
                }
                deliver(answer, response);
            }
        }, "dchttp").start();
    }

    private String send() throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        String base = System.getProperty("rocket.server");
        String target = base == null || base.isEmpty() ? url : base + URI.create(url).getRawPath();
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
        }
        connection.disconnect();
        return body.toString("UTF-8");
    }

    private static void deliver(final JSONObject answer, final BaseJsonResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object data = answer.opt("data");
                if (answer.optInt("state") == 1 && data instanceof JSONObject) {
                    response.onSuccess((JSONObject) data);
                } else if (answer.optInt("state") == 1 && data instanceof JSONArray) {
                    response.onSuccess((JSONArray) data);
                } else {
                    response.onFail(answer);
                    if (!answer.optString("msg").isEmpty()) {
                        response.onMessage(answer.optString("msg"));
                    }
                }
                response.onComplete();
            }
        });
    }
}
