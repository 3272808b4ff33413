/*
 * Uploads the device location on a single background thread each time onStart is called, but skips
 * the first start unless BDLocationConfig asks for a report at start. The constructor sets up a
 * BDLocationClient whose max cache time equals the upload interval. Each queued task reads a
 * location from that client and passes it, with the context, to SystemBaseLocationImpl. onCancel
 * sets a volatile flag that tasks check before fetching, so a cancel only skips tasks that have
 * not yet begun.
 */
package com.ralrino;

import android.content.Context;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationTrace;
import com.bytedance.bdlocation.service.SystemBaseLocationImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultLocationUploader implements LocationUploader {

    /**
     * Static switch shared by every instance; it is written under the class lock and read without
     * locking because it is volatile.
     */
    private static volatile boolean sEnabled = false;

    public static boolean isEnabled() {
        return sEnabled;
    }

    public synchronized static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    private static final String TAG = "BDLocation_Upload";

    private ExecutorService executor;

    private Context mContext;

    private BDLocationClient locationClient;

    private volatile boolean cancelled;

    private boolean firstStart = true;

    public DefaultLocationUploader(Context context) {
        // A single worker thread means uploads run one at a time, in the order onStart submitted
        // them.
        executor = Executors.newSingleThreadExecutor();
        mContext = context;
        locationClient = new BDLocationClient(TAG);
        locationClient.setLocationMode(2);
        // The interval is read once at construction, so later changes in BDLocationConfig do not
        // reach this client's cache time.
        locationClient.setMaxCacheTime(getUploadInterval());
    }

    @Override
    public long getUploadInterval() {
        return BDLocationConfig.getUploadInterval();
    }

    @Override
    public void onStart() {
        cancelled = false;
        // The first start only uploads when reporting at start is enabled
        if (firstStart && !BDLocationConfig.isReportAtStart()) {
            firstStart = false;
            return;
        }
        firstStart = false;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                uploadLocation();
            }
        });
    }

    @Override
    public void onCancel() {
        cancelled = true;
    }


    private void uploadLocation() {

        // Checked on the worker thread, so a cancel that comes after submission still stops the
        // fetch if the task has not started.
        if (cancelled) {
            return;
        }

        try {
            BDLocation bdLocation = locationClient.getLocation();
            SystemBaseLocationImpl.getAndUploadLocation(bdLocation, mContext);
        } catch (Exception e) {
            // Fetch and upload failures are logged here; otherwise they would be held silently in
            // the discarded Future that submit returns.
            ErrorLogger.logException(TAG, e);
        }
    }


    @Override
    public void onTrace(LocationTrace locationTrace) {

    }
}
