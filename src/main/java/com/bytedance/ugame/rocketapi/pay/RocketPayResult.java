/*
 * Carries the outcome of a payment: a numeric sdkCode, a message, the raw code it was built from,
 * and the game order and product ids. The static factories set the sign of the code: success is 0,
 * Rocket-side errors become non-positive and channel errors non-negative, while mOriginCode keeps
 * the unchanged value as text. Each factory and toString first hands the call to Robust's
 * PatchProxy. When the result reports isSupported, its value is returned in place of the method
 * body. The deprecated channelCode and channelMsg are read and written only through their own
 * getters and setters.
 */
package com.bytedance.ugame.rocketapi.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 支付结果
 */
public class RocketPayResult {
    /**
     * Robust redirect passed to every PatchProxy.proxy call in this class, along with a per-method
     * id such as 7299.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // visitor status not allow pay
    public static final int ERROR_VISITOR_NOT_ALLOW_PAY = -2019;

    private int sdkCode;
    private String sdkMessage;
    /**
     * The code given to a factory, as a string, before its sign is changed. It stays null for
     * objects built through a constructor.
     */
    private String mOriginCode;

    /**
     * 支付渠道错误信息，未必出现
     *
     * @deprecated 用下面的sdkMessage代替.
     */
    @Deprecated
    private String channelMsg;
    @Deprecated
    private String channelCode;
    /**
     * Starts as an empty string, while the other text fields start null, so toString shows '' here
     * until it is set.
     */
    private String gameOrderId = "";
    private String gameProductId; // 游戏商品ID

    public RocketPayResult() {
    }

    /**
     * Stores the code exactly as given, with no sign change, and leaves mOriginCode null.
     */
    public RocketPayResult(int errorCode, String message) {
        sdkCode = errorCode;
        sdkMessage = message;
    }


    public int getSdkCode() {
        return sdkCode;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    /**
     * 获取错误码
     * 已废弃用下面的getSdkCode代替.
     */
    @Deprecated
    public String getChannelCode() {
        return channelCode;
    }

    /**
     * @deprecated 用下面的sdkMessage代替.
     */
    @Deprecated
    public String getChannelMsg() {
        return channelMsg;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getGameProductId() {
        return gameProductId;
    }

    public void setGameProductId(String gameProductId) {

        this.gameProductId = gameProductId;
    }

    @Deprecated
    public void setSdkCode(int code) {
        sdkCode = code;
    }

    @Deprecated
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    @Deprecated
    public void setSdkMessage(String message) {
        sdkMessage = message;
    }

    @Deprecated
    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }

    public String getSdkMessage() {
        return sdkMessage;
    }

    public static RocketPayResult newSuccessPayResult() {
        // The method is static, so the receiver is null and the static flag is true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7299);
        if (proxyResult.isSupported) {
            return (RocketPayResult) proxyResult.result;
        }
        final String successMsg = "pay success.";
        RocketPayResult result = new RocketPayResult(0, successMsg);
        return result;
    }

    public static RocketPayResult newRocketErrorPayResult(int errCode, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errCode, message}, null, changeQuickRedirect,
                true, 7300);
        if (proxyResult.isSupported) {
            return (RocketPayResult) proxyResult.result;
        }
        RocketPayResult result = new RocketPayResult();
        result.mOriginCode = String.valueOf(errCode);
        // Any non-negative code is negated. For example, 5 becomes -5, -3 stays -3, and 0 stays 0,
        // the same as the success code.
        result.sdkCode = (errCode >= 0) ? -errCode : errCode;
        result.sdkMessage = message;
        return result;
    }

    public static RocketPayResult newChannelErrorPayResult(int errCode, String channelMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errCode, channelMsg}, null, changeQuickRedirect,
                true, 7301);
        if (proxyResult.isSupported) {
            return (RocketPayResult) proxyResult.result;
        }
        RocketPayResult result = new RocketPayResult();
        result.mOriginCode = String.valueOf(errCode);
        // Forces a non-negative code. For example, -7 becomes 7 and 7 stays 7, but Math.abs leaves
        // Integer.MIN_VALUE negative.
        result.sdkCode = Math.abs(errCode);
        result.sdkMessage = channelMsg;
        return result;
    }


    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7302);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "RocketPayResult{" +
                "sdkCode=" + sdkCode +
                ", sdkMessage='" + sdkMessage + '\'' +
                ", mOriginCode='" + mOriginCode + '\'' +
                ", gameOrderId='" + gameOrderId + '\'' +
                ", gameProductId='" + gameProductId + '\'' +
                '}';
    }

    /**
     * Negative constants, like ERROR_VISITOR_NOT_ALLOW_PAY, match the sign that
     * newRocketErrorPayResult produces.
     */
    public static final int ERROR_CHANNEL_ERROR = -1;//渠道支付错误
    public static final int ERROR_CREATE_ORDER = -2; // 创建订单失败
}
