/*
 * Exposes one process-wide facade whose public methods forward game SDK calls (initialization,
 * permissions, privacy, account login and real-name checks, payment, ads and lifecycle hooks) to
 * an IRocketCnApi implementation. That implementation is looked up once from ServiceManager when
 * the singleton is built. Every method first hands its arguments, the static changeQuickRedirect
 * and its own numeric id to PatchProxy.proxy; when the returned result reports isSupported, the
 * method returns that result cast to its own return type, or does nothing, and skips its normal
 * body. Only init, setSubProcessList and getComponent test for a missing implementation, and the
 * rest dereference rocketCnApi directly, so they need the lookup to have succeeded. onDestroy is
 * the one method that goes to ServiceManager rather than to the looked-up API.
 */
package com.bytedance.ugame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bytedance.ugame.framework.module.spi.IService;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.IExitCallback;
import com.bytedance.ugame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ugame.rocketapi.account.ISwitchCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.ad.AdConfig;
import com.bytedance.ugame.rocketapi.ad.InitConfig;
import com.bytedance.ugame.rocketapi.ad.listener.AppDownloadListener;
import com.bytedance.ugame.rocketapi.ad.listener.DislikeCallback;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressLoadListener;
import com.bytedance.ugame.rocketapi.ad.listener.SplashInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.SplashLoadListener;
import com.bytedance.ugame.rocketapi.ad.listener.VideoInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.VideoLoadListener;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;
import com.bytedance.ugame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ugame.rocketapi.privacy.IPrivacyListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

public final class RocketCn {
    /**
     * Static hook that every method of this class passes to PatchProxy.proxy together with its
     * numeric id; it is public and non-final, so it can be assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that a thread seeing a non-null value in getInstance's unlocked first check also
     * sees a fully constructed object.
     */
    private static volatile RocketCn sInstance;
    /**
     * Stays null when the constructor's lookup threw; no method assigns it after construction.
     */
    private IRocketCnApi rocketCnApi;

    private RocketCn() {
        // Any Throwable from the lookup, including Errors, is swallowed so getInstance still hands
        // back an instance; that is the case the null checks in init, setSubProcessList and
        // getComponent exist for.
        try {
            rocketCnApi = ServiceManager.get().getService(IRocketCnApi.class);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Double-checked locking: the outer null test avoids taking the class lock once the instance
     * exists, and the inner test, inside the lock, stops two threads that both passed the outer
     * test from each building a RocketCn. A supported PatchProxy result replaces the singleton for
     * that call.
     */
    public static RocketCn getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7218);
        if (result.isSupported) {
            return (RocketCn) result.result;
        }
        if (sInstance == null) {
            synchronized (RocketCn.class) {
                if (sInstance == null) {
                    sInstance = new RocketCn();
                }
            }
        }
        return sInstance;
    }

