/*
 * Contract for a bridge handler: an enablement check, dispatch of a named event with JSON params,
 * and a nullable typed result.
 */
package com.ralrino;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface BridgeHandler {
    @Nullable
    <T> T getResult(BridgeContext jsCallback);

    boolean handleEvent(BridgeContext jsCallback, String name, JSONObject params);

    boolean isEnabled(BridgeContext jsCallback);
}
