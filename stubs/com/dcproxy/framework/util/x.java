// Stand-in for the aggregator's (dcproxy) application holder: the application of the game's activity.
package com.dcproxy.framework.util;

import android.app.Application;

import com.dcproxy.openapi.JyslSDK;

public final class x {
    private x() {
    }

    public static Application app() {
        return JyslSDK.getInstance().getActivity().getApplication();
    }
}
