package com.ralrino;

/**
 * The two completion flags of an init: {@code enabled} when the engine reported a device id, {@code secondaryEnabled}
 * when the real channel reported success.
 */
public class InitWrapper {
    public volatile boolean enabled;
    public volatile boolean secondaryEnabled;
}
