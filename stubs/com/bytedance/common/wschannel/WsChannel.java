// Stand-in for the maker's WebSocket channel library: one channel over a plain RFC 6455 WebSocket (ws:// or wss://)
// to the first url, with the channel's ids as query parameters. Each message is one binary frame: seq id, log id,
// service, method, payload type, payload encoding, payload length and bytes. The channel reconnects 5 s after a loss.
package com.bytedance.common.wschannel;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class WsChannel {
    private final ChannelInfo info;
    private final OnMessageReceiveListener listener;
    private final SecureRandom random = new SecureRandom();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Socket socket;
    private volatile OutputStream out;
    private volatile boolean connected;

    WsChannel(ChannelInfo info, OnMessageReceiveListener listener) {
        this.info = info;
        this.listener = listener;
    }

    void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!info.urls.isEmpty()) {
                    try {
                        connect(Uri.parse(info.urls.get(0)));
                        readFrames(new DataInputStream(socket.getInputStream()));
                    } catch (Exception e) {
                        // lost or refused: closeSocket tells the listener when it was up, then retry
                    }
                    closeSocket();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "wschannel-" + info.channelId);
        thread.setDaemon(true);
        thread.start();
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendMsg(WsChannelMsg msg, MsgSendListener sendListener) {
        boolean sent = false;
        if (connected) {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                DataOutputStream data = new DataOutputStream(body);
                data.writeLong(msg.seqId);
                data.writeLong(msg.logId);
                data.writeInt(msg.service);
                data.writeInt(msg.method);
                data.writeUTF(msg.payloadType);
                data.writeUTF(msg.payloadEncoding);
                data.writeInt(msg.payload.length);
                data.write(msg.payload);
                writeFrame(0x2, body.toByteArray());
                sent = true;
            } catch (IOException e) {
                closeSocket();
            }
        }
        if (sendListener != null) {
            sendListener.onSendResult(msg, sent);
        }
    }

    private void connect(Uri uri) throws Exception {
        boolean secure = "wss".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        int port = uri.getPort() > 0 ? uri.getPort() : secure ? 443 : 80;
        socket = secure ? SSLSocketFactory.getDefault().createSocket(uri.getHost(), port) : new Socket(uri.getHost(), port);
        Uri.Builder query = uri.buildUpon().appendQueryParameter("aid", String.valueOf(info.aid))
                .appendQueryParameter("fpid", String.valueOf(info.fpid))
                .appendQueryParameter("device_id", info.deviceId).appendQueryParameter("install_id", info.installId)
                .appendQueryParameter("access_key", info.appKey)
                .appendQueryParameter("version_code", String.valueOf(info.appVersion));
        for (Map.Entry<String, String> extra : info.extras.entrySet()) {
            query.appendQueryParameter(extra.getKey(), extra.getValue());
        }
        Uri full = query.build();
        byte[] key = new byte[16];
        random.nextBytes(key);
        String path = (full.getEncodedPath() == null || full.getEncodedPath().isEmpty() ? "/" : full.getEncodedPath())
                + "?" + full.getEncodedQuery();
        out = socket.getOutputStream();
        out.write(("GET " + path + " HTTP/1.1\r\nHost: " + uri.getHost() + ":" + port
                + "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Key: "
                + Base64.encodeToString(key, Base64.NO_WRAP) + "\r\nSec-WebSocket-Version: 13\r\n\r\n").getBytes("UTF-8"));
        out.flush();
        InputStream in = socket.getInputStream();
        String status = readLine(in);
        if (!status.startsWith("HTTP/1.1 101")) {
            throw new IOException("handshake refused: " + status);
        }
        while (!readLine(in).isEmpty()) {
            // headers
        }
        setConnected(true);
    }

    private void readFrames(DataInputStream in) throws IOException {
        while (true) {
            int head = in.readUnsignedByte();
            int second = in.readUnsignedByte();
            long length = second & 0x7F;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] body = new byte[(int) length];
            in.readFully(body);
            for (int i = 0; i < body.length; i++) {
                body[i] ^= mask[i % 4];
            }
            int opcode = head & 0x0F;
            if (opcode == 0x8) {
                return;
            } else if (opcode == 0x9) {
                writeFrame(0xA, body);
            } else if (opcode == 0x2) {
                DataInputStream data = new DataInputStream(new java.io.ByteArrayInputStream(body));
                final WsChannelMsg msg = WsChannelMsg.Builder.create(info.channelId).build();
                msg.seqId = data.readLong();
                msg.logId = data.readLong();
                msg.service = data.readInt();
                msg.method = data.readInt();
                msg.payloadType = data.readUTF();
                msg.payloadEncoding = data.readUTF();
                msg.payload = new byte[data.readInt()];
                data.readFully(msg.payload);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReceiveMsg(msg);
                    }
                });
            }
        }
    }

    /** A client frame, always masked, never fragmented. */
    private synchronized void writeFrame(int opcode, byte[] body) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (body.length < 126) {
            frame.write(0x80 | body.length);
        } else if (body.length <= 0xFFFF) {
            frame.write(0x80 | 126);
            frame.write(body.length >> 8);
            frame.write(body.length);
        } else {
            frame.write(0x80 | 127);
            new DataOutputStream(frame).writeLong(body.length);
        }
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        frame.write(mask);
        for (int i = 0; i < body.length; i++) {
            frame.write(body[i] ^ mask[i % 4]);
        }
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        if (c == -1 && line.length() == 0) {
            throw new IOException("connection closed");
        }
        return line.toString();
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        setConnected(false);
    }

    /** Listeners hear connection changes and messages on the main thread, after registerChannel has returned. */
    private void setConnected(final boolean now) {
        boolean was = connected;
        connected = now;
        if (was != now) {
            final JSONObject state = new JSONObject();
            try {
                state.put("state", now ? "connected" : "disconnected").put("url", info.urls.get(0));
            } catch (Exception ignored) {
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveConnectEvent(new ConnectEvent(info.channelId, now), state);
                }
            });
        }
    }
}
