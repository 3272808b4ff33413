// Stand-in for the JS bridge library: the call context under the name the page-side handlers use.
package com.ralrino;

public interface JsCallback extends BridgeContext {
    void sendResult(BridgeResult result);
}
