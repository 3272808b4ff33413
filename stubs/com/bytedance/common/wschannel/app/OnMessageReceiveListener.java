// Stand-in for the maker's WebSocket channel library: hears connection changes and incoming messages.
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

public interface OnMessageReceiveListener {
    void onReceiveConnectEvent(ConnectEvent event, JSONObject jsonObj);

    void onReceiveMsg(WsChannelMsg msg);
}
