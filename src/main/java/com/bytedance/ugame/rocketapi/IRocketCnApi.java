/*
 * Declares the entry point a game calls for the domestic SDK: setup, privacy and permissions,
 * accounts, payment, ads, and device or version queries. Its own docs set an order: prepare from
 * Application onCreate, init with its callback, isVerifyV2 before the privacy and permission
 * dialogs, and login before exit. Long operations report through listener or callback arguments,
 * while identifiers, login state and versions are returned directly. getComponent returns an
 * instance typed by its Class argument, so callers need no cast. @Keep stops code shrinking from
 * renaming or removing this interface.
 */
package com.bytedance.ugame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.ugame.framework.module.model.CoreDataModel;
import com.bytedance.ugame.framework.module.spi.IService;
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

import java.util.HashMap;
import java.util.List;

/**
 * @Description 字节系国内GSDK入口
 */
@Keep
public interface IRocketCnApi {


    /**
     * Takes no Context, unlike the device and install id getters, and this interface sets no rule
     * on when the result may be null.
     */
    CoreDataModel getCoreData();

    /**
     * 添加广告安装回调。没有广告场景可以不关心
     */
    void addAdAppDownloadListener(AppDownloadListener downloadListener);

    /**
     * 移除广告安装回调。没有广告场景可以不关心
     */
    void removeAdAppDownloadListener(AppDownloadListener downloadListener);

    <T> T getComponent(Class<T> clazz);

    /**
     * 预初始化接口，会同步init sdk，以进行一些资源准备工作。请在Application onCreate中调用
     *
     * @param application application实例对象
     */
    void prepare(Application application);

    /**
     * 卸载内置插件
     *
     * @param application application实例对象
     */
    void unHookForPluginSdk(Application application);

    /**
     * 初始化接口，
     *
     * @param context  context
     * @param callback init结果回调
     */
    void init(Context context, InitCallback callback, IService... initEntities);

    /**
     * 系统权限动态申请接口
     */
    void requestPermission(Activity activity, String permissions[], IPermissionReqListener listener);

    /**
     * 系统权限akc回调
     */
    void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * 与后端确认隐私政策版本。在显示隐私政策与权限申请对话框之前调用，以按照前后端的配置来确定版本
     */
    void isVerifyV2(Activity activity, IRealVerifyListener listener);

    /**
     * 获取账号中心模块的版本号
     */
    String getChannelVersion();

    /**
     * 不带超拉信息进行unity UI适配操作。如果有超拉需求请在applicaiton中调用 {@link #initOnHomeActivity(Context)}来初始化超拉能力
     */
    void initOnHomeDestroyActivity(Context context);

    /**
     * 带超拉信息进行unity UI适配操作。因为有超拉所以在开屏时调用
     */
    void initOnHomeActivity(Context context);

    /**
     * 显示隐私政策对话框
     */
    void showPrivacyDialog(Activity activity, IPrivacyListener listener);

    /**
     * 处理市场利用activity协议跳转回到游戏后的处理
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * 登录接口，改接口为静默登录。如果未登录会返回未登录状态
     *
     * @param activity 上下文实例对象
     * @param listener 登录结果回调
     */
    void login(Activity activity, IAccountCallback<UserInfoResult> listener);

    /**
     * 实名认证接口
     */
    void realNameVerify(Activity activity, int router, IAccountCallback<UserInfoResult> accountCallback);

    /**
     * 获取设备id
     */
    String getDeviceID(Context context);

    /**
     * 获取安装id
     */
    String getInstallID(Context context);

    /**
     * 获取openId接口
     */
    String getSdkOpenId(Context context);

    /**
     * 传入分包进程名
     *
     * @param list 包名
     */
    void setSubProcessList(List<String> list);

    /**
     * 登出接口
     *
     * @param activity 上下文实例对象
     * @param listener 登出结果回调
     */
    void logout(Activity activity, IAccountCallback<UserInfoResult> listener);

    /**
     * 切换帐号接口
     *
     * @param activity 上下文实例对象
     * @param listener 切换帐号结果回调（切换后实际等同于一次登录）
     */
    void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> listener);


    /**
     * Registers a LogoutCallback through a setter rather than per call as logout does, so the
     * implementation keeps it as state between calls.
     */
    void setLogoutCallback(LogoutCallback logoutCallback);

    /**
     * 判断是否完成登录
     */
    boolean isLogin();

    /**
     * 退出接口【内置原生退出弹窗】，在调用前需要先调用accountSystem的登录接口
     *
     * @param activity 上下文实例对象
     * @param listener 退出结果回调
     */
    void exit(Context activity, IExitCallback listener);

    /**
     * Takes an Activity rather than a Context, so it has to be called with a live Activity.
     */
    void showFloatingView(Activity activity);

    /**
     * 人民币支付接口
     *
     * @param activity activity
     * @param request  拉起人民币所需参数
     * @param listener 支付结果回调
     */
    void unionPay(Activity activity, UnionPayInfo request, IPayCallback<RocketPayResult> listener);

    /**
     * 设置支付宫殿动画帧动画
     */
    void setPayAnimResId(int[] resIds);

    /**
     * 设置角色Id和serverId
     */
    void setRoleAndServerId(String roleId, String serverId);

    /**
     * 初始化广告
     */
    boolean initAdSdk(Activity context, InitConfig config);

    /**
     * 加载开屏
     */
    void loadSplashAd(AdConfig adconfig, SplashLoadListener loadListener, SplashInteractionListener interactionListener);

    /**
     * 加载Banner
     */
    void loadBannerAd(AdConfig adConfig, ExpressLoadListener loadListener, ExpressInteractionListener interactionListener, @Nullable DislikeCallback dislikeCallback);

    /**
     * 加载插屏
     */
    void loadInteractionAd(AdConfig adConfig, ExpressLoadListener loadListener, ExpressInteractionListener interactionListener);

    /**
     * 加载激励视频
     */
    void loadRewardVideoAd(AdConfig adConfig, VideoLoadListener loadListener, VideoInteractionListener interactionListener);

    /**
     * 加载全屏视频
     */
    void loadFullScreenVideoAd(AdConfig adConfig, VideoLoadListener loadListener, VideoInteractionListener interactionListener);

    /**
     * 版本统计接口， 该接口于有些渠道是SDK内部功能，可能存在不调用的情况
     */
    String getHostVersion(Context context);

    /**
     * 获取插件版本
     */
    HashMap<String, Integer> getPluginVersion();

    /**
     * Returns a raw int with no named values declared here, so each value's meaning lies with the
     * implementation and its callers.
     */
    int getAgeType();

    /**
     * Answers synchronously with no arguments, unlike isVerifyV2, which needs an Activity and
     * reports through a listener.
     */
    boolean isNeedPrivateVerify();
}
