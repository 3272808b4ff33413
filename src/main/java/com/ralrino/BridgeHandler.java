package com.ralrino;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface BridgeHandler {
    @Nullable
    <T> T getResult(JsCallback jsCallback);

    boolean handleEvent(JsCallback jsCallback, String name, JSONObject params);

    boolean isEnabled(JsCallback jsCallback);
}
