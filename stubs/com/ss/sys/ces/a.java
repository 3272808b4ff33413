// Stand-in for the maker's security library (ces): its one entry point. Command 601 signs a payload: the answer is
// HMAC-SHA256 of the payload under GameProtect's signing key (32 bytes), followed by the payload.
package com.ss.sys.ces;

import com.bytedance.gameprotect.GameProtect;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class a {
    public static final int SIGN = 601;

    private a() {
    }

    public static Object meta(int command, Object context, Object data) {
        if (command != SIGN || !(data instanceof byte[])) {
            return null;
        }
        byte[] payload = (byte[]) data;
        byte[] signature = sign(payload);
        byte[] out = new byte[signature.length + payload.length];
        System.arraycopy(signature, 0, out, 0, signature.length);
        System.arraycopy(payload, 0, out, signature.length, payload.length);
        return out;
    }

    public static byte[] sign(byte[] payload) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(("ces:" + GameProtect.signingKey()).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(payload);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
