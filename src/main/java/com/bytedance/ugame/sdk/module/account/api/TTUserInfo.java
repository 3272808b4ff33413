/*
 * Holds one user's profile and session data as a Serializable bean: ids, nickname, avatar, token,
 * verification, payment, binding and age fields, plus linked-account names. Most private fields
 * have a getter and setter. Several other fields are public and also have accessors, so callers
 * may read or write them either directly or through methods that touch the same storage.
 * TTUserInfoResult carries an instance in its data field, and LoginStatusEvent prints a subset of
 * it. toString lets the Robust patch hook answer first and otherwise prints every instance field.
 */
package com.bytedance.ugame.sdk.module.account.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TTUserInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A primitive long, so an unset id reads 0, whereas passportUid is a boxed Long and reads
     * null.
     */
    private long userId;
    private String nickname;
    private String avatarUrl;
    private String token;
    private boolean isVerified;
    /**
     * Any int is accepted; USER_TYPE_GUEST names the value 1, but nothing in this class compares
     * userType with it.
     */
    private int userType;
    private boolean isPay;
    private boolean isBound;
    private long loginTime;
    private String sdkOpenId;

    private int age;
    private String anti_addiction_tips;
    /**
     * Stored independently of age; setting one does not change the other.
     */
    private int ageType;

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    /**
     * Public and also behind isHasPwd and setHasPwd; both routes read and write this one field, as
     * with mobile and the other public fields.
     */
    public boolean hasPwd;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String mobile;

    private String email;

    public String awemeName;

    public String toutiaoName;

    public boolean isAwemeNew;

    public boolean isToutiaoNew;

    public boolean canBindVisitor;

    public static final int USER_TYPE_GUEST = 1;

    public int loginWay;

    /**
     * Boxed, so absence shows as null; unboxing getPassportUid into a long throws
     * NullPointerException when it is unset.
     */
    public Long passportUid;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAwemeName() {
        return awemeName;
    }

    public void setAwemeName(String awemeName) {
        this.awemeName = awemeName;
    }

    public String getToutiaoName() {
        return toutiaoName;
    }

    public void setToutiaoName(String toutiaoName) {
        this.toutiaoName = toutiaoName;
    }

    public boolean isAwemeNew() {
        return isAwemeNew;
    }

    public void setAwemeNew(boolean awemeNew) {
        isAwemeNew = awemeNew;
    }

    public boolean isToutiaoNew() {
        return isToutiaoNew;
    }

    public void setToutiaoNew(boolean toutiaoNew) {
        isToutiaoNew = toutiaoNew;
    }

    public boolean isCanBindVisitor() {
        return canBindVisitor;
    }

    public void setCanBindVisitor(boolean canBindVisitor) {
        this.canBindVisitor = canBindVisitor;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAnti_addiction_tips() {
        return anti_addiction_tips;
    }

    public void setAnti_addiction_tips(String anti_addiction_tips) {
        this.anti_addiction_tips = anti_addiction_tips;
    }

    public int getAgeType() {
        return ageType;
    }

    public void setAgeType(int ageType) {
        this.ageType = ageType;
    }

    public Long getPassportUid() {
        return passportUid;
    }

    public void setPassportUid(Long passportUid) {
        this.passportUid = passportUid;
    }

    @Override
    public String toString() {
        // hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7312);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every instance field is included. Strings appear inside quotes, and a null string or
        // passportUid prints as null. ageType is labelled age_type and quoted although it is an
        // int, so ageType 2 prints as age_type='2'.
        return "TTUserInfo{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", token='" + token + '\'' +
                ", isVerified=" + isVerified +
                ", userType=" + userType +
                ", isPay=" + isPay +
                ", isBound=" + isBound +
                ", loginTime=" + loginTime +
                ", sdkOpenId='" + sdkOpenId + '\'' +
                ", hasPwd=" + hasPwd +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", awemeName='" + awemeName + '\'' +
                ", toutiaoName='" + toutiaoName + '\'' +
                ", isAwemeNew=" + isAwemeNew +
                ", isToutiaoNew=" + isToutiaoNew +
                ", canBindVisitor=" + canBindVisitor +
                ", loginWay=" + loginWay +
                ", passportUid=" + passportUid +
                ", age=" + age +
                ", anti_addiction_tips='" + anti_addiction_tips + '\'' +
                ", age_type='"+ageType+'\''+
                '}';
    }
}
