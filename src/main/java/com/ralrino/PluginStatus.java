/*
 * Integer status codes from 0 to 10 for a plugin's download and install stages. PluginState.status
 * holds one of them.
 */
package com.ralrino;

public class PluginStatus {

    public static final int UNKNOWN = 0;
    public static final int READY = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOADED = 3;
    public static final int INSTALLING = 4;
    public static final int INSTALLED = 5;
    public static final int FAILED = 6;
    public static final int CANCELED = 7;
    public static final int UNINSTALLING = 8;
    public static final int RESTARTING = 9;
    public static final int DELETED = 10;
}
