/*
 * An immutable result made only through build. extra may carry further details and is stored as
 * passed, so its contents can still change.
 */
package com.ralrino;

import org.json.JSONObject;

/** How a LogFileConsumer's last collection went. */
public class ConsumerResult {
    public final boolean success;
    public final String message;
    public final JSONObject extra;

    private ConsumerResult(boolean success, String message, JSONObject extra) {
        this.success = success;
        this.message = message;
        this.extra = extra;
    }

    public static ConsumerResult build(boolean success, String message, JSONObject extra) {
        return new ConsumerResult(success, message, extra);
    }
}
