// Stand-in for the maker's WebSocket channel library: registers a channel, which connects on its own thread.
package com.bytedance.common.wschannel;

import android.content.Context;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;

public class WsChannelSdk2 {
    public static WsChannel registerChannel(Context context, ChannelInfo info, OnMessageReceiveListener listener) {
        WsChannel channel = new WsChannel(info, listener);
        channel.start();
        return channel;
    }
}
