// Stand-in for the aggregator's (dcproxy) partner calls: the callback of a partner request such as an order.
package com.dcproxy.framework.httpcontroller;

import org.json.JSONObject;

public final class PartnerController {
    private PartnerController() {
    }

    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }
}
