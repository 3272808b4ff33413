/*
 * Lazily starts one shared background HandlerThread and returns its Looper, so handlers built on
 * it run work off the caller's thread.
 */
package com.ralrino;

import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WorkerThreadHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first getWorkerLooper call creates it.
     */
    public static HandlerThread workerThread;

    /**
     * 获取Worker Thread的Looper.
     */
    public static synchronized Looper getWorkerLooper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1184);
        if (result.isSupported) {
            return (Looper) result.result;
        }
        // The method is synchronized, so concurrent first callers cannot start two threads.
        if (workerThread != null) {
            return workerThread.getLooper();
        }
        if (workerThread == null) {

            workerThread = new HandlerThread("testWorkerThread");
            workerThread.start();
        }
        // getLooper waits until the new thread has prepared its looper.
        return workerThread.getLooper();
    }
}
