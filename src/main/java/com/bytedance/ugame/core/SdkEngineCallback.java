package com.bytedance.ugame.core;

/**
 * What the engine service reports when it is ready: the device id that AppLog registered.
 */
public class SdkEngineCallback {
    public String did;
}
