// Stand-in for the aggregator's (dcproxy) answer handler: DcHttp calls it on the main thread, onSuccess with the
// answer's data when its state is 1, otherwise onFail with the whole answer and onMessage with its msg; always
// onComplete last.
package com.dcproxy.framework.funHttp.httputil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseJsonResponse {
    public abstract void onSuccess(JSONObject jsonObject);

    public abstract void onSuccess(JSONArray jsonArray);

    public abstract void onFail(JSONObject jsonObject);

    public abstract void onMessage(String info);

    public abstract void onComplete();
}
