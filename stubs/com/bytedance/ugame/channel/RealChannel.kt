// Stand-in for the real channel that BaseChannel loads by name: the sign-in, billing and ad services, which are not
// rebuilt. Sign-in logs in a user built from the device id that AppLog registered; billing always answers unpaid;
// ads "load" at once and hand the listeners a placeholder ad, whose showing tells the download listeners that its app
// was downloaded and installed; the floating view is a plain placeholder.
package com.bytedance.ugame.channel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.ugame.channelapi.IChannel
import com.bytedance.ugame.framework.module.applog.AppLogContext
import com.bytedance.ugame.rocketapi.ad.AdConfig
import com.bytedance.ugame.rocketapi.ad.InitConfig
import com.bytedance.ugame.rocketapi.ad.ShowableAd
import com.bytedance.ugame.rocketapi.ad.listener.AppDownloadListener
import com.bytedance.ugame.rocketapi.ad.listener.DislikeCallback
import com.bytedance.ugame.rocketapi.ad.listener.ExpressInteractionListener
import com.bytedance.ugame.rocketapi.ad.listener.ExpressLoadListener
import com.bytedance.ugame.rocketapi.ad.listener.SplashInteractionListener
import com.bytedance.ugame.rocketapi.ad.listener.SplashLoadListener
import com.bytedance.ugame.rocketapi.ad.listener.VideoInteractionListener
import com.bytedance.ugame.rocketapi.ad.listener.VideoLoadListener
import com.bytedance.ugame.rocketapi.pay.RocketPayResult
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData
import com.google.gson.Gson
import org.json.JSONObject

class RealChannel : IChannel {
    private val downloadListeners = ArrayList<AppDownloadListener>()
    private var payAnimResIds: IntArray? = null
    private var loggedInUserId = 0L

    override val versionName: String = "1.0.0"

    override val userId: String
        get() = if (loggedInUserId == 0L) "" else loggedInUserId.toString()

    override val userType: String
        get() = if (loggedInUserId == 0L) "" else USER_TYPE.toString()

    override val ageType: Int
        get() = if (loggedInUserId == 0L) -1 else ADULT

    override fun init(app: Context, config: String, result: (code: Int, msg: String) -> Unit) {
        try {
            JSONObject(config)
            result(0, "success")
        } catch (e: Exception) {
            result(1, "bad channel config: ${e.message}")
        }
    }

    @Deprecated(message = "隐私校验调整到宿主中实现")
    override fun isNeedPrivateVerify(isPrivate: Boolean): Boolean = false

    override fun initOnHomeActivity(activity: Context) {}

    override fun initOnHomeDestroyActivity(activity: Context?) {}

    override fun onDidInited(app: Context?) {}

    override fun onNewIntent(activity: Activity?, intent: Intent?) {}

    /** Logs in the user of this device: its id comes from the device id. */
    override fun login(context: Activity?, result: (code: Int, msg: String) -> Unit) {
        val did = AppLogContext.getInstance().serverDeviceId
        if (did.isNullOrEmpty()) {
            result(1, answer(1, "no device id yet"))
            return
        }
        loggedInUserId = did.hashCode().toLong() and 0x7fffffffL
        val openId = "open_$did"
        GameSdkConfig.setsUserId(loggedInUserId)
        GameSdkConfig.setAccessToken("token_$did")
        GameSdkConfig.setUniqueId(openId)
        result(0, userAnswer())
    }

    override fun logout(context: Activity?, result: (code: Int, msg: String) -> Unit) {
        loggedInUserId = 0L
        GameSdkConfig.setUniqueId("")
        GameSdkConfig.setAccessToken("")
        result(0, answer(0, "logout"))
    }

    override fun switchLogin(context: Activity?, result: (code: Int, msg: String) -> Unit) {
        logout(context) { _, _ -> }
        login(context, result)
    }

    override fun realNameVerify(context: Activity?, realNameType: Int, result: (code: Int, msg: String) -> Unit) {
        if (loggedInUserId == 0L) result(1, answer(1, "not login")) else result(0, userAnswer())
    }

    override fun isVerifyV2(context: Activity?, result: (code: Int, msg: String) -> Unit) {
        result(0, "{}")
    }

