/*
 * Contract for a location uploader with an upload interval and start, cancel and trace hooks.
 */
package com.ralrino;

import com.bytedance.bdlocation.client.LocationTrace;

public interface LocationUploader {

    long getUploadInterval();

    void onStart();

    void onCancel();

    void onTrace(LocationTrace locationTrace);
}
