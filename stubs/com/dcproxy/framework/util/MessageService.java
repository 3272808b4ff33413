// Stand-in for the aggregator's (dcproxy) message service, which is not rebuilt: connecting only logs.
package com.dcproxy.framework.util;

import android.app.Activity;

public final class MessageService {
    private MessageService() {
    }

    public static void getConnet(Activity activity) {
        DcLogUtil.d("MessageService", "connect " + activity.getClass().getName());
    }
}
