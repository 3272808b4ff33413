// Stand-in for the maker's security library (ces): request checksums. The URL, the body stub (X-SS-STUB) and the
// time are signed like a.meta's payloads (HMAC-SHA256 under GameProtect's key); the answer is the X-Khronos (time)
// and X-Gorgon (signature, hex) headers, or nothing for a missing URL.
package com.ss.sys.ces.gg;

import com.ss.sys.ces.a;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class tt_2 {
    private tt_2() {
    }

    public static Map<String, String> calcHttpRequestChecksum(String url, Map<String, List<String>> headers) {
        Map<String, String> checksums = new HashMap<>();
        if (url == null || url.isEmpty()) {
            return checksums;
        }
        String khronos = String.valueOf(System.currentTimeMillis() / 1000);
        List<String> stub = headers.get("x-ss-stub");
        String text = url + "\n" + (stub == null || stub.isEmpty() ? "" : stub.get(0)) + "\n" + khronos;
        StringBuilder gorgon = new StringBuilder();
        for (byte b : a.sign(text.getBytes(StandardCharsets.UTF_8))) {
            gorgon.append(String.format("%02x", b & 0xff));
        }
        checksums.put("X-Khronos", khronos);
        checksums.put("X-Gorgon", gorgon.toString());
        return checksums;
    }
}
