package com.ralrino;

/** A listener that a host registers per log type in CallbackRegistry. */
public interface MonitorCallback {
}
