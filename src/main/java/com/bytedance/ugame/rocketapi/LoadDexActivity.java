/*
 * Shows a waiting dialog that cannot be cancelled, installs the plugin on the disk IO executor,
 * then ends the process. onResume builds the dialog, wraps it in a PluginCallback and calls
 * tryInstall, which queues DexInstall at most once per activity instance. DexInstall calls
 * PluginInstaller.install and then the callback, whether or not the install threw. The callback
 * deletes DexHelper's marker file, which ends the wait in DexHelper.isPluginLoaded, then closes
 * the dialog, finishes the activity and kills the current process.
 */
package com.bytedance.ugame.rocketapi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.bytedance.ugame.framework.module.network.AppExecutors;
import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.rocketapi.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.PluginInstaller;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * 进行插件加载的Activity
 */
public class LoadDexActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in showDialog and captured by the PluginCallback created in the same onResume; it
     * stays null if building the dialog threw.
     */
    private ProgressDialog mDialog;
    /**
     * Set before the task is queued and never reset, so later onResume calls on this instance do
     * not start a second install.
     */
    private volatile boolean mInstalled = false;
    private static final String INSTALL_DEX_ERROR = "次dex加载失败";

    @Override
    protected void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7207).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Storing the new intent lets the next onResume see a non-null intent and build a fresh
        // dialog.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7208).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Timber.tag(DexHelper.class.getSimpleName()).i("LoadDexActivity onCreate");
    }

    @Override
    protected void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7209).isSupported) {
            return;
        }
        super.onResume();
        // Clearing the intent means the dialog is built once per delivered intent, not on every
        // resume.
        if (null != getIntent()) {
            setIntent(null);
            showDialog();
        }
        // A callback is created on every resume, but only the first one reaches DexInstall,
        // because tryInstall returns early once mInstalled is set.
        final PluginCallback callback = new PluginCallback(mDialog,
                LoadDexActivity.this);
        try {
            // Errors from showing the dialog are swallowed so the install below still starts.
            if (null != mDialog && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Throwable t) {

        }
        try {
            Timber.tag(DexHelper.class.getSimpleName()).i("start load plugin");
            tryInstall(getApplicationContext(), callback);
        } catch (Throwable t) {
            Timber.tag(DexHelper.class.getSimpleName()).i(INSTALL_DEX_ERROR);
        }
    }

    /**
     * 在后台线程安装插件，只执行一次
     */
    public void tryInstall(Context context,
                           final IPluginCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 7210).isSupported) {
            return;
        }
        if (mInstalled || context == null) {
            return;
        }
        mInstalled = true;
        DexInstall installTask = new DexInstall(context, callback);
        // Runs on the shared disk IO executor, so onResume returns at once and the dialog stays on
        // screen during the install.
        AppExecutors.getInstance().diskIO().execute(installTask);
    }

    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7211).isSupported) {
            return;
        }
        try {
            mDialog = getThemedProgressDialog(LoadDexActivity.this);
            // The message is found by resource name at run time through DynamicR, not through a
            // generated R field.
            mDialog.setMessage(getString(DynamicR.getResId("load_dex_waiting","string")));
            mDialog.setCancelable(false);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background means only the dialog's own content is drawn over
            // the activity.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
            mDialog.setCanceledOnTouchOutside(false);
        } catch (Throwable t) {
            Timber.tag("LoadDexActivity").e(t, "tryShowDialog");
        }
    }

    private static ProgressDialog getThemedProgressDialog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7212);
        if (result.isSupported) {
            return (ProgressDialog) result.result;
        }
        return new ProgressDialog(context);
    }


    /**
     * Called once by DexInstall after the install attempt, on the executor thread that ran it.
     */
    public interface IPluginCallback {
        void onPluginInstallFinished();
    }

    public static class DexInstall implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;
        private final IPluginCallback callback;

        DexInstall(Context context, IPluginCallback callback) {
            // Rejects nulls up front, since run calls the callback without checking it.
            if (context == null || callback == null) {
                throw new IllegalArgumentException(
                        "context == null || callback == null");
            }
            // Keeps only the application context, so the queued task does not hold on to the
            // Context it was given.
            this.context = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7213).isSupported) {
                return;
            }
            try {
                PluginInstaller.install(context);
            } catch (Throwable t) {
                Timber.tag("DexInstall").e(t, INSTALL_DEX_ERROR);
            }
            // Placed outside the try, so the callback runs even when install throws, and the
            // marker file is still removed.
            callback.onPluginInstallFinished();
        }

    }

    public static class PluginCallback implements IPluginCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Dialog mDialog;
        private Context mContext;
        /**
         * Held weakly so the pending install does not keep the activity alive; mContext is the
         * application context for the same reason.
         */
        private WeakReference<Activity> mActivityRef;

        PluginCallback(Dialog dialog, Activity activity) {
            mDialog = dialog;
            mContext = activity.getApplicationContext();
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPluginInstallFinished() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7214).isSupported) {
                return;
            }
            try {
                Timber.tag(DexHelper.class.getSimpleName()).i("end load plugin");
                // Deleting the marker first lets DexHelper.isPluginLoaded stop polling.
                DexHelper.removeTmpFile(mContext);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // The activity is finished and the process killed only while the activity is still
                // reachable; if it has been collected, the process keeps running.
                if (null != mActivityRef && null != mActivityRef.get()) {
                    mActivityRef.get().finish();
                    ProcessUtils.killCurrentProcess();
                }
            } catch (Throwable t) {
                Timber.tag("DexHelper").e(t, "onPluginInstallFinished");
            }
        }
    }
}
