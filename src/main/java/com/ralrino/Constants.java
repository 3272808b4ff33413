package com.ralrino;

public class Constants {
    /** The kind of upload (the last part of its URL on the collect host) that hot-log files go to. */
    public static final String HOT_LOG_DIR = "hot_log";
}
