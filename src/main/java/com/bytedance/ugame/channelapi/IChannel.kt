/*
 * Contract a channel implementation offers the host: startup and home-activity lifecycle hooks, ad
 * loaders that each take an AdConfig plus separate load and interaction listeners, and account and
 * payment calls that answer through a (code, msg) callback. Only setPayAnimResId has a default
 * body, so every other member must be implemented.
 */
package com.bytedance.ugame.channelapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.annotation.Keep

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

/**
 * Keep stops code shrinking from removing or renaming the interface and its members.
 */
@Keep
interface IChannel {
    /**
     * Its deprecation message says privacy verification moved into the host.
     */
    @Deprecated(message = "隐私校验调整到宿主中实现")
    fun isNeedPrivateVerify(isPrivate: Boolean): Boolean

    fun initOnHomeActivity(activity: Context)

    fun loadFullScreenVideoAd(
        adConfig: AdConfig,
        loadListener: VideoLoadListener,
        interactionListener: VideoInteractionListener
    )

    fun loadRewardVideoAd(
        adConfig: AdConfig,
        loadListener: VideoLoadListener,
        interactionListener: VideoInteractionListener
    )

    fun loadInteractionAd(
        adConfig: AdConfig,
        loadListener: ExpressLoadListener,
        interactionListener: ExpressInteractionListener
    )

    /**
     * The only ad loader that takes a dislike callback, and that callback may be null.
     */
    fun loadBannerAd(
        adConfig: AdConfig,
        loadListener: ExpressLoadListener,
        interactionListener: ExpressInteractionListener,
        dislikeCallback: DislikeCallback?
    )

    fun loadSplashAd(
        adConfig: AdConfig,
        loadListener: SplashLoadListener,
        interactionListener: SplashInteractionListener
    )

    /**
     *
     * method desc:退出登录
     */
    fun logout(context: Activity?, result: (code: Int, msg: String) -> Unit)

    fun onDidInited(app: Context?)

    val versionName: String

    val userId: String

    fun isVerifyV2(context: Activity?, result: (code: Int, msg: String) -> Unit)

    fun switchLogin(context: Activity?, result: (code: Int, msg: String) -> Unit)

    fun realNameVerify(
        context: Activity?,
        realNameType: Int,
        result: (code: Int, msg: String) -> Unit
    )

    val userType: String

    val ageType: Int

    fun initOnHomeDestroyActivity(activity: Context?)

    /**
     * Unlike the other ad calls, this one reports its outcome as a returned Boolean rather than
     * through a listener.
     */
    fun initAdSdk(activity: Activity, config: InitConfig): Boolean

    /**
     * Meant to be used as a pair with removeAdAppDownloadListener, which takes the same listener
     * instance.
     */
    fun addAdAppDownloadListener(listener: AppDownloadListener)
    fun removeAdAppDownloadListener(listener: AppDownloadListener)

    fun login(context: Activity?, result: (code: Int, msg: String) -> Unit)

    /**
     * The empty default body lets implementations skip this method, and a null array is accepted.
     */
    fun setPayAnimResId(anims: IntArray?) {
        // No-op by default
    }

    /**
     * Takes the configuration as a single string and reports success or failure through the (code,
     * msg) callback.
     */
    fun init(app: Context, config: String, result: (code: Int, msg: String) -> Unit)

    fun showFloatingView(activity: Activity)

    /**
     * The payment details arrive as one string, and the outcome comes back through the callback.
     */
    fun unionPay(
        activity: Activity?,
        rocketPayInfo: String,
        result: (code: Int, msg: String) -> Unit
    )

    fun onNewIntent(activity: Activity?, intent: Intent?)
}
