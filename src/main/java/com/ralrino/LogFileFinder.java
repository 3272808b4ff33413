package com.ralrino;

import android.content.Context;

import java.util.List;

/** Finds the log files of a directory written between start and end (seconds). */
public interface LogFileFinder {
    List<String> findLogs(Context context, String logDir, long start, long end);
}
