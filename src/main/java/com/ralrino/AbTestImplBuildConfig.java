/*
 * Compile-time build constants for the abtest implementation module: application id, build type,
 * flavor, version code and name, and debug flag.
 */
package com.ralrino;

public final class AbTestImplBuildConfig {
  public static final String APPLICATION_ID = "com.example.ralrino.module.abtest.impl";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "tob";

  public static final int VERSION_CODE = 13100;

  public static final String VERSION_NAME = "1.3.1.0";

  public static final boolean DEBUG = false;
}
