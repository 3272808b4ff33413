/*
 * Holds JSON key strings; RemoteMossFetcher uses them to build its config request and to read the
 * reply's data object, patch array and each item's offline flag, url, md5 and backup urls.
 */
package com.ralrino;

public class RemoteConfigKeys {
    public static final String KEY_PATCH = "patch";
    public static final String KEY_DEBUG = "debug";
    public static final String KEY_PATCH_NAME = "patch_name";
    public static final String KEY_OFFLINE = "offline";
    public static final String KEY_WIFI_ONLY = "wifionly";
    public static final String KEY_BACKUP_URLS = "backup_urls";
    public static final String KEY_VERSION_CODE = "versioncode";
    public static final String DATA = "data";
    public static final String URL = "url";
    public static final String MD5 = "md5";
}
