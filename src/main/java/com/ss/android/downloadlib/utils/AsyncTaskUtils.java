/*
 * Runs an AsyncTask through a static entry point that hands off to the shared IMPL strategy
 * object. Each method first asks Robust's PatchProxy whether a patch handles the call, and returns
 * at once if so. Otherwise the HoneyCombImpl strategy starts the task on the executor from
 * DownloadComponentManager. Every Throwable from starting the task is swallowed, so callers are
 * never interrupted.
 */
package com.ss.android.downloadlib.utils;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.DownloadComponentManager;

public class AsyncTaskUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always a HoneyCombImpl, so the static entry point never reaches BaseImpl's plain execute
     * path.
     */
    static final BaseImpl IMPL = new HoneyCombImpl();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class HoneyCombImpl extends BaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HoneyCombImpl() {
            super();
        }

        @Override
        public <T> void executeAsyncTask(final AsyncTask<T, ?, ?> asyncTask,
                         T... params) {
            if (PatchProxy.proxy(new Object[]{asyncTask, params}, this, changeQuickRedirect, false, 9209).isSupported) {
                return;
            }
            try {
                // executeOnExecutor throws IllegalStateException for a task already running or
                // finished, and the catch below absorbs it.
                asyncTask.executeOnExecutor(DownloadComponentManager.getInstance().getExecutor(), params);
            } catch (Throwable e) {
                // failures are ignored
            }
        }
    }

    public static class BaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BaseImpl() {
        }

        public <T> void executeAsyncTask(final AsyncTask<T, ?, ?> asyncTask,
                         T... params) {
            if (PatchProxy.proxy(new Object[]{asyncTask, params}, this, changeQuickRedirect, false, 9208).isSupported) {
                return;
            }
            try {
                // Plain execute uses AsyncTask's default executor, not the download component's.
                asyncTask.execute(params);
            } catch (Throwable e) {
                // failures are ignored
            }
        }
    }

    public static <T> void executeAsyncTask(final AsyncTask<T, ?, ?> asyncTask,
                        T... params) {
        if (PatchProxy.proxy(new Object[]{asyncTask, params}, null, changeQuickRedirect, true, 9207).isSupported) {
            return;
        }
        // Dispatches to IMPL, which always takes the executor-based path.
        IMPL.executeAsyncTask(asyncTask, params);
    }

}
