/*
 * Compile-time constants for the module build: id, build type, flavor, version, debug flag and
 * string fields for app id, branch, base URL and commit. As static final constants, these values
 * are inlined into code that reads them.
 */
package com.ralrino;

public final class ModuleBuildConfig {
  public static final String APPLICATION_ID = "com.example.ralrino.module";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "tob";

  public static final int VERSION_CODE = 13100;

  public static final String VERSION_NAME = "1.3.1.0";

  public static final String APP_ID = "YOUR_APP_ID";

  public static final String branchName = "HEAD";

  public static final boolean DEBUG = false;

  public static final String baseUrl = "https://sdk.example/";

  public static final String secretPlaceholder = "XXXX";

  public static final String commitId = "7c3047997";
}
