// Stand-in for the maker's WebSocket channel library: told whether a message went out.
package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.model.WsChannelMsg;

public interface MsgSendListener {
    void onSendResult(WsChannelMsg msg, boolean isSuccess);
}
