// Stand-in for the maker's security library (ces): the risk-report SDK. It keeps the session and logs each report
// it is asked for.
package com.ss.sys.ces.out;

import android.util.Log;

public final class StcSDKFactory {
    private static final StcSDKFactory INSTANCE = new StcSDKFactory();
    private volatile String session = "";

    public static StcSDKFactory getInstance() {
        return INSTANCE;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void reportNow(String event) {
        Log.i("StcSDK", "report " + event + " in session " + session);
    }
}
