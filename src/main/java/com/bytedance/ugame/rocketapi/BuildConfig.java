package com.bytedance.ugame.rocketapi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {


    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.bytedance.ugame.rocketapi";
    public static final String FLAVOR = "tob";
    public static final int VERSION_CODE = 13100;
    public static final String VERSION_NAME = "1.3.1.0";


}