    /** Billing is not rebuilt: every order stays unpaid. */
    override fun unionPay(activity: Activity?, rocketPayInfo: String, result: (code: Int, msg: String) -> Unit) {
        val order = JSONObject(rocketPayInfo)
        val unpaid = RocketPayResult.newChannelErrorPayResult(RocketPayResult.ERROR_CHANNEL_ERROR, "unpaid")
        unpaid.setGameOrderId(order.optString("cpOrderId"))
        unpaid.setGameProductId(order.optString("productId"))
        result(1, Gson().toJson(unpaid))
    }

    override fun setPayAnimResId(anims: IntArray?) {
        payAnimResIds = anims
    }

    override fun initAdSdk(activity: Activity, config: InitConfig): Boolean = true

    override fun addAdAppDownloadListener(listener: AppDownloadListener) {
        downloadListeners.add(listener)
    }

    override fun removeAdAppDownloadListener(listener: AppDownloadListener) {
        downloadListeners.remove(listener)
    }

    override fun loadSplashAd(adConfig: AdConfig, loadListener: SplashLoadListener, interactionListener: SplashInteractionListener) {
        val view = View(SdkCoreData.appContext)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = interactionListener.onAdShow(v)
            override fun onViewDetachedFromWindow(v: View) {}
        })
        loadListener.onLoad(view)
    }

    override fun loadBannerAd(adConfig: AdConfig, loadListener: ExpressLoadListener,
                              interactionListener: ExpressInteractionListener, dislikeCallback: DislikeCallback?) {
        loadListener.onExpressAdLoad(PlaceholderAd { interactionListener.onAdShow(null, BANNER) })
    }

    override fun loadInteractionAd(adConfig: AdConfig, loadListener: ExpressLoadListener, interactionListener: ExpressInteractionListener) {
        loadListener.onExpressAdLoad(PlaceholderAd { interactionListener.onAdShow(null, INTERACTION) })
    }

    override fun loadRewardVideoAd(adConfig: AdConfig, loadListener: VideoLoadListener, interactionListener: VideoInteractionListener) {
        loadVideo(loadListener, interactionListener)
    }

    override fun loadFullScreenVideoAd(adConfig: AdConfig, loadListener: VideoLoadListener, interactionListener: VideoInteractionListener) {
        loadVideo(loadListener, interactionListener)
    }

    /** Adds a small round "SDK" badge to the activity's content, once. */
    override fun showFloatingView(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        if (content.findViewWithTag<View>(FLOATING_VIEW) != null) return
        val badge = TextView(activity)
        badge.tag = FLOATING_VIEW
        badge.text = "SDK"
        badge.setTextColor(Color.WHITE)
        badge.gravity = Gravity.CENTER
        badge.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.DKGRAY) }
        val size = (48 * activity.resources.displayMetrics.density).toInt()
        content.addView(badge, FrameLayout.LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    private fun loadVideo(loadListener: VideoLoadListener, interactionListener: VideoInteractionListener) {
        loadListener.onVideoAdLoad(PlaceholderAd { interactionListener.onAdShow() })
        loadListener.onVideoCached()
    }

    private fun userAnswer(): String = JSONObject()
        .put("code", 0)
        .put("message", "success")
        .put("data", JSONObject()
            .put("accessToken", GameSdkConfig.getAccessToken())
            .put("extraData", JSONObject()
                .put("user_id", loggedInUserId)
                .put("user_type", USER_TYPE)
                .put("is_guest", false)))
        .toString()

    private fun answer(code: Int, message: String): String =
        JSONObject().put("code", code).put("message", message).toString()

    /** An ad that tells its listener it was shown, and the download listeners that its app came and was installed. */
    private inner class PlaceholderAd(private val onShow: () -> Unit) : ShowableAd {
        override fun show(activity: Activity) {
            onShow()
            for (listener in downloadListeners) {
                listener.onDownloadActive(AD_APP_BYTES, AD_APP_BYTES / 2, AD_APP_FILE, AD_APP_NAME)
                listener.onDownloadFinished(AD_APP_BYTES, AD_APP_FILE, AD_APP_NAME)
                listener.onInstalled(AD_APP_FILE, AD_APP_NAME)
            }
        }
    }

    companion object {
        private const val USER_TYPE = 1
        private const val ADULT = 3
        private const val BANNER = 1
        private const val INTERACTION = 2
        private const val FLOATING_VIEW = "rocket_floating_view"
        private const val AD_APP_BYTES = 1048576L
        private const val AD_APP_FILE = "placeholder_app.apk"
        private const val AD_APP_NAME = "Placeholder App"
    }
}
