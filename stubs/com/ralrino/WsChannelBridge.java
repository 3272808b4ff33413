// Stand-in for the game engine's side of the WebSocket channel (WsChannelClient hands it each channel event): the
// engine is not here, so each event is written to the log with its log id and size.
package com.ralrino;

import timber.log.Timber;

public class WsChannelBridge {
    private static final String TAG = "WsChannelBridge";

    public static void onConnected() {
        Timber.tag(TAG).d("connected");
    }

    public static void onMessage(long logId, byte[] payload) {
        Timber.tag(TAG).d("message %d: %d bytes", logId, payload == null ? 0 : payload.length);
    }

    public static void onResponse(long logId, String code, byte[] body) {
        Timber.tag(TAG).d("response %d: code %s, %d bytes", logId, code, body == null ? 0 : body.length);
    }

    public static void onError(long logId, String error) {
        Timber.tag(TAG).e("error %d: %s", logId, error);
    }
}
