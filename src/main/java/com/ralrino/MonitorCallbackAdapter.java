package com.ralrino;

/** A MonitorCallback for hosts that extend a class rather than implement the interface. */
public class MonitorCallbackAdapter implements MonitorCallback {
}
