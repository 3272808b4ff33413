// Stand-in for the maker's WebSocket channel library: a channel connected or lost its connection.
package com.bytedance.common.wschannel.event;

public class ConnectEvent {
    public final int channelId;
    public final boolean connected;

    public ConnectEvent(int channelId, boolean connected) {
        this.channelId = channelId;
        this.connected = connected;
    }
}
