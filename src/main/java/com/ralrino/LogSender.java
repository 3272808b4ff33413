package com.ralrino;

import java.util.concurrent.ConcurrentHashMap;

/** The senders of monitor reports, one per monitor name and report type. */
public class LogSender {
    public interface Sender {
        boolean send(String body);
    }

    private static final ConcurrentHashMap<String, Sender> sSenders = new ConcurrentHashMap<>();

    public static void register(String name, String type, Sender sender) {
        sSenders.put(name + "/" + type, sender);
    }

    /** True when the report reached its server, so the caller may delete its logs. */
    public static boolean send(String name, String type, String body) {
        Sender sender = sSenders.get(name + "/" + type);
        return sender != null && LogSendThread.run(sender, body);
    }
}
