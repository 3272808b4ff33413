/*
 * Singleton that connects a WsChannelSdk2 WebSocket channel to the static WsChannelBridge. Call
 * init first to store a context, optionally setDeviceInfo, then connect. connect registers a
 * single channel from a ChannelInfo built from the URL, token and custom parameters. sendMessage
 * wraps each payload in a WsChannelMsg with an increasing sequence id. Connect events, incoming
 * messages and send results come back through the two inner listeners, which report to
 * WsChannelBridge, and every method can be short-circuited by a PatchProxy result.
 */
package com.ralrino;

import android.content.Context;

import com.bytedance.common.wschannel.ChannelInfo;
import com.bytedance.common.wschannel.MsgSendListener;
import com.bytedance.common.wschannel.WsChannel;
import com.bytedance.common.wschannel.WsChannelSdk2;
import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WsChannelClient {
  public static ChangeQuickRedirect changeQuickRedirect;
  private WsChannel mWsChannel;
  private Context mContext;
  private int mSeqId;
  private int mService;
  private String mDeviceId;
  private String mInstallId;
  private ReceiveListener mReceiveListener;
  private SendResultListener mSendListener;

  public static class SingletonHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the holder class is first initialised, on the first getInstance call whose
     * proxy result is not supported; the JVM's class initialisation makes this thread-safe.
     */
    private static final WsChannelClient INSTANCE = new WsChannelClient();
  }

  public class ReceiveListener implements OnMessageReceiveListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ReceiveListener() {
    }

    @Override
    public void onReceiveConnectEvent(ConnectEvent event, JSONObject jsonObj) {
      if (PatchProxy.proxy(new Object[]{event, jsonObj}, this, changeQuickRedirect, false,
              4768).isSupported) {
        return;
      }
      // Other connect events are ignored; the bridge hears only about events that arrive while the
      // channel reports itself connected.
      if (mWsChannel.isConnected()) {
        WsChannelBridge.onConnected();
      }
    }

    @Override
    public void onReceiveMsg(WsChannelMsg msg) {
      if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4769)
              .isSupported) {
        return;
      }
      WsChannelBridge.onMessage(msg.getLogId(), msg.getPayload());
    }
  }

  public class SendResultListener implements MsgSendListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SendResultListener() {
    }

    @Override
    public void onSendResult(WsChannelMsg msg, boolean isSuccess) {
      // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
      if (PatchProxy.proxy(new Object[]{msg, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this,
              changeQuickRedirect, false, 4767).isSupported) {
        return;
      }
      if (isSuccess) {
        // Success is reported with a fixed "1" and the bytes of "ok" in the platform default
        // charset; failure carries only the log id.
        WsChannelBridge.onResponse(msg.getLogId(), "1", "ok".getBytes());
      } else {
        WsChannelBridge.onError(msg.getLogId(), "failed");
      }
    }
  }

  private WsChannelClient() {
    this.mWsChannel = null;
    this.mContext = null;
    this.mSeqId = 0;
    this.mService = 0;
    this.mDeviceId = "";
    this.mInstallId = "";
    // Both listeners are created once here and reused for the channel registration and for every
    // send.
    this.mReceiveListener = new ReceiveListener();
    this.mSendListener = new SendResultListener();
  }

  public static WsChannelClient getInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
            4763);
    return result.isSupported ? (WsChannelClient) result.result : SingletonHolder.INSTANCE;
  }

  private ChannelInfo.Builder buildChannelInfo(String url, String token,
                                               Map<String, String> customParams) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{url, token, customParams}, this,
            changeQuickRedirect, false, 4764);
    if (result.isSupported) {
      return (ChannelInfo.Builder) result.result;
    } else {
      List<String> urls = new ArrayList<>();
      urls.add(url);
      // An empty id is replaced with a fixed fallback that is also stored in the field, so later
      // builds reuse it until setDeviceInfo changes it.
      if (this.mDeviceId.isEmpty()) {
        this.mDeviceId = "11111";
      }

      if (this.mInstallId.isEmpty()) {
        this.mInstallId = "22222";
      }

      // The single URL becomes a one-element list, and the token is passed as the app key.
      return ChannelInfo.Builder.create(10002).setAid(3112).setFPID(215)
              .setDeviceId(this.mDeviceId).setInstallId(this.mInstallId)
              .extras(customParams).setAppKey(token).urls(urls).setAppVersion(1);
    }
  }

  public void init(Context context, String url, int serviceId) {
    // connect does nothing until this has stored a context.
    this.mContext = context;
  }

  public void connect(String url, Integer serviceId, String token,
                      Map<String, String> customParams) {
    if (PatchProxy.proxy(
            new Object[]{url, serviceId, token, customParams}, this, changeQuickRedirect, false,
            4765).isSupported) {
      return;
    }
    // Only the first connect that finds a context registers a channel. Later calls, even with
    // other arguments, are ignored while the channel exists, and device ids set afterwards do not
    // reach it.
    if (this.mWsChannel == null) {
      if (this.mContext == null) {
        return;
      }
      this.mService = serviceId;
      ChannelInfo channelInfo =
              this.buildChannelInfo(url, token, customParams).builder();
      this.mWsChannel =
              WsChannelSdk2.registerChannel(this.mContext, channelInfo, this.mReceiveListener);
    }
  }

  public void onEvent(String event) {
  }

  public void setDeviceInfo(String deviceId, String installId) {
    this.mDeviceId = deviceId;
    this.mInstallId = installId;
  }

  public void sendMessage(long logId, byte[] payload) {
    if (PatchProxy.proxy(new Object[]{logId, payload}, this, changeQuickRedirect, false,
            4766).isSupported) {
      return;
    }
    // Without a registered channel, or with a null payload, the message is dropped silently.
    if (this.mWsChannel != null && payload != null) {
      // The post-increment gives the first message 0, the next 1, and so on. After
      // Integer.MAX_VALUE the id wraps to a negative value.
      WsChannelMsg msg =
              WsChannelMsg.Builder.create(10002).setLogId(logId).setService(this.mService)
                      .setMethod(10000).setPayload(payload).setPayloadType("protobuf")
                      .setPayloadEncoding("").setSeqId(this.mSeqId++).build();
      this.mWsChannel.sendMsg(msg, this.mSendListener);
    }
  }
}
