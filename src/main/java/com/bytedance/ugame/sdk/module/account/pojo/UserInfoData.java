/*
 * Describes one account as Gson reads it from server JSON and Room stores it in the user_info
 * table, keyed by userId. Fields with SerializedName come from the server; the rest are columns
 * filled locally, and the @Ignore fields live only in memory. Constants supplies the shared names,
 * so one string serves as both JSON key and column name. The exception is ttUserId, which is read
 * from passport_uid but stored as tt_user_id. toString gives PatchProxy the first chance to
 * produce the text.
 */
package com.bytedance.ugame.sdk.module.account.pojo;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

@Entity(tableName = "user_info")
@Keep
public class UserInfoData implements Serializable {


    // ==================  服务端返回字段start ==================

    //用户id
    @PrimaryKey
    @NonNull
    @SerializedName(Constants.USER_ID)
    @ColumnInfo(name = Constants.USER_ID)
    public long userId;
    //昵称
    @SerializedName(Constants.NICKNAME)
    @ColumnInfo(name = Constants.NICKNAME)
    public String nickname;
    //头像
    @SerializedName(Constants.AVATAR_URL)
    @ColumnInfo(name = Constants.AVATAR_URL)
    public String avatarUrl;
    //登录token
    @SerializedName(Constants.TOKEN)
    @ColumnInfo(name = Constants.TOKEN)
    public String token;
    //是否验证
    @SerializedName(Constants.IS_VERIFIED)
    @ColumnInfo(name = Constants.IS_VERIFIED)
    public boolean isVerified;
    //用户类型
    @SerializedName(Constants.USER_TYPE)
    @ColumnInfo(name = Constants.USER_TYPE)
    public int userType;
    //年龄类型
    @SerializedName(Constants.AGE_TYPE)
    @ColumnInfo(name = Constants.AGE_TYPE)
    public int ageType;
    //是否支付
    @SerializedName(Constants.IS_PAY)
    @ColumnInfo(name = Constants.IS_PAY)
    public boolean isPay;
    //是否绑定
    @SerializedName(Constants.IS_BOUND)
    @ColumnInfo(name = Constants.IS_BOUND)
    public boolean isBound;
    //登录时间
    @SerializedName(Constants.LOGIN_TIME)
    @ColumnInfo(name = Constants.LOGIN_TIME)
    public long loginTime;
    //手机号
    @SerializedName(Constants.MOBILE)
    @ColumnInfo(name = Constants.MOBILE)
    public String mobile;
    //唯一id
    @SerializedName(Constants.SDK_OPEN_ID)
    @ColumnInfo(name = Constants.SDK_OPEN_ID)
    public String sdkOpenId;
    //passport用户id
    @SerializedName("passport_uid")
    @ColumnInfo(name = Constants.TT_USER_ID)
    public long ttUserId;
    //是否设置密码
    @SerializedName(Constants.HAS_PWD)
    @ColumnInfo(name = Constants.HAS_PWD)
    public boolean hasPwd;

    // ==================  服务端返回字段end ==================

    // ==================  前端自定义字段start ==================
    //登录方式
    @ColumnInfo(name = Constants.LOGIN_TYPE)
    public int loginType;

    //邮箱
    @ColumnInfo(name = Constants.EMAIL)
    public String email;

    //用户抖音名
    @ColumnInfo(name = Constants.AWEME_NAME)
    public String awemeName;

    //用户头条用户名
    @ColumnInfo(name = Constants.TOUTIAO_NAME)
    public String toutiaoName;

    //抖音用户是否新用户
    @ColumnInfo(name = Constants.AWEME_IS_NEW)
    public boolean isAwemeNew = true;

    //头条用户是否新用户
    @ColumnInfo(name = Constants.TOUTIAO_IS_NEW)
    public boolean isToutiaoNew = true;

    // 账户是否可绑定visitor
    @ColumnInfo(name = Constants.CAN_BIND_VISITOR)
    public boolean canBindVisitor = true;

    /**
     * 是否当前登录用户
     */
    @Ignore
    public boolean isCurrentLogin = false;

    //上次登录的游戏名字
    @Ignore
    public String lastLoginGameName = "";

    //是否是游客转正
    @Ignore
    public boolean isVisitorUpgrade = false;

    /**
     * Has no SerializedName, so the login_way name applies to the table column only.
     */
    @ColumnInfo(name = UserInfoData.Constants.LOGIN_WAY)
    public int loginWay;

    @Override
    public String toString() {
        // Index 7368 identifies this method to PatchProxy; a supported result replaces the string
        // built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7368);
        if (result.isSupported) {
            return (String) result.result;
        }
        // sdkOpenId is printed under the label userUniqueId, and the labels from awemeName on have
        // no equals sign before their value, so log searches must match those exact labels.
        return "UserInfoData{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", token='" + token + '\'' +
                ", isVerified=" + isVerified +
                ", userType=" + userType +
                ", isPay=" + isPay +
                ", isBound=" + isBound +
                ", loginTime=" + loginTime +
                ", userUniqueId='" + sdkOpenId + '\'' +
                ", ttUserId=" + ttUserId +
                ", loginType=" + loginType +
                ", email=" + email +
                ", awemeName" + awemeName +
                ", toutiaoName" + toutiaoName +
                ", isAwemeNew" + isAwemeNew +
                ", isToutiaoNew" + isToutiaoNew +
                ", canBindVisitor" + canBindVisitor +
                ", login_way" + loginWay +
                ", age_type" + ageType +
                '}';
    }

    /**
     * Static redirect read by the PatchProxy call in toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Names used both as SerializedName keys and as ColumnInfo names, so renaming one changes the
     * JSON key and the table column together for every field that uses it both ways.
     */
    public static class Constants {
        /**
         * Column name for loginWay; no field uses it as a JSON key.
         */
        public static final String LOGIN_WAY = "login_way";
        //用户id
        public static final String USER_ID = "user_id";
        //昵称
        public static final String NICKNAME = "nickname";
        //头像
        public static final String AVATAR_URL = "avatar_url";
        //登录token
        public static final String TOKEN = "token";
        //是否验证
        public static final String IS_VERIFIED = "is_verified";
        //用户类型
        public static final String USER_TYPE = "user_type";
        //年龄类型
        public static final String AGE_TYPE = "age_type";
        //是否支付
        public static final String IS_PAY = "is_pay";
        //是否绑定
        public static final String IS_BOUND = "is_bound";
        //登录时间
        public static final String LOGIN_TIME = "login_time";
        //手机号
        public static final String MOBILE = "mobile";
        //唯一id
        public static final String SDK_OPEN_ID = "sdk_open_id";
        //用户id列名
        public static final String TT_USER_ID = "tt_user_id";
        //密码是否设置
        public static final String HAS_PWD = "has_pwd";


        // 登录渠道
        public static final String LOGIN_TYPE = "login_type";
        /**
         * From here down, like LOGIN_TYPE, the names serve only as column names for locally filled
         * fields, none of which has a SerializedName.
         */
        public static final String EMAIL = "email";
        public static final String AWEME_NAME = "aweme_name";
        public static final String TOUTIAO_NAME = "toutiao_name";
        public static final String AWEME_IS_NEW = "aweme_is_new";
        public static final String TOUTIAO_IS_NEW = "toutiao_is_new";
        /**
         * Column for canBindVisitor, whose field defaults to true like the two is-new flags, so a
         * freshly built object starts with all three set.
         */
        public static final String CAN_BIND_VISITOR = "can_bind_visitor";


    }

}
