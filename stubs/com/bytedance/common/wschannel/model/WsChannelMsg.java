// Stand-in for the maker's WebSocket channel library: one message of a channel.
package com.bytedance.common.wschannel.model;

public class WsChannelMsg {
    public int channelId;
    public long seqId;
    public long logId;
    public int service;
    public int method;
    public String payloadType = "";
    public String payloadEncoding = "";
    public byte[] payload = new byte[0];

    public long getLogId() {
        return logId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public static class Builder {
        private final WsChannelMsg msg = new WsChannelMsg();

        public static Builder create(int channelId) {
            Builder builder = new Builder();
            builder.msg.channelId = channelId;
            return builder;
        }

        public Builder setLogId(long logId) {
            msg.logId = logId;
            return this;
        }

        public Builder setService(int service) {
            msg.service = service;
            return this;
        }

        public Builder setMethod(int method) {
            msg.method = method;
            return this;
        }

        public Builder setPayload(byte[] payload) {
            msg.payload = payload;
            return this;
        }

        public Builder setPayloadType(String payloadType) {
            msg.payloadType = payloadType;
            return this;
        }

        public Builder setPayloadEncoding(String payloadEncoding) {
            msg.payloadEncoding = payloadEncoding;
            return this;
        }

        public Builder setSeqId(long seqId) {
            msg.seqId = seqId;
            return this;
        }

        public WsChannelMsg build() {
            return msg;
        }
    }
}