    /**
     * The varargs serviceList may be empty. With no implementation this only logs under the
     * union_sdk tag, so initCallback is never invoked in that case.
     */
    public void init(Application application, InitCallback initCallback, IService... serviceList) {
        if (!PatchProxy.proxy(new Object[]{application, initCallback, serviceList}, this, changeQuickRedirect, false, 7219).isSupported) {
            IRocketCnApi iRocketCnApi = this.rocketCnApi;
            if (iRocketCnApi != null) {
                iRocketCnApi.init(application, initCallback, serviceList);
            } else {
                Log.e("union_sdk", "rocketCnApi is null");
            }
        }
    }

    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener iPermissionReqListener) {
        if (!PatchProxy.proxy(new Object[]{activity, permissions, iPermissionReqListener}, this, changeQuickRedirect, false, 7220).isSupported) {
            this.rocketCnApi.requestPermission(activity, permissions, iPermissionReqListener);
        }
    }

    public void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is boxed with new Integer only to fit the Object[] given to PatchProxy; the
        // primitive int is what reaches the implementation.
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 7221).isSupported) {
            this.rocketCnApi.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }

    public boolean isNeedPrivateVerify() {
        // A handled result must be a non-null Boolean, because it is unboxed with booleanValue.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7222);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.rocketCnApi.isNeedPrivateVerify();
    }

    public void showPrivacyDialog(Activity activity, IPrivacyListener iPrivacyListener) {
        if (!PatchProxy.proxy(new Object[]{activity, iPrivacyListener}, this, changeQuickRedirect, false, 7223).isSupported) {
            this.rocketCnApi.showPrivacyDialog(activity, iPrivacyListener);
        }
    }

    public String getDeviceID(Context context) {
        // The three ID getters share one shape: a handled result is cast to String, otherwise the
        // implementation's value is returned unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7224);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.rocketCnApi.getDeviceID(context);
    }

    public String getInstallID(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7225);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.rocketCnApi.getInstallID(context);
    }

    public String getSdkOpenId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7226);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.rocketCnApi.getSdkOpenId(context);
    }

    public void setRoleAndServerId(String roleId, String serverId) {
        // Both ids go to the implementation as given; nothing here checks them for null or
        // emptiness.
        if (!PatchProxy.proxy(new Object[]{roleId, serverId}, this, changeQuickRedirect, false, 7227).isSupported) {
            this.rocketCnApi.setRoleAndServerId(roleId, serverId);
        }
    }

    public void initOnHomeActivity(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7228).isSupported) {
            this.rocketCnApi.initOnHomeActivity(context);
        }
    }

    public void login(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, 7229).isSupported) {
            this.rocketCnApi.login(activity, iAccountCallback);
        }
    }

    public void logout(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, 7230).isSupported) {
            this.rocketCnApi.logout(activity, iAccountCallback);
        }
    }

    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> iSwitchCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, iSwitchCallback}, this, changeQuickRedirect, false, 7231).isSupported) {
            this.rocketCnApi.switchLogin(activity, iSwitchCallback);
        }
    }

    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7232);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.rocketCnApi.isLogin();
    }

    public void realNameVerify(Activity activity, int realNameType, IAccountCallback<UserInfoResult> iAccountCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(realNameType), iAccountCallback}, this, changeQuickRedirect, false, 7233).isSupported) {
            this.rocketCnApi.realNameVerify(activity, realNameType, iAccountCallback);
        }
    }

    public void isVerifyV2(Activity activity, IRealVerifyListener iRealVerifyListener) {
        if (!PatchProxy.proxy(new Object[]{activity, iRealVerifyListener}, this, changeQuickRedirect, false, 7234).isSupported) {
            this.rocketCnApi.isVerifyV2(activity, iRealVerifyListener);
        }
    }

    public int getAgeType() {
        // A handled result must be an Integer, which is unboxed to the int return value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7235);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.rocketCnApi.getAgeType();
    }

    public void unionPay(Activity activity, UnionPayInfo unionPayInfo, IPayCallback<RocketPayResult> iPayCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, unionPayInfo, iPayCallback}, this, changeQuickRedirect, false, 7236).isSupported) {
            this.rocketCnApi.unionPay(activity, unionPayInfo, iPayCallback);
        }
    }

    public void showFloatingView(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7237).isSupported) {
            this.rocketCnApi.showFloatingView(activity);
        }
    }

    public <T> T getComponent(Class<T> cls) {
        // The handled result is cast to T unchecked, without testing it against cls. Without an
        // implementation this returns null, so a caller that chains a call on the result, as
        // SplashActivity does with getCoreData, needs the lookup to have succeeded.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 7238);
        if (result.isSupported) {
            return (T) result.result;
        }
        IRocketCnApi iRocketCnApi = this.rocketCnApi;
        if (iRocketCnApi != null) {
            return iRocketCnApi.getComponent(cls);
        }
        return null;
    }

    public void exit(Context context, IExitCallback iExitCallback) {
        if (!PatchProxy.proxy(new Object[]{context, iExitCallback}, this, changeQuickRedirect, false, 7239).isSupported) {
            this.rocketCnApi.exit(context, iExitCallback);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 7240).isSupported) {
            this.rocketCnApi.onNewIntent(activity, intent);
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7241).isSupported) {
            // Calls onRelease on the ServiceManager singleton instead of forwarding to
            // rocketCnApi; this RocketCn keeps its rocketCnApi reference afterwards, since no
            // method clears the field.
            ServiceManager.get().onRelease();
        }
    }

    public void setSubProcessList(List<String> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7242).isSupported) {
            // Same null handling as init: a missing implementation produces only a union_sdk log
            // entry, and the list is dropped.
            IRocketCnApi iRocketCnApi = this.rocketCnApi;
            if (iRocketCnApi != null) {
                iRocketCnApi.setSubProcessList(list);
            } else {
                Log.e("union_sdk", "rocketCnApi is null");
            }
        }
    }

    public void unHookForPluginSdk(Application application) {
        if (!PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 7243).isSupported) {
            this.rocketCnApi.unHookForPluginSdk(application);
        }
    }

    public void setPayAnimResId(int[] resIds) {
        if (!PatchProxy.proxy(new Object[]{resIds}, this, changeQuickRedirect, false, 7244).isSupported) {
            this.rocketCnApi.setPayAnimResId(resIds);
        }
    }

    public HashMap<String, Integer> getPluginVersion() {
        // The handled result is cast to a raw HashMap, so its key and value types are not checked
        // at this point.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7245);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        return this.rocketCnApi.getPluginVersion();
    }

    public String getHostVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7246);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.rocketCnApi.getHostVersion(context);
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        if (!PatchProxy.proxy(new Object[]{logoutCallback}, this, changeQuickRedirect, false, 7247).isSupported) {
            this.rocketCnApi.setLogoutCallback(logoutCallback);
        }
    }

    /**
     * The boolean comes straight from the implementation or from a handled Boolean result, so it
     * must not be null when unboxed.
     */
    public boolean initAdSdk(Activity activity, InitConfig initConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, initConfig}, this, changeQuickRedirect, false, 7248);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.rocketCnApi.initAdSdk(activity, initConfig);
    }

    /**
     * Pairs with removeAdAppDownloadListener; both pass the same listener object through, and the
     * implementation decides how a registration is matched for removal.
     */
    public void addAdAppDownloadListener(AppDownloadListener appDownloadListener) {
        if (!PatchProxy.proxy(new Object[]{appDownloadListener}, this, changeQuickRedirect, false, 7249).isSupported) {
            this.rocketCnApi.addAdAppDownloadListener(appDownloadListener);
        }
    }

    public void removeAdAppDownloadListener(AppDownloadListener appDownloadListener) {
        if (!PatchProxy.proxy(new Object[]{appDownloadListener}, this, changeQuickRedirect, false, 7250).isSupported) {
            this.rocketCnApi.removeAdAppDownloadListener(appDownloadListener);
        }
    }

    public void loadSplashAd(AdConfig adConfig, SplashLoadListener splashLoadListener, SplashInteractionListener splashInteractionListener) {
        if (!PatchProxy.proxy(new Object[]{adConfig, splashLoadListener, splashInteractionListener}, this, changeQuickRedirect, false, 7251).isSupported) {
            this.rocketCnApi.loadSplashAd(adConfig, splashLoadListener, splashInteractionListener);
        }
    }

    public void loadBannerAd(AdConfig adConfig, ExpressLoadListener expressLoadListener, ExpressInteractionListener expressInteractionListener, @Nullable DislikeCallback dislikeCallback) {
        if (!PatchProxy.proxy(new Object[]{adConfig, expressLoadListener, expressInteractionListener, dislikeCallback}, this, changeQuickRedirect, false, 7252).isSupported) {
            this.rocketCnApi.loadBannerAd(adConfig, expressLoadListener, expressInteractionListener, dislikeCallback);
        }
    }

    public void loadInteractionAd(AdConfig adConfig, ExpressLoadListener expressLoadListener, ExpressInteractionListener expressInteractionListener) {
        if (!PatchProxy.proxy(new Object[]{adConfig, expressLoadListener, expressInteractionListener}, this, changeQuickRedirect, false, 7253).isSupported) {
            this.rocketCnApi.loadInteractionAd(adConfig, expressLoadListener, expressInteractionListener);
        }
    }

    /**
     * loadRewardVideoAd and loadFullScreenVideoAd take the same three parameter types and differ
     * only in the implementation method they reach.
     */
    public void loadRewardVideoAd(AdConfig adConfig, VideoLoadListener videoLoadListener, VideoInteractionListener videoInteractionListener) {
        if (!PatchProxy.proxy(new Object[]{adConfig, videoLoadListener, videoInteractionListener}, this, changeQuickRedirect, false, 7254).isSupported) {
            this.rocketCnApi.loadRewardVideoAd(adConfig, videoLoadListener, videoInteractionListener);
        }
    }

    public void loadFullScreenVideoAd(AdConfig adConfig, VideoLoadListener videoLoadListener, VideoInteractionListener videoInteractionListener) {
        if (!PatchProxy.proxy(new Object[]{adConfig, videoLoadListener, videoInteractionListener}, this, changeQuickRedirect, false, 7255).isSupported) {
            this.rocketCnApi.loadFullScreenVideoAd(adConfig, videoLoadListener, videoInteractionListener);
        }
    }
}
