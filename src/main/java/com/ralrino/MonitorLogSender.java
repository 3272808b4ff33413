package com.ralrino;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * Posts one monitor report to the collect URLs that AppEnvironment holds, trying each in turn. The server must
 * answer {"message":"success"} for the report to count as delivered.
 */
public class MonitorLogSender implements LogSender.Sender {
    private final String name;
    private final String type;

    public MonitorLogSender(Context context, String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean send(String body) {
        BaseNetworkClient client = HttpClientHolder.getHttpClient();
        AppEnvironment monitor = AppEnvironment.get(name);
        List<String> urls = monitor == null ? null : monitor.getCollectUrls();
        if (client == null || urls == null) {
            return false;
        }
        for (String url : urls) {
            try {
                String answer = client.postBytes(url, body.getBytes("UTF-8"), null, null);
                if (answer != null && "success".equals(new JSONObject(answer).optString("message"))) {
                    return true;
                }
            } catch (Exception e) {
                MonitorLogger.e(MonitorLogger.REPORT_TAG + "[" + name + "][" + type + "]", e.toString());
            }
        }
        return false;
    }
}
