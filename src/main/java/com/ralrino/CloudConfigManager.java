/*
 * Holds the account cloud configuration (protocol and policy URLs, login list, logo, game type and
 * similar fields) in a process-wide singleton. The constructor wires a CloudViewModel over a
 * Room-backed CloudRepository and observes its LiveData forever. Each emitted Resource that
 * carries data replaces cloudData, and its status sets cloudDataLoaded. Until such data arrives,
 * cloudData holds defaults built from string resources and the configured game type. Nothing is
 * fetched until refreshCloudData is called, which onStateChanged does after successful logins
 * while the config is still unloaded, up to MAX_RETRY_COUNT times.
 */
package com.ralrino;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ugame.framework.module.network.Resource;
import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudData;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CloudConfigManager implements LoginStateManager.LoginStateListener {

    private static final int AWEME = 4;
    private static final int TOUTIAO = 3;
    /**
     * Caps how many times onStateChanged may call refreshCloudData; with 2, and retryCount being
     * static and never reset, at most two refreshes are triggered this way per process.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CloudConfigManager instance;
    /**
     * Robust patch hook: each guarded method passes its arguments and a method id to PatchProxy,
     * and if the result reports isSupported the method returns that result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null if database setup throws in the constructor; every use checks for null, so
     * refreshes then do nothing.
     */
    private CloudViewModel requestHolder;
    /**
     * Current configuration, read by the getters; several of them dereference it without a null
     * check and rely on the defaults assigned in the constructor.
     */
    private RequestCloudData cloudData;
    private static int retryCount = 0;
    /**
     * Set to true only by a SUCCESS resource carrying data; onStateChanged reads it to decide
     * whether another request is still needed.
     */
    private boolean cloudDataLoaded = false;
    private boolean requestInFlight = false;

    private CloudConfigManager() {
        // Registers this instance so login results reach onStateChanged.
        ListenerRegistry.getInstance().register(SdkCoreData.getInstance().getAppContext(), this);
        // Database or view model setup failures are logged and swallowed, so the singleton is
        // still created and serves the default config.
        try {
            RequestCloudDao requestCloudDao = SdkDatabaseProvider.getInstance().getDatabase().requestCloudDao();
            CloudRepository cloudRepository = new CloudRepository(requestCloudDao);
            requestHolder = new CloudViewModel(cloudRepository);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }

        Observer<Resource<RequestCloudData>> cloudObserver = new Observer<Resource<RequestCloudData>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Resource<RequestCloudData> requestCloudDataResource) {
                if (PatchProxy.proxy(new Object[]{requestCloudDataResource}, this, changeQuickRedirect, false, 7392).isSupported) {
                    return;
                }
                handleResource(requestCloudDataResource);
            }


            public void handleResource(@Nullable Resource<RequestCloudData> requestCloudDataResource) {
                if (PatchProxy.proxy(new Object[]{requestCloudDataResource}, this, changeQuickRedirect, false, 7391).isSupported) {
                    return;
                }
                if (requestCloudDataResource == null) {
                    return;
                }

                // Any non-null data replaces the cache whatever the status, so a loading resource
                // that already carries a stored row updates the values without marking them
                // loaded.
                if (requestCloudDataResource.data != null) {
                    cloudData = requestCloudDataResource.data;
                }

                // SUCCESS with data sets the flag; SUCCESS without data and ERROR clear it; any
                // other status leaves it unchanged.
                switch (requestCloudDataResource.status) {

                    case SUCCESS:
                        if (requestCloudDataResource.data != null) {
                            cloudDataLoaded = true;
                            break;
                        }
                        cloudDataLoaded = false;
                        break;
                    case ERROR:
                        cloudDataLoaded = false;
                        break;

                    default:
                        break;
                }
            }
        };

        if (requestHolder != null) {
            // observeForever has no lifecycle owner, so this observer stays attached for the life
            // of the singleton and keeps the request LiveData active.
            requestHolder.getCloudData().observeForever(cloudObserver);
        }

        // Defaults are assigned only after the observer is attached.
        cloudData = buildDefaultCloudData();

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing it.
     */
    public static CloudConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7385);
        if (result.isSupported) {
            return (CloudConfigManager) result.result;
        }
        if (instance == null) {
            synchronized (CloudConfigManager.class) {
                if (instance == null) {
                    instance = new CloudConfigManager();
                }
            }
        }
        return instance;
    }

    private RequestCloudData buildDefaultCloudData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7386);
        if (result.isSupported) {
            return (RequestCloudData) result.result;
        }
        RequestCloudData requestCloudData = new RequestCloudData();
        requestCloudData.logoUrl = "";
        Context context = SdkCoreData.getInstance().getAppContext();
        // Default protocol and policy URLs come from string resources looked up by name through
        // DynamicR.
        requestCloudData.protocolUrl = context.getResources().getString(DynamicR.getResId("gsdk_account_default_user_pro", "string"));
        requestCloudData.policyUrl = context.getResources().getString(DynamicR.getResId("gsdk_account_default_private_pro", "string"));
        requestCloudData.showFast = true;
        requestCloudData.gameType = SdkCoreData.getInstance().getConfig().gameType;
        requestCloudData.businessLabel = "";
        return requestCloudData;
    }

    /**
     * Resetting the view model emits on its trigger, which makes switchMap start a fresh
     * repository request; the result arrives later through the observer, not through this call.
     */
    public void refreshCloudData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7387).isSupported) {
            return;
        }
        if (requestHolder != null) {
            requestHolder.reset();
        }

    }

    public String getProtocolUrl() {
        return cloudData.protocolUrl;
    }

    public String getPolicyUrl() {
        return cloudData.policyUrl;
    }

    public boolean getProtocolCheck() {
        return cloudData.protocolCheck;
    }

    public String getLogoUrl() {
        return cloudData.logoUrl;
    }

    public int getIdentityType() {
        return cloudData.identityType;
    }

    public int getGameType() {
        return cloudData.gameType;
    }

    /**
     * Treats gameType 1 as stand-alone, for example a default config whose configured gameType is
     * 1.
     */
    public boolean isStandAlone() {
        return cloudData.gameType == 1;
    }


    public int getAntiAddiction() {
        return cloudData.antiAddiction;
    }

    /**
     * Returns the list held in cloudData itself, and a new empty list only when cloudData is null.
     */
    public List<Integer> getLoginList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7388);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (cloudData != null) {
            return cloudData.loginList;
        }
        return new ArrayList<>();
    }

    public String getOneKeyConf() {
        if (cloudData != null) {
            return cloudData.oneKeyConf;
        }
        return "";
    }

    public String getPangolinAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7389);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads app_id from the pangolinInfo JSON: {"app_id":123} gives "123", a JSON object
        // without app_id gives "0" because optInt defaults to 0, and malformed JSON or an empty
        // field gives "".
        if (cloudData != null && !TextUtils.isEmpty(cloudData.pangolinInfo)) {
            try {
                JSONObject element = new JSONObject(cloudData.pangolinInfo);
                return String.valueOf(element.optInt("app_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public boolean isShowFast() {
        if (cloudData != null) {
            return cloudData.showFast;
        }
        return false;
    }

    public String getBusinessLabel() {
        return cloudData.businessLabel;
    }

    // Re-requests the cloud config a limited number of times while it has not been loaded yet.
    @Override
    public void onStateChanged(boolean success) {
        // The boolean is boxed as a Byte for the patch hook. Only a successful login counts: with
        // the config still unloaded, the first two successful logins each trigger a refresh and
        // the third does not.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7390).isSupported) {
            return;
        }
        if (success) {
            if (retryCount < MAX_RETRY_COUNT && !cloudDataLoaded) {
                retryCount++;
                refreshCloudData();
            }
        }
    }
}
