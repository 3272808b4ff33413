package com.bytedance.ugame.rocketapi.pay;

/**
 * 支付请求参数, sent to the channel as JSON.
 */
public class UnionPayInfo {
    /** 金额，单位是分 */
    public int amount;
    public String callbackUrl;
    public String cpOrderId;
    public String extraInfo;
    public String productDesc;
    public String productId;
    public String productName;
    public String sdkOpenId;
}
