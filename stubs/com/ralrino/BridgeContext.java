// Stand-in for the JS bridge library: one call from a page (its activity and the way back to it).
package com.ralrino;

import android.app.Activity;

public interface BridgeContext {
    Activity getActivity();

    /** Sends the result of this call back to the page. */
    void callback(BridgeResult result);
}
