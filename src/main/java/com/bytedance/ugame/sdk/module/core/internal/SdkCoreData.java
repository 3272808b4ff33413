/*
 * Sets up the SDK core once per process and feeds later device-id events back to the caller. init
 * stores the context and config, registers an AppLog data observer, wires the network service and
 * the ITeaAgent helper, then starts AppLog and registers activity lifecycle callbacks. When AppLog
 * reports ids or remote config, the observer posts work to the main-thread executor and calls
 * initEngine. initEngine starts monitoring and logging and reports the device id to the caller at
 * most once. The singleton also keeps the latest session id and sends events through sendLog, and
 * isMSdk reads the stored config, so it needs init or setSdkConfig to have run first.
 */
package com.bytedance.ugame.sdk.module.core.internal;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.ISessionObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.core.SdkEngineCallback;
import com.bytedance.ugame.framework.module.applog.ITeaAgent;
import com.bytedance.ugame.framework.module.applog.InternalServiceManager;
import com.bytedance.ugame.framework.module.callback.ICallback;
import com.bytedance.ugame.framework.module.network.AppExecutors;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.framework.module.util.SpUtil;
import com.bytedance.ugame.module.abtest.api.IABTestService;
import com.bytedance.ugame.sdk.module.core.internal.alog.LogManager;
import com.bytedance.ugame.sdk.module.core.internal.applog.ApplogHelper;
import com.bytedance.ugame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ugame.sdk.module.core.internal.monitor.SdkMonitorManager;
import com.bytedance.ugame.sdk.module.core.internal.network.TTService;
import com.ralrino.HttpClientHolder;
import com.ralrino.TTServiceInitConfig;
import com.ralrino.SdkHttpClient;
import com.ralrino.AppLogHelper;
import com.ralrino.AppLogNetworkClient;
import com.ralrino.SdkActivityLifecycleCallbacks;
import com.ralrino.AnalyticsBase;
import com.ralrino.CloudConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SdkCoreData extends AnalyticsBase implements ISessionObserver {
	private static final String INIT_LOG_TAG = "gsdk_init";
	private static final String TAG = "SdkCoreData";

	/**
	 * Static guard that initEngine sets only after a successful run; every caller reaches
	 * initEngine through the main-thread executor, so the check and the set are not raced by the
	 * observer callbacks.
	 */
	private static boolean sInit = false;
    /**
     * Created eagerly, yet isMSdk still checks for null before reading its config.
     */
    private static SdkCoreData instance = new SdkCoreData();

    public static Context appContext;
    public static Context homeActivity;
    /**
     * Written by onSessionBatchEvent and read by getSessionValue; volatile makes the latest id
     * visible to readers on another thread.
     */
    private volatile String sessionValue;
    private SdkConfig config;
	private IDataObserver dataObserver;

    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return instance;
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.config = sdkConfig;
    }

    /**
     * The context's application context must be an Application, since both the TTService setup and
     * the lifecycle registration cast it.
     */
    public void init(Context context, SdkConfig config, final ICallback<SdkEngineCallback> callback) {
        super.init(context, config);
        appContext = context;
        this.config = config;
        // 监听 did 等信息获取，需在初始化前 addDataObserver
		Timber.tag("applog").i("addDataObserver");
		// Each callback re-checks AppLog.getDid() on the main thread rather than trusting its
		// arguments, so an empty id only logs an error.
		dataObserver = new IDataObserver() {
			@Override
			public void onIdLoaded(String newDeviceId, String installId, String ssId) {
				AppExecutors.getInstance().mainThread().execute(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(AppLog.getDid())) {
							Timber.tag("applog").i("onIdLoaded");
							initEngine(callback);
							// Here the user unique ID is always overwritten with the device id,
							// unlike onRemoteIdGet.
							AppLog.setUserUniqueID(AppLog.getDid());
							refreshAbTestSettings();
						} else {
							Timber.tag("applog").e("onIdLoaded, but AppLog.getDid() is empty");
						}
						// Cloud data is refreshed even when no device id is available yet.
						CloudConfigManager.getInstance().refreshCloudData();
					}
				});
			}

			@Override
			public void onRemoteIdGet(boolean isNewUser, String deviceId, String installId,
									  String ssId, String clientUdId, String openUdId, String ssOpenUdId) {
				AppExecutors.getInstance().mainThread().execute(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(AppLog.getDid())) {
							Timber.tag("lsd").i("onRemoteIdGet");
							initEngine(callback);
							// An existing user unique ID is kept only when isMSdk is true;
							// otherwise it is replaced by the device id.
							if (TextUtils.isEmpty(AppLog.getUserUniqueID()) || !isMSdk()) {
								AppLog.setUserUniqueID(AppLog.getDid());
							}
							refreshAbTestSettings();
						} else {
							Timber.tag("lsd").e("onRemoteIdGet, but AppLog.getDid() is empty");
						}
						CloudConfigManager.getInstance().refreshCloudData();
					}
				});
			}

			@Override
			public void onRemoteConfigGet(boolean localConfigUsed, JSONObject header) {
				AppExecutors.getInstance().mainThread().execute(new Runnable() {
					@Override
					public void run() {
						// No id check here because initEngine itself returns early while the
						// device id is empty or the engine is already initialized.
						initEngine(callback);
					}
				});
			}

			@Override
			public void onAbVidsChange(String vids, String extraVids) {

			}

			@Override
			public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {

			}
		};
		AppLog.addDataObserver(dataObserver);

        TTService.init((Application) context.getApplicationContext(), new TTServiceInitConfig());
        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());

        setupAppLog(context, config);

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new SdkActivityLifecycleCallbacks());
    }

    private void refreshAbTestSettings() {
        IABTestService service = ServiceManager.get().getService(IABTestService.class);
        if (service != null) {
            service.updateSettings(false);
        }
    }

    private void setupAppLog(Context context, SdkConfig config) {
        // The session hook and HTTP client are installed before AppLog.init, so they are already
        // in place when auto-start begins.
        AppLog.addSessionHook(this);
		HttpClientHolder.setHttpClient(new SdkHttpClient());

		// isMSdk selects the channel from GameSdkConfig instead of the passed config.
		String channel = isMSdk() ? GameSdkConfig.channel : config.channel;
        InitConfig initConfig = new InitConfig(config.appId, channel);
        initConfig.setNetworkClient(new AppLogNetworkClient());
        initConfig.setUriConfig(0);
        initConfig.setEnablePlay(true);
        initConfig.setAutoStart(true);
        AppLog.init(context, initConfig);
        // Reads the location fields saved in shared preferences and passes them to
        // AppLogHelper.setUserLocation.
        updateLocationCustomHeaders(context);
        ensureEventSendHost();
    }

    public void updateLocationCustomHeaders(Context context) {
        AppLogHelper.setUserLocation(
                SpUtil.getSharedPreferences("location_country", context),
                SpUtil.getSharedPreferences("location_province", context),
                SpUtil.getSharedPreferences("location_city", context));
    }

    private void ensureEventSendHost() {
        hasEventSendHost();
    }

    private boolean hasEventSendHost() {
        return !TextUtils.isEmpty(SpUtil.getSharedPreferences("event_send_host", appContext, ""));
    }

    /**
     * Runs its body at most once. For example, if onIdLoaded arrives with device id "abc", the
     * monitors start, the callback receives "abc" and sInit becomes true, and a later
     * onRemoteConfigGet then does nothing. The callback fires before LogManager is set up.
     */
    private void initEngine(ICallback<SdkEngineCallback> callback) {
        if (!sInit && !TextUtils.isEmpty(AppLog.getDid())) {
            SdkEngineCallback engineCallback = new SdkEngineCallback();
			engineCallback.did = AppLog.getDid();

			// 初始化监控平台
			MonitorManager.INSTANCE.initMonitor(appContext);
            // 初始化 SDK 监控上报
			SdkMonitorManager.INSTANCE.initMonitor(appContext, AppLog.getDid(), config, null);

			callback.onSuccess(engineCallback);

			LogManager.INSTANCE.init(appContext, true);

			sInit = true;
			Timber.tag(INIT_LOG_TAG).d("init success, tob did is = " + AppLog.getDid());
		}
	}

    public String getSessionValue() {
        return sessionValue;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public Context getAppContext() {
        return appContext;
    }

	@Override
	public void sendLog(String tag, JSONObject value) {
		sendLog(true, tag, value);
	}

    /**
     * With addPrefix true, "login" becomes "usdk_login", while "usdk_pay" and an empty tag stay
     * unchanged. A null value is replaced by a new object, and isMSdk decides which
     * platform_app_id is added before the event reaches AppLog.
     */
    public void sendLog(boolean addPrefix, String tag, JSONObject value) {
        if (addPrefix && !TextUtils.isEmpty(tag) && !tag.startsWith("usdk_")) {
            tag = "usdk_" + tag;
        }
        try {
            if (value == null) {
                value = new JSONObject();
            }
            if (isMSdk()) {
                value.put("platform_app_id", "3819");
            } else {
                value.put("platform_app_id", "3176");
            }
        } catch (JSONException e) {
        }
        AppLog.onEventV3(tag, value);
    }

	@Override
    public void onSessionStart(long time, String sessionId) {
    }

    @Override
    public void onSessionBatchEvent(long time, String sessionId, JSONObject event) {
        // Only batch events update the stored session id; onSessionStart and onSessionTerminate
        // leave it unchanged.
        this.sessionValue = sessionId;
    }

    @Override
    public void onSessionTerminate(long time, String sessionId, JSONObject event) {
    }

	/**
	 * 是否为独立版本
	 */
	public boolean isStandAlone() {
		return CloudConfigManager.getInstance().isStandAlone();
	}

	public static boolean isMSdk() {
		boolean isMsdk = false;
		// Returns false until a config is stored, so calls made before init or setSdkConfig treat
		// the SDK as non-MSdk.
		if (instance != null && instance.config != null && instance.config.sdkType == 1) {
			isMsdk = true;
		}
		return isMsdk;
	}
}
