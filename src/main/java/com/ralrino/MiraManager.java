/*
 * Process-wide singleton holding the framework's configuration, listener lists and lifecycle
 * flags. init2 stores the context and MiraParam, and in the main process or a plugin process it
 * prepares ActivityThread access, the optional resource and class-loader hooks and the plugin
 * repository. startHook later installs five hook objects, and unHook2 removes them together with
 * the resource and class-loader hooks. Flags stop init2 and startHook from running twice unless
 * the flags are reset, and these three lifecycle methods synchronize on the instance. Each
 * listener list starts as an immutable empty list and is swapped for a CopyOnWriteArrayList when
 * something is added, so callers can iterate it while listeners change.
 */
package com.ralrino;

import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;

import com.bytedance.mira.MiraInstrumentationCallback;
import com.bytedance.mira.hook.delegate.MiraClassLoader;
import com.bytedance.mira.hook.delegate.MiraInstrumentation;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiraManager {

    private static final String TAG = "MiraManager";
    /**
     * volatile is required by the double-checked locking in getInstance, so no thread sees a
     * partly constructed instance.
     */
    private static volatile MiraManager sInstance;
    /**
     * The add methods replace a list whenever it is empty, including after every listener was
     * removed. A list obtained earlier from a getter may therefore no longer be the live one.
     */
    private List<HookListener> mHookListeners = Collections.emptyList();
    private List<StartListener> mStartListeners = Collections.emptyList();
    private List<PluginListener> mPluginListeners = Collections.emptyList();
    private List<PluginStateListener> mStateListeners = Collections.emptyList();

    private Context mAppContext;

    private List<String> mIgnoredProviders = Arrays.asList("am.PAMP", "pm.PPMP", "stub.p0.STUB_AUTHORITY");

    private MiraInstrumentationCallback mInstrumentationCallback;
    private MiraParam mMiraParam;
    private LegacyListener mLegacyListener;
    private PluginListener mPluginInstallListener;
    private boolean mBypassFlag;

    /**
     * Set only at the very end of init2, so an exception thrown during init2 leaves it false and a
     * later call starts again from the top.
     */
    private boolean mInited;
    /**
     * Set at the end of startHook even when no hooks were installed, such as with custom hooks or
     * in an unsupported process.
     */
    private boolean mHookStarted;

    public static MiraManager getInstance() {
        if (sInstance == null) {
            synchronized (MiraManager.class) {
                if (sInstance == null) {
                    sInstance = new MiraManager();
                }
            }
        }
        return sInstance;
    }

    private MiraManager() {

    }

    public synchronized void init2(Application context, MiraParam miraParam) {
        // The repeat check comes before the null check, so after a successful init even a null
        // context is ignored.
        if (mInited) {
            MiraLogger.w("mira/init", TAG + " mira has been inited!");
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException("context must be not null !!!");
        }

        if (miraParam == null) {
            miraParam = new MiraParam.Builder().build();
            MiraLogger.i("mira/init", TAG + " init, use default MiraParam");
        }

        mAppContext = context;
        MiraFacade.setAppContext(context);
        mMiraParam = miraParam;
        // The debug flag is applied before the following log line, so that line already obeys the
        // chosen setting.
        MiraLogger.setDebug(mMiraParam.isDebug());
        MiraLogger.i("mira/init", TAG + " init, context = " + context + ", miraParam = " + miraParam);

        // Times every step up to timer.end("init") below.
        final BaseRequest timer = BaseRequest.begin("mira/init", TAG);
        // Extra process names are registered only when the list is non-empty, and this happens
        // before any isMainProcess or isPluginProcess check below.
        if (mMiraParam.getSupportPluginProcNames().size() > 0) {
            MiraLogger.i("mira/init", TAG + " addPluginProcNames");
            ProcessUtils3.addPluginProcNames(miraParam.getSupportPluginProcNames());
        }

        // All three conditions must hold. BaseResult is registered as activity lifecycle callbacks
        // before FastDex2OatManager starts.
        if (mMiraParam.isFastDex2Oat()
                && ProcessUtils3.isMainProcess(mAppContext)
                && Dex2OatUtils.isSupported(Build.VERSION.SDK_INT)) {
            MiraLogger.i("mira/init", TAG + " initFastDex2Oat");
            context.registerActivityLifecycleCallbacks(BaseResult.getInstance());
            FastDex2OatManager.getInstance().start(6);
        }

        // When the framework is disabled, none of the steps below run, protectProviders included,
        // yet mInited still becomes true.
        if (mMiraParam.isEnable()) {
            // Processes that are neither main nor plugin skip the hooks and the repository setup,
            // but still reach protectProviders below.
            if (ProcessUtils3.isMainProcess(mAppContext) || ProcessUtils3.isPluginProcess(mAppContext)) {
                MiraLogger.i("mira/init", TAG + " init process : " + ProcessUtils3.getCurProcessName(mAppContext));
                ActivityThreadHelper.currentActivityThread();
                // On Android P, HiddenApiUtils is initialised before reflection writes into
                // ActivityThread.
                if (VersionUtils.isAndroidP()) {
                    HiddenApiUtils.init();
                    disableHiddenApiWarning();
                }

                if (mMiraParam.isShareRes()) {
                    SharedResourcesHook.install(((Application) mAppContext));
                }

                if (mMiraParam.isClassLoaderHook()) {
                    MiraClassLoader.installHook();
                }
                // The repository is initialised last, after the optional resource and class-loader
                // hooks are in place.
                PluginRepository.getInstance().init();
            } else {
                MiraLogger.i("mira/init", TAG + " can not init process : " + ProcessUtils3.getCurProcessName(mAppContext));
            }
            if (mMiraParam.isRegisterProviderInHost()) {
                protectProviders();
            }
        }
        timer.end("init");
        mInited = true;
    }

    /**
     * Suppresses the hidden API warning on Android P.
     */
    private void disableHiddenApiWarning() {
        // Sets ActivityThread's mHiddenApiWarningShown field to true through reflection. A failure
        // is only logged, so init2 carries on.
        try {
            ReflectFieldUtils.writeField(ActivityThreadHelper.currentActivityThread(), "mHiddenApiWarningShown", true);
            MiraLogger.w("mira/init", TAG + " disableApiWarningShownForAndroidP, true");
        } catch (Exception e) {
            MiraLogger.e("mira/init", "disableApiWarningShownForAndroidP failed", e);
        }
    }

    /**
     * Edits the list from ActivityThreadHelper.getProviders in place through its iterator; nothing new
     * is returned. A null or empty list is left alone, and any exception is only logged.
     */
    private void protectProviders() {
        try {
            List<ProviderInfo> providerInfoList = ActivityThreadHelper.getProviders();
            if (providerInfoList != null && providerInfoList.size() > 0) {
                // Drop providers whose classes are missing.
                Iterator<ProviderInfo> iterator = providerInfoList.iterator();
                while (iterator.hasNext()) {
                    ProviderInfo providerInfo = iterator.next();
                    // Provider entries are matched by their class name, and the iterator's remove
                    // is used so the list can change during the loop without a
                    // ConcurrentModificationException.
                    if (!ReflectClassUtils.classExists((providerInfo.name))) {
                        MiraLogger.w("mira/init", TAG + " ContentProvider not exist: " + providerInfo.name);
                        iterator.remove();
                    }
                }
                MiraLogger.i("mira/init", TAG + " protectProviders, size = " + providerInfoList.size());
            }
        } catch (Exception e) {
            MiraLogger.e("mira/init", TAG + " protectProviders failed.", e);
        }
    }

    public synchronized void startHook() {

        // Requires init2 to have run first, because mMiraParam is read here without a null check.
        if (mHookStarted || !mMiraParam.isEnable()) {
            return;
        }

        // Throws a RuntimeException before any hook is installed if the call comes from
        // Application.attachBaseContext.
        checkNotCalledFromAttachBaseContext();

        // With custom hooks the installs are skipped, but the method still marks hooking as
        // started.
        if (!mMiraParam.isCustomHook()) {
            if (ProcessUtils3.isMainProcess(mAppContext) || ProcessUtils3.isPluginProcess(mAppContext)) {
                MiraLogger.i("mira/init", TAG + " start hook in process : " + ProcessUtils3.getCurProcessName(mAppContext));
                final BaseRequest timer = BaseRequest.begin("mira/init", TAG);
                // Instrumentation is hooked first, then ActivityThread, RequestBuilder2, the
                // package manager and the activity manager; unHook2 removes them in the same
                // order.
                new MiraInstrumentation().onHookInstall();
                new ActivityThreadHook().onHookInstall();
                new RequestBuilder2().onHookInstall();
                new PackageManagerHook().onHookInstall();
                new ActivityManagerHook().onHookInstall();
                timer.end("hook");
            }
        }
        mHookStarted = true;
    }

    private void checkNotCalledFromAttachBaseContext() {
        MiraLogger.d("mira/init", TAG + " checkCallByAppAttach");
        // Walks the current thread's stack. For example, a frame App.attachBaseContext, where App
        // extends Application, makes it throw; a class that cannot be loaded is printed and
        // skipped.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements == null) {
            return;
        }
        for (StackTraceElement stackTraceElement : elements) {
            try {
                Class clazz = Class.forName(stackTraceElement.getClassName());
                if (clazz != null && Application.class.isAssignableFrom(clazz) && "attachBaseContext".equals(stackTraceElement.getMethodName())) {
                    throw new RuntimeException("You are not allowed to call in Application.attachBaseContext(Context)");
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Not synchronized. Passing false lets init2 run its whole body again.
     */
    public void setInited(boolean isInited) {
        mInited = isInited;
    }

    /**
     * Passing false lets startHook install the hooks again, for instance after unHook2, which
     * leaves this flag untouched.
     */
    public void setHookStarted(boolean isStarted) {
        mHookStarted = isStarted;
    }

    public MiraParam getMiraParam() {
        return mMiraParam;
    }

    public void setPluginInstallListener(PluginListener pluginInstallListener) {
        // Read through getPluginInstallListener; a null value clears the slot.
        mPluginInstallListener = pluginInstallListener;
    }

    public PluginListener getPluginInstallListener() {
        return mPluginInstallListener;
    }

    public void addStateListener(PluginStateListener listener) {
        // Not synchronized. The same listener added twice is stored twice, and one remove call
        // deletes only its first occurrence.
        if (mStateListeners.isEmpty()) {
            mStateListeners = new CopyOnWriteArrayList<>();
        }
        mStateListeners.add(listener);
    }

    public void removeStateListener(PluginStateListener listener) {
        if (mStateListeners != null && mStateListeners.contains(listener)) {
            mStateListeners.remove(listener);
        }
    }

    public void addPluginListener(PluginListener listener) {
        // Uses the same empty-list swap as addStateListener; addHookListener and addStartListener
        // below do the same.
        if (mPluginListeners.isEmpty()) {
            mPluginListeners = new CopyOnWriteArrayList<>();
        }
        mPluginListeners.add(listener);
    }

    public void removePluginListener(PluginListener listener) {
        if (mPluginListeners != null && mPluginListeners.contains(listener)) {
            mPluginListeners.remove(listener);
        }
    }

    public List<PluginListener> getPluginListeners() {
        return mPluginListeners;
    }

    public List<PluginStateListener> getStateListeners() {
        return mStateListeners;
    }

    @Deprecated
    public void setLegacyListener(LegacyListener listener) {
        mLegacyListener = listener;
    }

    @Deprecated
    public LegacyListener getLegacyListener() {
        return mLegacyListener;
    }

    public void setInstrumentationCallback(MiraInstrumentationCallback callback) {
        this.mInstrumentationCallback = callback;
    }

    public MiraInstrumentationCallback getInstrumentationCallback() {
        return mInstrumentationCallback;
    }

    public void addHookListener(HookListener listener) {
        if (mHookListeners.isEmpty()) {
            mHookListeners = new CopyOnWriteArrayList<>();
        }
        mHookListeners.add(listener);
    }

    public void removeHookListener(HookListener listener) {
        if (mHookListeners != null && mHookListeners.contains(listener)) {
            mHookListeners.remove(listener);
        }
    }

    public List<HookListener> getHookListeners() {
        return mHookListeners;
    }

    public void addStartListener(StartListener listener) {
        if (mStartListeners.isEmpty()) {
            mStartListeners = new CopyOnWriteArrayList<>();
        }
        mStartListeners.add(listener);
    }

    public void removeStartListener(StartListener listener) {
        if (mStartListeners != null && mStartListeners.contains(listener)) {
            mStartListeners.remove(listener);
        }
    }

    public List<StartListener> getStartListeners() {
        return mStartListeners;
    }

    public void setBypassFlag(boolean flag) {
        mBypassFlag = flag;
    }

    public boolean isBypassFlag() {
        return mBypassFlag;
    }

    public synchronized void unHook2(Application context) {
        // A null MiraParam means init2 never ran, so there are no hooks to undo.
        if (mMiraParam == null) {
            MiraLogger.e("mira/unhook", TAG + "not in mira evn, do nothing");
            return;
        }
        if (!mMiraParam.isCustomHook()) {

            // Processes are checked through the given Application's context rather than the stored
            // one. Neither isEnable nor mHookStarted is consulted.
            if (ProcessUtils3.isMainProcess(context.getApplicationContext())
                    || ProcessUtils3.isPluginProcess(context.getApplicationContext())) {
                // The resource and class-loader hooks go first, then the five objects that
                // startHook installed.
                SharedResourcesHook.uninstall(context);
                MiraClassLoader.unHook();
                new MiraInstrumentation().unHook();
                new ActivityThreadHook().unHook();
                new RequestBuilder2().unHook();
                new PackageManagerHook().unHook();
                new ActivityManagerHook().unHook();
            }
        }
    }
}
