package com.ralrino;

/**
 * Build constants generated for the daemon API module; every value is fixed at compile time.
 */
public final class DaemonApiBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.bytedance.ugame.module.daemon.api";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "tob";

  public static final int VERSION_CODE = 13100;

  public static final String VERSION_NAME = "1.3.1.0";
}
