/*
 * Wraps two protection services behind ISecureService: a device-protection layer (GameProtect,
 * StcSDKFactory, GPPacketChannel) and a verification dialog (VerifyApi). init configures both once
 * and then sets mInited, which gates setParams, setSession and reportNow. popCheckCode needs the
 * VerifyApi handle that only init assigns. The four packet methods share one lazily opened
 * GPPacketChannel, which onRelease drops so the next packet call reopens it. Every method except
 * onRelease first offers the call to PatchProxy and returns the patch's result when it reports the
 * call as supported.
 */
package com.bytedance.ugame.module.secure.impl;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.gameprotect.GPPacketChannel;
import com.bytedance.gameprotect.GameProtect;
import com.bytedance.gameprotect.UserConfig;
import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.framework.module.applog.AppLogContext;
import com.bytedance.ugame.module.secure.api.ISecureService;
import com.bytedance.ugame.module.secure.api.PopCheckCodeCallback;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.sys.ces.out.StcSDKFactory;
import com.ralrino.SecureParamsBuilder;
import com.ralrino.VerifyApi;
import com.ralrino.VerifyCallback;
import com.ralrino.VerifyConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SecureService implements ISecureService {
    /**
     * Passed to GameProtect as the product flavor.
     */
    private static final String SECURE_UNION = "union_sdk";
    /**
     * Passed with each PatchProxy.proxy call; a method body runs only when the returned result is
     * not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true only at the end of init, after both services are configured; any later init call
     * then does nothing.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Assigned only by init; popCheckCode uses it without a null check, while closeCheckCode
     * checks it first.
     */
    private VerifyApi mBdTuringApi;
    /**
     * Holds the callback from the latest popCheckCode; the dialog listener reads this field rather
     * than its argument, and each outcome clears it.
     */
    private PopCheckCodeCallback popCheckCodeCallback;
    /**
     * Opened on first use by any of the four packet methods and shared by them; onRelease sets it
     * back to null.
     */
    private GPPacketChannel mChannel = null;

    @Override
    public void init(Context context, SdkConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false, 7018).isSupported) {
            return;
        }
        // The flag is read here but set only after both services are built, so an exception
        // partway leaves it false and a later init runs the whole setup again.
        if (!mInited.get()) {
            HashMap<String, Object> params = new HashMap<>();
            // The app_id in GameProtect's extra info depends only on isMSdk(); config.appId goes
            // separately into UserConfig and VerifyConfig.
            if (SdkCoreData.isMSdk()) {
                params.put("app_id", String.valueOf(190850));
            } else {
                params.put("app_id", String.valueOf(180127));
            }
            // Initialised with the packet channel option off and the sandbox flag from the core
            // config; extra info and device ids are added only after this call.
            GameProtect.init(new UserConfig.Builder(context, config.appId).setProductFlavor(SECURE_UNION).setRegion(1).setSandbox(SdkCoreData.getInstance().getConfig().mIsSandBox).setUsePacketChannel(false).build());
            params.put("official_package", config.packageName);
            params.put("version", AppInfoUtil.getAppVersionName(context));
            GameProtect.addExtraInfo(params);
            // Device and install ids are read from AppLogContext at init time; setParams can push
            // newer values afterwards.
            GameProtect.setDeviceInfo(AppLogContext.getInstance().getServerDeviceId(), AppLogContext.getInstance().getInstallId());

            // Reuses the app id, device id and install id given to GameProtect; the language is
            // the default locale's code, e.g. "en".
            VerifyConfig certificate = new VerifyConfig.Builder()
                    .setAppId(config.appId)
                    .setAppName(AppInfoUtil.getAppName(context))
                    .setAppVersion(AppInfoUtil.getAppVersionName(context))
                    .setLanguage(Locale.getDefault().getLanguage())
                    .setChannel("union")
                    .setBoe(SdkCoreData.getInstance().getConfig().mIsBoe)
                    .setDeviceId(AppLogContext.getInstance().getServerDeviceId())
                    .setInstallId(AppLogContext.getInstance().getInstallId())
                    .build(context);

            mBdTuringApi = VerifyApi.getInstance().init(certificate);
            mInited.set(true);
        }
    }

    @Override
    public void setParams(String serverDeviceId, String installId) {
        if (PatchProxy.proxy(new Object[]{serverDeviceId, installId}, this, changeQuickRedirect, false, 7019).isSupported) {
            return;
        }
        // Ignored before init, so ids arriving earlier are dropped; init reads its own ids from
        // AppLogContext instead.
        if (mInited.get()) {
            GameProtect.setDeviceInfo(serverDeviceId, installId);
        }
    }

    @Override
    public void setUserInfo(int type, String value) {
        if (PatchProxy.proxy(new Object[]{type, value}, this, changeQuickRedirect, false, 7020).isSupported) {
            return;
        }
        // Not gated on mInited, unlike setParams; a null value is dropped without reaching
        // GameProtect.
        if (value != null) {
            GameProtect.setUserInfo(type, value);
        }
    }

    @Override
    public void setSession(String session) {
        if (PatchProxy.proxy(new Object[]{session}, this, changeQuickRedirect, false, 7021).isSupported) {
            return;
        }
        // Session and report calls are both dropped until init has completed.
        if (mInited.get()) {
            StcSDKFactory.getInstance().setSession(session);
        }
    }

    @Override
    public void reportNow(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7022).isSupported) {
            return;
        }
        if (mInited.get()) {
            StcSDKFactory.getInstance().reportNow(event);
        }
    }

    @Override
    public void popCheckCode(Activity activity, String appId, String phone, int method, PopCheckCodeCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, appId, phone, method, callback}, this, changeQuickRedirect, false, 7023).isSupported) {
            return;
        }
        // Without a callback no dialog is shown and any stored callback is kept.
        if (callback == null) {
            return;
        } else {
            // Overwrites any earlier callback, so a result from a dialog still open goes to the
            // newest caller.
            popCheckCodeCallback = callback;
        }
        // Fills the shared verify params before the dialog opens; ids are re-read from
        // AppLogContext and the user id from AppLog on every call.
        mBdTuringApi.getVerifyParams()
                .setDeviceId(AppLogContext.getInstance().getServerDeviceId())
                .setInstallId(AppLogContext.getInstance().getInstallId())
                .setVerifyType(method)
                .setMobile(phone)
                .setUserId(AppLog.getUserID());

        VerifyCallback aBDTuringVerifyListener = new VerifyCallback() {
            @Override
            public void onFail(int errorCode) {
                if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 7030).isSupported) {
                    return;
                }
                // The failure payload is a JSON object with one key, e.g. errorCode 5 gives
                // {"result":5}; a JSONException from put is ignored and leaves the object empty.
                JSONObject failResult = new JSONObject();
                try {
                    failResult.put("result", errorCode);
                } catch (JSONException e) {
                }
                if (popCheckCodeCallback != null) {
                    popCheckCodeCallback.dialogOnResult(false, failResult.toString());
                }
                Timber.tag("BdTuring").e("error code:" + errorCode);
                // Cleared so each stored callback receives at most one outcome.
                popCheckCodeCallback = null;
            }

            @Override
            public void onResult(int result, String ticket, String randStr) {
                if (PatchProxy.proxy(new Object[]{result, ticket, randStr}, this, changeQuickRedirect, false, 7031).isSupported) {
                    return;
                }
                // A result of 0 counts as success and any other value as failure; no payload is
                // sent, and ticket and randStr are not forwarded.
                if (popCheckCodeCallback != null) {
                    popCheckCodeCallback.dialogOnResult(result == 0, null);
                }
                popCheckCodeCallback = null;
            }
        };

        mBdTuringApi.showVerifyDialog(activity, 2, aBDTuringVerifyListener);
    }

    @Override
    public void closeCheckCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7024).isSupported) {
            return;
        }
        // Does nothing until init has assigned the API.
        if (mBdTuringApi != null) {
            mBdTuringApi.dismissVerifyDialog();
        }
    }

    @Override
    public String getSecureHeaders() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7025);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Built anew by SecureParamsBuilder on each call; no state of this class is involved.
        return SecureParamsBuilder.buildSignedParams();
    }

    @Override
    public byte[] getGPPacketData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7026);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Opens the shared channel lazily; after onRelease a new one is opened here.
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        // With the debug flag on, an echo request is sent before every read.
        if (SdkCoreData.getInstance().getConfig().mIsDebug) {
            mChannel.testEchoRequest(1);
        }
        return mChannel.readPacket();
    }

    @Override
    public byte[] getGPPacketText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7027);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        if (SdkCoreData.getInstance().getConfig().mIsDebug) {
            mChannel.testEchoRequest(1);
        }
        // Same steps as getGPPacketData, but reads the text form of the packet.
        return mChannel.readPacketText();
    }

    @Override
    public int uploadPacketData(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7028);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        // Returns the channel's write result unchanged; unlike the reads, no debug echo is sent.
        return mChannel.writePacket(data);
    }

    @Override
    public int uploadPacketText(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7029);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        return mChannel.writePacketText(data);
    }

    @Override
    public void onRelease() {
        // Not routed through PatchProxy. Clearing the callback means an open dialog's outcome
        // reaches no one, and dropping the channel makes the next packet call open a new one.
        popCheckCodeCallback = null;
        mChannel = null;
    }
}
