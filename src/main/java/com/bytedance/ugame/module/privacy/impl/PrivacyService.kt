/*
 * Decides whether the user still has to accept a privacy notice and, if so, opens PrivacyActivity
 * and waits for the answer over EventBus. isNeedPrivateVerify and showPrivacyProtectionDialog both
 * check the config's isPrivate switch and the "is_agree_privacy_protection" preference flag.
 * showPrivacyProtectionDialog stores the caller's callback and registers this service. onEvent
 * then hands the answer to that stored callback once, clears it and unregisters. A second dialog
 * call before any event replaces the stored callback, so only the latest caller is answered.
 */
package com.bytedance.ugame.module.privacy.impl

import android.app.Activity
import android.content.Intent
import com.bytedance.ugame.framework.module.callback.ICallback
import com.bytedance.ugame.framework.module.util.SpUtil
import com.bytedance.ugame.module.privacy.api.IPrivacyService
import com.bytedance.ugame.module.privacy.impl.ui.PrivacyActivity
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralrino.PrivacyAgreeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PrivacyService : IPrivacyService {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 是否需要隐私保护校验
     */
    override fun isNeedPrivateVerify(): Boolean {
        // Each method first asks PatchProxy; if it reports the call as supported, its result is
        // returned and the normal body is skipped.
        val isSupport: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 7006)
        if (isSupport.isSupported) {
            return isSupport.result as Boolean
        }
        // Verification is needed only when privacy mode is on and the flag is false; a missing
        // preference reads as false, so a fresh install needs verification.
        return SdkCoreData.getInstance().config.isPrivate &&
                !SpUtil.getSharedPreferences("is_agree_privacy_protection", SdkCoreData.appContext, false)
    }

    /**
     * Pending caller of the dialog; it is non-null only between showPrivacyProtectionDialog and
     * the first non-null PrivacyAgreeEvent.
     */
    private var iPrivacyServiceCallback: ICallback<Boolean>? = null

    /**
     * 显示隐私政策弹窗
     */
    override fun showPrivacyProtectionDialog(activity: Activity, callback: ICallback<Boolean>) {
        val isSupport: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(activity, callback), this, changeQuickRedirect, false, 7007)
        if (isSupport.isSupported) {
            return
        }
        // Both early exits answer true synchronously, without registering on EventBus or starting
        // the activity.
        if (!SdkCoreData.getInstance().config.isPrivate) {
            callback.onSuccess(true)
            return
        }
        if (SpUtil.getSharedPreferences("is_agree_privacy_protection", activity, false)) {
            callback.onSuccess(true)
            return
        }
        // EventBus throws if a subscriber registers twice, so repeated dialog calls check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.iPrivacyServiceCallback = callback


        val intent = Intent(activity, PrivacyActivity::class.java)
        activity.startActivity(intent)
    }

    @Subscribe
    fun onEvent(privacyAgreeEvent: PrivacyAgreeEvent?) {
        val isSupport: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(privacyAgreeEvent), this, changeQuickRedirect, false, 7008)
        if (isSupport.isSupported) {
            return
        }
        if (privacyAgreeEvent == null){
            return
        }
        // Clearing the callback makes delivery one-shot, and unregistering stops further events
        // from reaching this service.
        if (iPrivacyServiceCallback != null) {
            // The agreed value is passed as is, so a refusal reaches the caller as false.
            iPrivacyServiceCallback!!.onSuccess(privacyAgreeEvent.agreed)
            iPrivacyServiceCallback = null
            EventBus.getDefault().unregister(this)
        }
    }

}
