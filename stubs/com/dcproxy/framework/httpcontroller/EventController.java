// Stand-in for the aggregator's (dcproxy) event reporter: posts one event (name, type, device id, result) to the
// aggregator's event address; the answer is not used.
package com.dcproxy.framework.httpcontroller;

import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.TreeMap;

public final class EventController {
    private EventController() {
    }

    public static void sendEvent(String name, String type, String deviceId, String result) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("event_name", name);
        params.put("event_type", type);
        params.put("device_id", deviceId);
        params.put("result", result);
        DcHttp.url(HttpContract.SDK_EVENT).param(params).post(new BaseJsonResponse() {
            public void onSuccess(JSONObject jsonObject) { }
            public void onSuccess(JSONArray jsonArray) { }
            public void onFail(JSONObject jsonObject) { }
            public void onMessage(String info) { }
            public void onComplete() { }
        });
    }
}
