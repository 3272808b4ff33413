/*
 * Implements the IRocketCnApi facade by preparing the SDK from the Application and then
 * initializing it, either on the host's request or automatically. prepare() sets up core data and
 * parses config. In plugin builds it also waits on plugin install and load callbacks before
 * calling onPrepareSuccess, which replays a deferred init() or starts one itself. realInit starts
 * the engine and the real channel in parallel, and success is reported only after both have set
 * their flag on initWraper. Most account, pay and ad calls first try to load the real channel by
 * reflection and then forward to it, doing nothing if it is still unavailable. prepare() must run
 * before anything that reads the lateinit config.
 */
package com.bytedance.ugame.channel

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.bumptech.glide.request.target.ViewTarget
import com.bytedance.applog.AppLog
import com.bytedance.mira.plugin.Plugin
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ugame.channel.smartRouter.NotifyRouter
import com.bytedance.ugame.channelapi.IChannel
import com.bytedance.ugame.core.SdkEngine
import com.bytedance.ugame.core.SdkEngineCallback
import com.bytedance.ugame.framework.module.applog.AppLogContext
import com.bytedance.ugame.framework.module.callback.ICallback
import com.bytedance.ugame.framework.module.model.CoreDataModel
import com.bytedance.ugame.framework.module.network.IRetrofitService
import com.bytedance.ugame.framework.module.r.DynamicR
import com.bytedance.ugame.framework.module.spi.IService
import com.bytedance.ugame.framework.module.spi.ServiceManager
import com.bytedance.ugame.framework.module.util.SpUtil
import com.bytedance.ugame.module.abtest.api.IABTestService
import com.bytedance.ugame.module.crash.api.ICrashService
import com.bytedance.ugame.module.privacy.api.IPrivacyService
import com.bytedance.ugame.module.secure.api.ISecureService
import com.bytedance.ugame.module.webview.WebViewService
import com.bytedance.ugame.module.webview.api.IWebViewService
import com.bytedance.ugame.rocketapi.IRocketCnApi
import com.bytedance.ugame.rocketapi.RocketCn
import com.bytedance.ugame.rocketapi.account.IAccountCallback
import com.bytedance.ugame.rocketapi.account.IExitCallback
import com.bytedance.ugame.rocketapi.account.IRealVerifyListener
import com.bytedance.ugame.rocketapi.account.ISwitchCallback
import com.bytedance.ugame.rocketapi.account.UserInfoResult
import com.bytedance.ugame.rocketapi.ad.AdConfig
import com.bytedance.ugame.rocketapi.ad.InitConfig
import com.bytedance.ugame.rocketapi.ad.listener.AppDownloadListener
import com.bytedance.ugame.rocketapi.ad.listener.DislikeCallback
import com.bytedance.ugame.rocketapi.ad.listener.ExpressInteractionListener
import com.bytedance.ugame.rocketapi.ad.listener.ExpressLoadListener
import com.bytedance.ugame.rocketapi.ad.listener.SplashInteractionListener
import com.bytedance.ugame.rocketapi.ad.listener.SplashLoadListener
import com.bytedance.ugame.rocketapi.ad.listener.VideoInteractionListener
import com.bytedance.ugame.rocketapi.ad.listener.VideoLoadListener
import com.bytedance.ugame.rocketapi.callback.InitCallback
import com.bytedance.ugame.rocketapi.callback.InitResult
import com.bytedance.ugame.rocketapi.callback.LogoutCallback
import com.bytedance.ugame.rocketapi.pay.IPayCallback
import com.bytedance.ugame.rocketapi.pay.RocketPayResult
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo
import com.bytedance.ugame.rocketapi.privacy.IPermissionReqListener
import com.bytedance.ugame.rocketapi.privacy.IPrivacyListener
import com.bytedance.ugame.rocketapi.utils.ProcessUtils
import com.bytedance.ugame.sdk.module.account.api.ITTAccountService
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ugame.sdk.module.core.internal.InitHook
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData
import com.bytedance.ugame.sdk.module.core.internal.network.TTHttpApi
import com.bytedance.ugame.sdk.module.core.internal.network.ttnet.TTNetUtil
import com.google.gson.Gson
import com.ralrino.AppConfigUtils
import com.ralrino.AppContextHolder
import com.ralrino.BaseInfoHelper
import com.ralrino.ConfigParser
import com.ralrino.HotfixHelper
import com.ralrino.CloudConfigManager
import com.ralrino.DaemonServiceManager
import com.ralrino.FileUtils
import com.ralrino.HostApp
import com.ralrino.HostAppDepend
import com.ralrino.InitWrapper
import com.ralrino.LocationInitializer as LocationHelper
import com.ralrino.PageRouter
import com.ralrino.PermissionHelper
import com.ralrino.PluginFacade
import com.ralrino.MiraParam as PluginInitParam
import com.ralrino.MiraFacade as PluginManager
import com.ralrino.PluginListener as PluginStateListener
import com.ralrino.PluginRepository
import com.ralrino.MainActivityLifecycleCallbacks
import com.ralrino.SdkDatabaseProvider
import com.ralrino.SecureParamsBuilder as SecureUserInfoHolder
import com.ralrino.UserInfo2
import com.ralrino.WhiteListManager
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class BaseChannel : IRocketCnApi {

    /**
     * Holds the init-result marker stored in mInitResult; any other non-null value there is
     * treated as a failure message.
     */
    companion object {
        private const val RESULT_SUCCESS = "success"
    }

    /**
     * Captures the arguments of an init() call made before prepare finished, so that
     * onPrepareSuccess can replay the call unchanged.
     */
    class PendingInitData(
        val context: Context,
        val callback: InitCallback?,
        val optionalModules: Array<out IService>
    )

    /**
     * Assigned only in prepare(). Reading it earlier throws UninitializedPropertyAccessException
     * because the property is lateinit.
     */
    private lateinit var config: ConfigParser.ParsedConfig

    //真正的实现类
    @Volatile
    private var realChannel: IChannel? = null

    /**
     * Set only by onPrepareSuccess. Until then init() stores its arguments in mPendingInitData
     * instead of running.
     */
    @Volatile
    private var mIsPrepared = false
    /**
     * Holds a single pending call. A second init() before prepare finishes overwrites the first,
     * and the first callback is never invoked.
     */
    private var mPendingInitData: PendingInitData? = null

    /**
     * Set only by initSuccess. Once true, init() answers onSuccess at once. initFailed does not
     * reset it.
     */
    @Volatile
    private var isInit = false
    /**
     * Two completion flags are kept here. The engine success path sets enabled, and the channel
     * success path sets secondaryEnabled. Whichever of the two arrives second calls initSuccess.
     * clearInitWrapper resets both on failure.
     */
    private var initWraper = InitWrapper()

    /**
     * The host callback that initSuccess and initFailed report to. It stays null during an init
     * started automatically from prepare, until the host calls init().
     */
    private var mInitCallback: InitCallback? = null
    /**
     * Stays null while no init has finished. It becomes RESULT_SUCCESS on success, or the failure
     * message on failure, so that a later init() can replay the outcome.
     */
    @Volatile
    private var mInitResult: String? = null

    /**
     * Engine callbacks are posted through this handler, so that path runs initSuccess and
     * initFailed on the main thread.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set when tryInitAfterPrepare starts realInit itself. This stops a later host init() from
     * running realInit a second time.
     */
    @Volatile
    private var mInitInApplication = false
    /**
     * Filled from init's optional modules, run once inside realInit and then cleared.
     */
    private val initHooks = ArrayList<InitHook>()

    /**
     * Invoked only when the channel's logout reports status 0.
     */
    private var mLogoutCallback: LogoutCallback? = null
    private var mLifecycleCallback: MainActivityLifecycleCallbacks? = null
    private var locationHelper: LocationHelper? = null

    /**
     * A timestamp used only to compute the elapsed times in the plugin log lines.
     */
    private var mMiraStartTime: Long = 0
    /**
     * Read only while prepare builds the plugin init param, so setSubProcessList must be called
     * before prepare to take effect.
     */
    private var mMiraSubProcessList: List<String> = ArrayList()
    /**
     * Filled by checkPluginInstalled. It is then read by checkPluginLoaded and by the loading loop
     * in prepare.
     */
    private var mPlugins: List<Plugin> = ArrayList()

    //准备，外部application中调用
    override fun prepare(app: Application) {
        // The elapsed time from here until onPrepareSuccess is reported as the "prepare" process
        // cost.
        val startTime = System.currentTimeMillis()
        // The app context and resource, database and base-info helpers are set up before the
        // config is parsed. The parsed SDK config is then published through SdkCoreData.
        SdkCoreData.appContext = app
        DynamicR.init(app)
        SdkDatabaseProvider.init(app)
        BaseInfoHelper.init(app) //初始化基础信息
        // Every later method that reads config depends on this assignment.
        config = ConfigParser().parseConfig(app)
        SdkCoreData.getInstance().setSdkConfig(config.sdkConfig)

        if (ProcessUtils.isInMainProcess(app)) { //只注册主进程
            mLifecycleCallback = MainActivityLifecycleCallbacks()
            app.registerActivityLifecycleCallbacks(mLifecycleCallback)
        }

        // Non-plugin builds finish prepare synchronously. Plugin builds reach onPrepareSuccess
        // either immediately or later from a plugin listener, so mIsPrepared may still be false
        // when prepare() returns.
        if (config.sdkConfig.isPluginSdk) {
            mMiraStartTime = System.currentTimeMillis()

            //宿主版本更新时，清理之前安装的插件
            tryDeleteLocalPluginWhenUpgrade(app)

            // Debug mode, shared resources and host provider registration are enabled, and each
            // process name from setSubProcessList is added as a supported plugin process.
            var builder = PluginInitParam.Builder().setDebug(true).setShareRes(true)
                .setRegisterProviderInHost(true)
            //将取到的插件进程配置加进去
            for (i in 0 until mMiraSubProcessList.size) {
                builder = builder.addSupportPluginProcName(mMiraSubProcessList.get(i))
            }

            val param: PluginInitParam = builder.build()
            // The state listener is attached before initWithParam so it sees the state changes
            // that init triggers.
            PluginManager.addStateListener(PluginCopyListener)
            PluginManager.initWithParam(app, param)

            // There are three outcomes. If all plugins are installed and loaded, prepare finishes
            // now. If they are installed but not loaded, prepare waits for onPluginDisabled. If
            // they are not installed, prepare waits for an install and then for onPluginDisabled.
            if (checkPluginInstalled()) {
                    if (checkPluginLoaded()) {//插件是否加载
                        Log.i(
                            "gsdk_mira",
                            "real init directly because privacy  time = " + (System.currentTimeMillis() - mMiraStartTime)
                        )
                        startMira(app)
                        onPrepareSuccess(app, startTime)
                    } else {
                        // This listener only logs state changes. Prepare continues from
                        // onPluginDisabled, which removes the listener so that onPrepareSuccess
                        // runs once.
                        PluginManager.addPluginListener(object : PluginStateListener {
                            override fun onPluginStateChanged(
                                pkg: String,
                                success: Boolean,
                                plugin_version: Int
                            ) {
                                Log.i(
                                    "gsdk_mira",
                                    "install plugin directly $pkg success, version:$plugin_version"
                                )
                            }

                            override fun onPluginDisabled(pkg: String) {
                                Log.i(
                                    "gsdk_mira",
                                    "load plugin $pkg time = " + (System.currentTimeMillis() - mMiraStartTime)
                                )
                                // The listener is removed before onPrepareSuccess, so further
                                // plugin events cannot trigger a second prepare completion.
                                PluginManager.removePluginListener(this)
                                Log.i(
                                    "gsdk_mira",
                                    "real init directly  time = " + (System.currentTimeMillis() - mMiraStartTime)
                                )
                                onPrepareSuccess(app, startTime)
                            }
                        })
                        // isPluginLaunchable is called for each recorded plugin, and its returned
                        // value is not used.
                        for (plugin in mPlugins) {
                            Log.i(
                                "gsdk_mira",
                                "load plugin directly " + plugin.mPackageName + " time = " + (System.currentTimeMillis() - mMiraStartTime)
                            )
                            PluginManager.isPluginLaunchable(plugin.mPackageName)
                        }
                        // On this path startMira runs after the listener and the loop. On the
                        // loaded path it runs just before onPrepareSuccess.
                        startMira(app)
                    }
            } else {
                // After a successful install, this listener calls isPluginLaunchable for that
                // package. A failed install is only logged. No onPrepareSuccess follows in that
                // case, so mIsPrepared stays false and any init() stays pending.
                PluginManager.addPluginListener(object : PluginStateListener {
                    override fun onPluginStateChanged(
                        pkg: String,
                        success: Boolean,
                        plugin_version: Int
                    ) {
                        if (success) {
                            Log.i(
                                "gsdk_mira",
                                "install plugin $pkg success, version:$plugin_version"
                            )
                            Log.i(
                                "gsdk_mira",
                                "install plugin $pkg time = " + (System.currentTimeMillis() - mMiraStartTime)
                            )
                            PluginManager.isPluginLaunchable(pkg)
                        } else {
                            Log.i("gsdk_mira", "install plugin fail")
                        }
                    }

                    override fun onPluginDisabled(pkg: String) {
                        Log.i(
                            "gsdk_mira",
                            "load plugin $pkg time = " + (System.currentTimeMillis() - mMiraStartTime)
                        )
                        PluginManager.removePluginListener(this)
                        Log.i("gsdk_mira", "start to init after load plugins success")
                        onPrepareSuccess(app, startTime)
                    }
                })
                startMira(app)
            }
        } else {
            // Without plugins, preparation finishes synchronously in this call.
            onPrepareSuccess(app, startTime)
        }
    }


    //准备完毕
    private fun onPrepareSuccess(app: Context, startTime: Long) {
        // The flag is set before the replay, so the replayed init() passes its prepared check
        // instead of deferring again.
        mIsPrepared = true
        reportProcessCosts("prepare", System.currentTimeMillis() - startTime)
        if (mPendingInitData != null) {
            // Inside run, init resolves to BaseChannel.init with the stored arguments. The pending
            // data is cleared afterwards. If the host never called init, the SDK tries to
            // initialize itself.
            mPendingInitData?.run {
                init(context, callback, *optionalModules)
                mPendingInitData = null
            }
        } else {
            tryInitAfterPrepare(app)
        }
    }

    /**
     * 启动mira保活服务
     */
    private fun startMiraDaemonService() {
        //接入Mira动态拉取功能
        if (config.sdkConfig.isPluginSdk) {
            // Only plugin builds start this service, and it is started from realInit.
            DaemonServiceManager.getInstance().startService()
        }
    }

    //在prepare结束后主动触发的初始化
    private fun tryInitAfterPrepare(app: Context) {
        // When these conditions hold, init runs with no host callback. Its outcome is kept in
        // mInitResult until the host calls init().
        if (isReadyToInit(app)) {
            mInitInApplication = true
            realInit(app)
        }
    }

    //在prepare调用时，根据是否同意隐私条款等状况来决定是否进行初始化
    private fun isReadyToInit(app: Context): Boolean {
        // This applies the same two checks as init(), in the opposite order. If either check
        // fails, nothing starts and the host must call init() itself.
        return (ContextCompat.checkSelfPermission(
            app,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
                && !isNeedPrivateVerify())
    }

    /**
     * This sends a "process_costs" event. For example, if prepare finished 120 ms after it
     * started, the event carries {"name":"prepare","costs":120}.
     */
    private fun reportProcessCosts(name: String, costs: Long) {
        SdkCoreData.getInstance().sendLog("process_costs", JSONObject().apply {
            put("name", name)
            put("costs", costs)
        })
    }

    //初始化，结果以success/fail回调给宿主
    override fun init(
        app: Context,
        initCallback: InitCallback?,
        vararg optionalModules: IService
    ) {
        // Once initialized, every further call gets a new InitResult through onSuccess and nothing
        // runs again. A callback of null is simply skipped.
        if (isInit) {
            if (initCallback != null) {
                val result = InitResult()
                initCallback.onSuccess(result)
            }
            return
        }

        // Calls made before prepare completes are parked, and onPrepareSuccess replays them.
        if (!mIsPrepared) {
            Timber.tag("union_sdk").i("Prepare not finish, init will be continue on prepare success.")
            mPendingInitData = PendingInitData(app, initCallback, optionalModules)
            return
        }

        // Checks run in this order: privacy agreement, then phone-state permission. A failing check
        // reports through onFailed and stores nothing.
        if (isNeedPrivateVerify()) {
            if (initCallback != null) {
                initCallback.onFailed("user do not agree privacy policy, cannot init")
            }
            return
        }

        // The permission is checked against SdkCoreData.appContext, which prepare set, and not
        // against the app parameter.
        if (ContextCompat.checkSelfPermission(
                SdkCoreData.appContext,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (initCallback != null) {
                initCallback.onFailed("user do not agree permission, cannot init")
            }
            return
        }


        //登记可选模块
        initOptionModules(*optionalModules)

        //已经存在初始化,则不再初始化，直接返回回调
        if (mInitInApplication) {
            // When prepare already started the init, the callback is either stored for the running
            // init, or given the stored outcome at once. For example, if mInitResult holds a
            // channel error text, that text is passed to onFailed.
            if (mInitResult == null) {
                mInitCallback = initCallback
            } else when (mInitResult) {
                RESULT_SUCCESS -> {
                    initCallback?.onSuccess(InitResult())
                }
                else -> {
                    initCallback?.onFailed(mInitResult)
                }
            }
            return
        }
        // This is the host-driven path. The callback is stored first so that both completion paths
        // can reach it.
        mInitCallback = initCallback
        realInit(app)
    }

    private fun realInit(app: Context) {
        // Passed to initSuccess, which reports the "init" process cost from this moment.
        val initStartTime = System.currentTimeMillis()
        //初始化abtest
        ServiceManager.get().getService(IABTestService::class.java)?.init(app)

        startMiraDaemonService()

        //这里只在主进程中初始化，如果有其他业务模块需要初始化流程可放入这里
        if (ProcessUtils.isInMainProcess(app)) {
            // This runs only in the main process, like the engine, router, location, webview and
            // crash setup below.
            val healthCheckImp = ServiceManager.get().getService(ITTAccountService::class.java)
            healthCheckImp.initHealth()

            if (config.sdkConfig != null) {
                //初始化debug模块
                initDebugService(app)

                // The engine reports through this object. Both branches post to mainHandler so
                // that state changes happen on the main thread.
                val engineCall = object : ICallback<SdkEngineCallback> {
                    override fun onFailed(data: SdkEngineCallback?) {
                        handleFailure(data)
                    }

                    override fun onSuccess(data: SdkEngineCallback?) {
                        handleSuccess(data)
                    }

                    fun handleSuccess(engineCallback: SdkEngineCallback?) {
                        mainHandler.post {
                            // A success without a device id is treated as a failure, using the
                            // localized gsdk_init_error text.
                            if (!TextUtils.isEmpty(engineCallback?.did)) {
                                onDidInited(app)
                                val secureService =
                                    RocketCn.getInstance().getComponent(ISecureService::class.java)
                                // The security module receives the server device id and install id
                                // now that the engine has produced them.
                                secureService.setParams(
                                    AppLogContext.getInstance().serverDeviceId,
                                    AppLogContext.getInstance().installId
                                )
                                // If the channel finished first, secondaryEnabled is already true
                                // and init completes here. Otherwise the channel callback
                                // completes it later.
                                initWraper.enabled = true
                                if (initWraper.secondaryEnabled) {
                                    initSuccess(initStartTime)
                                }
                            } else {
                                initFailed(app.getString(DynamicR.getResId("gsdk_init_error", "string")))
                            }
                        }
                    }

                    fun handleFailure(callback: SdkEngineCallback?) {
                        mainHandler.post {
                            initFailed(app.getString(DynamicR.getResId("gsdk_init_error", "string")))
                        }
                    }
                }

                //boe开关
                try {
                    // The debug module is reached by reflection. If the class or service is
                    // missing, the exception is caught and both mode flags keep their parsed
                    // values.
                    val cls = Class.forName("com.bytedance.ugame.module.debug.api.IDebugService")
                    val activeMethod = cls.getDeclaredMethod("isBoeActive")
                    config.sdkConfig.mIsBoe =
                        activeMethod.invoke(ServiceManager.get().getService(cls)) as Boolean
                    val sandBoxMethod = cls.getDeclaredMethod("isSandBoxActive")
                    config.sdkConfig.mIsSandBox =
                        sandBoxMethod.invoke(ServiceManager.get().getService(cls)) as Boolean
                } catch (e: Exception) {
                    Timber.tag("union_sdk").d("debug module not exist")
                }

                //初始化路由表
                val famillyList: MutableMap<String, String> = HashMap()
                // The route paths map to activity class names. The five drawer routes all open the
                // same transparent activity.
                famillyList["//webview"] =
                    "com.bytedance.ugame.module.webview.ByteWebActivity"
                famillyList["//main/gifts"] = "com.bytedance.ugame.module.drawer.TransparentActivity"
                famillyList["//main/order_detail"] = "com.bytedance.ugame.module.drawer.TransparentActivity"
                famillyList["//main/coupon_activity"] = "com.bytedance.ugame.module.drawer.TransparentActivity"
                famillyList["//main/wallet/recharge"] = "com.bytedance.ugame.module.drawer.TransparentActivity"
                famillyList["//main/order"] = "com.bytedance.ugame.module.drawer.TransparentActivity"
                PageRouter.init(app, famillyList)

                // The custom scheme is "snssdk" followed by the app id, for example "snssdk1234"
                // for app id 1234. onNewIntent compares against the same string.
                val scheme = "snssdk" + config.sdkConfig.appId
                val protocols = arrayOf("sslocal")
                PageRouter.configScheme(scheme)
                    .withOtherSchemes(*protocols)
                    .addRouter("bt.notify", NotifyRouter::class.java)
                // The security module signs with the ids that handleSuccess passes to setParams.
                ServiceManager.get().getService(ISecureService::class.java).init(app, config.sdkConfig)
                // The engine is given the application context.
                SdkEngine.getInstance().init(app.applicationContext as Application, config.sdkConfig, engineCall)
            }
            //初始化位置相关
            locationHelper = LocationHelper()
            // applicationContext is cast to Application, which holds for a normal Android app
            // context.
            locationHelper?.initLocation(app.applicationContext as Application)

            //初始化webview，进行jsb通信注册
            ServiceManager.get().getService(IWebViewService::class.java).initBridge()

            // Crash monitoring starts off the main thread on AsyncTask's serial executor. A Looper
            // is prepared only if the pool thread has none, because calling prepare twice on a
            // thread throws.
            AsyncTask.SERIAL_EXECUTOR.execute {
                if (Looper.myLooper() == null) {
                    Looper.prepare()
                }
                //初始化崩溃监控
                ServiceManager.get().getService(ICrashService::class.java).init(app, getPluginVersion())
            }
        }

        // The hooks run in every process, because this loop sits outside the main-process block.
        // Clearing the list keeps a repeated realInit from running them again.
        for (hook in initHooks) {
            hook.onInit(app, config.sdkConfig)
        }
        initHooks.clear()

        // If Glide rejects the tag id, it throws IllegalArgumentException. The exception is logged
        // and init continues.
        try {
            ViewTarget.setTagId(DynamicR.getResId("glide_tag_id", "id"))
        } catch (e: IllegalArgumentException) {
            Timber.tag("union_sdk").e(e)
        }

        //初始化真实渠道
        tryReLoadRealChannel("realInit")
        // If the channel class cannot be loaded, init never completes, because secondaryEnabled is
        // never set.
        if (realChannel != null) {
            val channelConfig = config.channelConfig
            realChannel!!.init(app, channelConfig) { result, msg ->
                Timber.tag("union_sdk").d("渠道first初始化结果: code: $result")
                // A result of 0 counts as success. A result that is null or any other value fails
                // the init with the channel's message appended.
                if (result != null && result == 0) { //初始化成功
                    Timber.tag("union_sdk").e("init realchannel success")
                    initWraper.secondaryEnabled = true
                    // secondaryEnabled is already true at this point, so this check only waits for
                    // the engine's enabled flag.
                    if (initWraper.secondaryEnabled && initWraper.enabled) {
                        Timber.tag("union_sdk").i("init real_channel success callback")
                        initSuccess(initStartTime)
                    }
                } else {//初始化失败
                    Timber.tag("union_sdk").e("init realchannel fail")
                    initFailed("渠道初始化错误:$msg")
                }
                // initSecure runs after every channel init callback, whether it succeeded or
                // failed.
                initSecure()
            }
        }
    }

    /**
     * 添加创建需要的模块
     */
    private fun initOptionModules(vararg optionalModules: IService) {
        // Only modules that implement InitHook are kept, and any other module passed in is
        // ignored.
        for (module in optionalModules) {
            if (module is InitHook) {
                initHooks.add(module)
            }
        }
    }

    private fun startMira(app: Application) {
        //接入Mira动态拉取功能
        HostApp.setHostDepend(object : HostAppDepend {
            override fun getApplication(): Application {
                return app
            }

            override fun getUpdateVersionCode(): Int {
                return AppConfigUtils.getInt(AppContextHolder.getAppContext(), "UPDATE_VERSION_CODE")
            }

            override fun queryPluginInfo(
                maxSize: Int,
                pluginConfigServerUrl: String,
                localPluginInfoBytes: ByteArray,
                contentType: String
            ): String? {
                // The server is queried only after a device id exists. Before that, null is
                // returned without any network call.
                if (!TextUtils.isEmpty(AppLog.getDid())) {
                    Log.i("union_sdk", "executeQueryPlugin....")
                    return executeQueryPlugin(
                        maxSize,
                        pluginConfigServerUrl,
                        localPluginInfoBytes,
                        contentType
                    )
                } else {
                    return null
                }
            }

            override fun getReleaseBuild(): String {
                return ""
            }
        })
        // A state-change listener is registered alongside the host dependency.
        HostApp.setStateChangeListener(StateChangeListener)
    }

    //初始化成功
    private fun initSuccess(startTime: Long) {
        // The cost is reported and the flags are set before the host callback runs. A
        // "game_initialize" event follows with result_type 1 and fail_status 0.
        reportProcessCosts("init", System.currentTimeMillis() - startTime)
        isInit = true
        mInitResult = RESULT_SUCCESS
        val result = InitResult()
        if (mInitCallback != null) {
            mInitCallback!!.onSuccess(result)
        }
        sendInitEvent(1, 0, "")
    }

    // 初始化失败, 重置初始化状态并回调失败信息
    private fun initFailed(msg: String) {
        // Both completion flags are cleared, so a partial success cannot later combine into
        // initSuccess. isInit is left false.
        clearInitWrapper()
        mInitResult = msg
        if (mInitCallback != null) {
            mInitCallback!!.onFailed(msg)
        } else {
            Timber.tag("union_sdk").e("initCallback is null")
        }
        // The failure event carries result_type 0 and fail_status -1, along with the message.
        sendInitEvent(0, -1, msg)
    }

    private fun clearInitWrapper() {
        initWraper.secondaryEnabled = false
        initWraper.enabled = false
    }

    /**
     * Any exception while building or sending the event is swallowed, so init reporting can never
     * throw.
     */
    private fun sendInitEvent(resultType: Int, errorCode: Int, errorMsg: String) {
        try {
            val json = JSONObject()
            json.put("result_type", resultType)
            json.put("fail_status", errorCode)
            json.put("fail_msg", errorMsg)
            SdkCoreData.getInstance().sendLog("game_initialize", json)
        } catch (e: Throwable) {
        }
    }

    private fun initDebugService(app: Context) {
        try {
            // The debug service is reached by reflection. When the module is absent, the exception
            // is logged and init continues.
            val cls = Class.forName("com.bytedance.ugame.module.debug.api.IDebugService")
            val initMethod = cls.getDeclaredMethod("init", Context::class.java)

            initMethod.invoke(ServiceManager.get().getService(cls), app)
        } catch (e: Exception) {
            Timber.tag("union_sdk").e(e)
        }
    }

    protected fun onDidInited(app: Context?) {
        Timber.tag("union_sdk").i("onDidInited")
        // This runs once the engine has a device id. It resets the plugin facade, starts hotfix
        // with the parsed config, and then lets the channel react.
        PluginFacade.reset()
        HotfixHelper.initHotfix(app, config)
        tryReLoadRealChannel("onDidInited")
        if (realChannel != null) {
            realChannel!!.onDidInited(app)
        }
    }

    override fun requestPermission(
        activity: Activity,
        permissions: Array<String>,
        reqListener: IPermissionReqListener
    ) {
        PermissionHelper.requestPermissions(activity, permissions, reqListener)
    }

    override fun isNeedPrivateVerify(): Boolean {
        // This drives both automatic init in prepare and the first check in init().
        return ServiceManager.get().getService(IPrivacyService::class.java).isNeedPrivateVerify
    }

    override fun showPrivacyDialog(activity: Activity, listener: IPrivacyListener) {
        ServiceManager.get().getService(IPrivacyService::class.java)
            .showPrivacyProtectionDialog(activity, PrivacyCallback(listener))
    }

    override fun dispatchPermissionResult(
        activity: Activity, requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        PermissionHelper.dispatchPermissionResult(activity, requestCode, permissions, grantResults)
    }

    override fun getDeviceID(app: Context): String? {
        return AppLogContext.getInstance().serverDeviceId
    }

    override fun getInstallID(app: Context): String? {
        return AppLogContext.getInstance().installId
    }

    /**
     * A new model is built on every call from the parsed SDK config.
     */
    override fun getCoreData(): CoreDataModel {
        val model = CoreDataModel()
        model.mainActivityName = config.sdkConfig.mainActivityName
        model.hasSplash = config.sdkConfig.hasSplash
        model.splashLength = config.sdkConfig.splashInterval
        return model
    }

    // 是否登录，有帐号唯一标识表示已登录
    override fun isLogin(): Boolean {
        return !TextUtils.isEmpty(GameSdkConfig.getUniqueId())
    }

    /**
     * The host callback is wrapped in UserInfoCallback. If the channel cannot be loaded, the
     * callback is never invoked.
     */
    override fun login(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        tryReLoadRealChannel("login")
        realChannel?.login(context, UserInfoCallback(callback))
    }

    override fun logout(
        context: Activity?,
        accountCallback: IAccountCallback<UserInfoResult>?
    ) {
        // With a non-null context, a logged-out user gets a toast and nothing else happens. With a
        // null context, the call continues to the channel.
        if (!isLogin() && context != null) {
            Toast.makeText(
                context,
                context.getString(DynamicR.getResId("gsdk_account_not_login", "string")),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        tryReLoadRealChannel("logout")
        // The channel returns a status and JSON data. Status 0 is parsed into a success and also
        // fires mLogoutCallback, status 1 is parsed into a failure, and any other status is
        // ignored.
        realChannel?.logout(context) { status, data ->
            when (status) {
                0 -> {
                    accountCallback?.onSuccess(Gson().fromJson(data, UserInfoResult::class.java))
                    mLogoutCallback?.onLogout()
                }
                1 -> accountCallback?.onFailed(Gson().fromJson(data, UserInfoResult::class.java))
                else -> {}
            }
        }
    }

    override fun exit(context: Context, callback: IExitCallback) {
        // This always reports that there is no exit dialog, without consulting the channel.
        callback.noExitDialog()
    }

    override fun initOnHomeActivity(activity: Context) {
        // The home activity is stored even when the channel is absent. Unlike most calls, this one
        // does not try to reload the channel.
        SdkCoreData.homeActivity = activity
        realChannel?.initOnHomeActivity(activity)
    }

    override fun initOnHomeDestroyActivity(activity: Context) {
        realChannel?.initOnHomeDestroyActivity(activity)
    }

    // 游戏主动切换账号，返回当前用户账号信息
    override fun switchLogin(context: Activity?, callback: ISwitchCallback<UserInfoResult>?) {
        // This uses the same login guard as logout, so a null context skips the guard.
        if (!isLogin() && context != null) {
            Toast.makeText(
                context,
                context.getString(DynamicR.getResId("gsdk_account_not_login", "string")),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        tryReLoadRealChannel("switchLogin")
        realChannel?.switchLogin(context, SwitchCallbackAdapter(callback))
    }

    override fun realNameVerify(
        context: Activity,
        realNameType: Int,
        callback: IAccountCallback<UserInfoResult>
    ) {
        tryReLoadRealChannel("realNameVerify")
        realChannel?.realNameVerify(context, realNameType, AccountCallbackAdapter(callback))
    }

    /**
     * When no channel is available, this is the only account call that reports a failure instead
     * of staying silent.
     */
    override fun isVerifyV2(context: Activity, callback: IRealVerifyListener) {
        tryReLoadRealChannel("isVerifyV2")
        if (realChannel != null) {
            realChannel!!.isVerifyV2(context, RealVerifyCallback(callback))
        } else {
            callback.onFail()
        }
    }

    override fun getAgeType(): Int {
        tryReLoadRealChannel("getAgeType")
        // Returns -1 when the channel cannot be loaded.
        return realChannel?.ageType ?: -1
    }

    override fun unionPay(
        activity: Activity,
        rocketPayInfo: UnionPayInfo,
        payResultICallback: IPayCallback<RocketPayResult>
    ) {
        // Payment requires login unless the cloud config marks the game as standalone. Otherwise
        // the callback receives -101 as both the result code and the channel code.
        if (!isLogin() && !CloudConfigManager.getInstance().isStandAlone()) {
            val errorPayResult =
                RocketPayResult.newRocketErrorPayResult(-101, "please login.")

            errorPayResult.setChannelCode("-101")
            errorPayResult.setChannelMsg("please login.")

            payResultICallback.onFailed(errorPayResult)
            return
        }
        tryReLoadRealChannel("unionPay")
        realChannel?.run {
            // The pay info is passed to the channel as a Gson JSON string.
            val cs = Gson().toJson(rocketPayInfo)
            unionPay(activity, cs, PayCallbackAdapter(payResultICallback))
        }
    }

    private fun initSecure() {
        // One provider object is shared by four consumers. Each getter loads the channel on demand
        // and returns an empty string while it is unavailable.
        val userInfo = object : UserInfo2 {
            override fun getUserType(): String {
                tryReLoadRealChannel("initSecure")
                return realChannel?.userType ?: ""
            }

            override fun getUserId(): String {
                tryReLoadRealChannel("initSecure")
                return realChannel?.userId ?: ""
            }
        }
        SecureUserInfoHolder.setUserInfoProvider(userInfo)
        WebViewService.bsdkUserInfo = userInfo

        WhiteListManager.setBsdkUserInfo(userInfo)
        TTNetUtil.setBsdkUserInfoContext(userInfo)
    }

    override fun <T> getComponent(clazz: Class<T>): T {
        return SdkEngine.getInstance().getComponent(clazz)
    }

    //外部activity中的生命周期onNewIntent，处理Uri跳转
    override fun onNewIntent(activity: Activity, intent: Intent) {
        // The channel sees every intent. After that, only intents for the configured main activity
        // whose data scheme equals "snssdk" plus the app id are routed.
        realChannel?.onNewIntent(activity, intent)
        if (activity.javaClass.canonicalName == SdkCoreData.getInstance().config.mainActivityName && intent.data != null) {
            val uri = intent.data
            if (uri!!.scheme == "snssdk" + SdkCoreData.getInstance().config.appId) {
                PageRouter.buildRoute(activity, intent.data.toString()).open()
            }
        }
    }

    private fun checkPluginInstalled(): Boolean {
        // An empty list returns true, because there is nothing to wait for. Any plugin whose
        // version is -1 or that is not installed returns false. For plugins [A, B] that are both
        // installed, PLUGIN_VERSION ends up as B's version code.
        mPlugins = PluginManager.getInstalledPlugins() ?: ArrayList()
        if (mPlugins.isEmpty()) {
            return true
        }
        for (plugin in mPlugins) {
            if (PluginManager.getPluginVersion(plugin.mPackageName) != -1
                && PluginManager.isPluginInstalled(plugin.mPackageName)
            ) {
                GameSdkConfig.PLUGIN_VERSION = plugin.mVersionCode
            } else {
                return false
            }
        }
        return true
    }

    private fun checkPluginLoaded(): Boolean {
        // This depends on mPlugins having been filled by checkPluginInstalled first.
        if (mPlugins.isEmpty()) {
            return true
        }
        for (plugin in mPlugins) {
            //状态8表示插件已加载
            if (PluginManager.getPluginStatus(plugin.mPackageName) != PluginRepository.LIFE_LOADED) {
                return false
            }
        }
        return true
    }

    /**
     * 向插件配置服务器查询插件信息
     *
     * @param maxSize
     * @param pluginConfigServerUrl
     * @param localPluginInfoBytes
     * @param contentType
     * @return
     */
    private fun executeQueryPlugin(
        maxSize: Int,
        pluginConfigServerUrl: String,
        localPluginInfoBytes: ByteArray,
        contentType: String
    ): String? {
        val defaultHost = "https://security.api.example"
        // The Retrofit instance is built for the default host, and the request is posted to
        // pluginConfigServerUrl. The call runs synchronously on the calling thread.
        val retrofit = ServiceManager.get().getService(IRetrofitService::class.java)
            .getRetrofit(defaultHost)
        val api: TTHttpApi = retrofit.create(TTHttpApi::class.java)
        val array = TypedByteArray(contentType, localPluginInfoBytes)
        // The local plugin info is sent as the raw body with the given content type and no extra
        // headers, and the response body is cast to String?.
        return api.doPost(pluginConfigServerUrl, ArrayList(), array).execute().body() as String?
    }

    //设置插件支持的子进程列表
    override fun setSubProcessList(subProcessList: List<String>) {
        // This has an effect only if called before prepare, which reads the list once.
        mMiraSubProcessList = subProcessList

    }

    //解除插件框架的hook
    override fun unHookForPluginSdk(application: Application?) {
        PluginManager.unhookMira(application)

    }

    //设置自定义动画
    override fun setPayAnimResId(anims: IntArray?) {
        tryReLoadRealChannel("setPayAnimResId")
        realChannel?.setPayAnimResId(anims)
    }

    //获取插件版本
    override fun getPluginVersion(): HashMap<String, Int> {
        var map: HashMap<String, Int> = HashMap()
        // Non-plugin builds return an empty map. Otherwise each installed plugin's package name
        // maps to its version code.
        if (config.sdkConfig.isPluginSdk) {
            val plugins = PluginManager.getInstalledPlugins() ?: ArrayList()
            for (plugin in plugins) {
                map.put(plugin.mPackageName, plugin.mVersionCode)
            }
        }
        return map
    }

    //获取用户唯一key
    override fun getSdkOpenId(app: Context?): String? {

        return GameSdkConfig.getUniqueId()
    }

    override fun setRoleAndServerId(roleId: String?, serverId: String?) {
        // Both values are kept in GameSdkConfig static fields.
        GameSdkConfig.roleId = roleId
        GameSdkConfig.serverID = serverId
    }

    //获取SDK版本
    override fun getHostVersion(app: Context?): String {
        return GameSdkConfig.SDK_VERSION
    }

    //获取渠道版本
    override fun getChannelVersion(): String {
        tryReLoadRealChannel("getChannelVersion")
        return realChannel?.versionName ?: ""
    }

    fun tryReLoadRealChannel(methodName: String) {
        // This uses double-checked locking on the volatile field, so only one thread constructs
        // the channel. Loading fails until the class is available, for example before the plugin
        // loads. On failure it logs the calling method and leaves the field null, so the next call
        // tries again.
        if (realChannel == null) {
            synchronized(this) {
                if (realChannel == null) {
                    try {
                        val realChannelClass =
                            Class.forName("com.bytedance.ugame.channel.RealChannel")
                        realChannel = realChannelClass.getConstructor().newInstance() as IChannel
                    } catch (e: Exception) {
                        Log.e(
                            "union_sdk",
                            "realChannel is still none, please check plugin state, now invoke $methodName"
                        )
                    }
                }
            }
        }
    }

    //显示悬浮窗
    override fun showFloatingView(activity: Activity) {
        tryReLoadRealChannel("showFloatingView")
        realChannel?.showFloatingView(activity)
    }

    override fun setLogoutCallback(callback: LogoutCallback) {
        mLogoutCallback = callback
    }

    /**
     * 记录安装插件时的宿主版本，如果发现宿主版本变了，删除之前下载的插件
     * @param app
     */
    fun tryDeleteLocalPluginWhenUpgrade(app: Context) {
        //没有标示，记录一个当前版本号
        if (SpUtil.getSharedPreferences("host_version", app, null) == null) {
            // On the first run, the current SDK version is recorded and nothing is deleted.
            Log.i("union_sdk", "create host_version in sp")
            SpUtil.setSharedPreferences("host_version", GameSdkConfig.SDK_VERSION, app)
        } else if (SpUtil.getSharedPreferences(
                "host_version",
                app,
                null
            ) == GameSdkConfig.SDK_VERSION
        ) {//版本没有更变
            // The stored version matches the current one, so the plugins are kept.
            return
        } else {//有变化
            //宿主分离的情况下，不用清理
            if (config.sdkConfig.isPluginSdk) {//动态拉取插件的模式才需要执行清理操作
                // The stored version differs, so it is updated and the whole plugin directory is
                // removed. In non-plugin builds the stored value is left unchanged.
                Log.i("union_sdk", "update host_version in sp")
                SpUtil.setSharedPreferences("host_version", GameSdkConfig.SDK_VERSION, app)
                Log.i("union_sdk", "delete origin plugin dir")
                val SDK_FILES = File(FileUtils.getPluginDir())
                if (SDK_FILES.exists() && SDK_FILES.isDirectory()) {
                    SDK_FILES.deleteRecursively()
                }
            }
        }
    }

    override fun initAdSdk(activity: Activity, config: InitConfig): Boolean {
        tryReLoadRealChannel("initAdSdk")
        // Returns false when the channel cannot be loaded.
        return realChannel != null && realChannel!!.initAdSdk(activity, config)
    }

    override fun addAdAppDownloadListener(listener: AppDownloadListener) {
        tryReLoadRealChannel("addAdAppDownloadListener")
        realChannel?.addAdAppDownloadListener(listener)
    }

    override fun removeAdAppDownloadListener(listener: AppDownloadListener) {
        tryReLoadRealChannel("removeAdAppDownloadListener")
        realChannel?.removeAdAppDownloadListener(listener)
    }

    /**
     * When the channel cannot be loaded, each ad call does nothing and its listeners are never
     * invoked.
     */
    override fun loadSplashAd(
        adConfig: AdConfig,
        loadListener: SplashLoadListener,
        interactionListener: SplashInteractionListener
    ) {
        tryReLoadRealChannel("loadSplashAd")
        realChannel?.loadSplashAd(adConfig, loadListener, interactionListener)
    }

    override fun loadBannerAd(
        adConfig: AdConfig,
        loadListener: ExpressLoadListener,
        interactionListener: ExpressInteractionListener,
        dislikeCallback: DislikeCallback?
    ) {
        tryReLoadRealChannel("loadBannerAd")
        realChannel?.loadBannerAd(adConfig, loadListener, interactionListener, dislikeCallback)
    }

    override fun loadInteractionAd(
        adConfig: AdConfig,
        loadListener: ExpressLoadListener,
        interactionListener: ExpressInteractionListener
    ) {
        tryReLoadRealChannel("loadInteractionAd")
        realChannel?.loadInteractionAd(adConfig, loadListener, interactionListener)
    }

    override fun loadRewardVideoAd(
        adConfig: AdConfig,
        loadListener: VideoLoadListener,
        interactionListener: VideoInteractionListener
    ) {
        tryReLoadRealChannel("loadRewardVideoAd")
        realChannel?.loadRewardVideoAd(adConfig, loadListener, interactionListener)
    }

    override fun loadFullScreenVideoAd(
        adConfig: AdConfig,
        loadListener: VideoLoadListener,
        interactionListener: VideoInteractionListener
    ) {
        // This loads the channel on demand and forwards to it, like the other ad loaders.
        tryReLoadRealChannel("loadFullScreenVideoAd")

        realChannel?.loadFullScreenVideoAd(adConfig, loadListener, interactionListener)
    }
}
