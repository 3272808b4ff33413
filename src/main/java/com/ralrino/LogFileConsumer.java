package com.ralrino;

import java.util.List;

import org.json.JSONObject;

/** A source of log files that a cloud log collection asks for a time range. */
public interface LogFileConsumer {
    List<String> collectLogFiles(long startMs, long endMs, JSONObject params);

    ConsumerResult getConsumerResult();
}
