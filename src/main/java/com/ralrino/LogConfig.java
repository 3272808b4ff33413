/*
 * Holds the log tag passed to every Android Log call in RemoteMossFetcher.
 */
package com.ralrino;

public class LogConfig {
    public static final String TAG = "Frankie";
}
