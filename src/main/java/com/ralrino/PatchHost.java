package com.ralrino;

import android.app.Application;

/** What the hot-fix manager (SdkEnvironment) needs from the SDK: its version, app, network and patch directory. */
public interface PatchHost {
    String getSdkVersion();

    Application getApplication();

    /** Posts body to url and answers the response body (null when the request cannot be made yet). */
    String request(int type, String url, byte[] body, String contentType) throws Exception;

    String getPatchDirName();
}
