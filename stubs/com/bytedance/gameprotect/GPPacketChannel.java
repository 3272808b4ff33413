// Stand-in for the maker's game-protection library (gameprotect): the packet channel between the game and the
// protection service. With no service behind it, the channel loops back: what is written is read again.
package com.bytedance.gameprotect;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

public final class GPPacketChannel {
    private final ArrayDeque<byte[]> packets = new ArrayDeque<>();
    private final ArrayDeque<byte[]> texts = new ArrayDeque<>();

    private GPPacketChannel() {
    }

    public static GPPacketChannel open() {
        return new GPPacketChannel();
    }

    /** Queues {@code count} echo packets, each read back as both data and text. */
    public synchronized void testEchoRequest(int count) {
        for (int i = 0; i < count; i++) {
            byte[] echo = ("echo " + i).getBytes(StandardCharsets.UTF_8);
            packets.add(echo);
            texts.add(echo);
        }
    }

    /** The oldest waiting packet, or null when none waits. */
    public synchronized byte[] readPacket() {
        return packets.poll();
    }

    public synchronized byte[] readPacketText() {
        return texts.poll();
    }

    /** 0 when the packet is taken, -1 for an empty one. */
    public synchronized int writePacket(byte[] data) {
        if (data == null || data.length == 0) {
            return -1;
        }
        packets.add(data.clone());
        return 0;
    }

    public synchronized int writePacketText(byte[] text) {
        if (text == null || text.length == 0) {
            return -1;
        }
        texts.add(text.clone());
        return 0;
    }
}
