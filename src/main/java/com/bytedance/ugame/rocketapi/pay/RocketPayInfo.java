/*
 * Mutable holder for the details of a purchase request: the player's SDK open id, the product,
 * currency, role and server, region and page language, and the amount to display. Every field is
 * set and read only through a plain getter and setter, with no validation or defaults. Unset text
 * fields therefore stay null and numeric fields stay 0.
 */
package com.bytedance.ugame.rocketapi.pay;

import com.meituan.robust.ChangeQuickRedirect;

public class RocketPayInfo {
    /**
     * Robust redirect field; no method of this class passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sdkOpenId;// sdkOpenId
    private String productId;// 商品id
    private String currency;// 币种
    private String roleId;// 角色ID
    private String roleName;// 角色名
    private String serverId;// 服
    /**
     * Stays 0 until set; nothing here checks its range.
     */
    private int roleVipLevel;// 角色VIP等级
    private String extraInfo;// 额外信息
    /**
     * Kept as text, while the VIP level above is an int, so callers pass the role level as a
     * string.
     */
    private String roleLevel;// 角色等级
    private String appRegion;// 游戏所属的地区
    private String appLanguage;// 支付页面的语言
    private String activity;// 素材标签
    /**
     * Whole-number amount held as a long; nothing here converts it or checks its sign or range.
     */
    private long amount;// 要显示的金额
    /**
     * Plain int code; this class defines no named values for it.
     */
    private int goodType;// 商品类型

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getAppRegion() {
        return appRegion;
    }

    public void setAppRegion(String appRegion) {
        this.appRegion = appRegion;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getGoodType() {
        return goodType;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }
}
