/*
 * Holds account-login platform settings that Gson fills by reflection from server JSON, matching
 * each field to its @SerializedName key. @Keep stops code shrinking from removing or renaming the
 * class, and the getters return the stored values unchanged, with no defaults or checks.
 */
package com.bytedance.ugame.sdk.module.account;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AccountConfig {
    /**
     * Robust hot-patch hook; no method in this class calls PatchProxy, so a patch cannot redirect
     * these getters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getAwemePlatformKey() {
        return awemePlatformKey;
    }

    public String getToutiaoPlatformKey() {
        return toutiaoPlatformKey;
    }

    public String getAwemePlatfromId() {
        return awemePlatfromId;
    }

    public String getToutiaoPlatformId() {
        return toutiaoPlatformId;
    }

    public String getFacebookPlatFormId() {
        return facebookPlatFormId;
    }

    public String getLinePlatFormId() {
        return linePlatFormId;
    }

    public String getGooglePlatFormId() {
        return googlePlatFormId;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public String getGoogleWebAppId() {
        return googleWebAppId;
    }

    public String getLineChannelId() {
        return lineChannelId;
    }

    public String getTwitterPlatFormId() {
        return twitterPlatFormId;
    }

    public String getKakaoPlatFormId() {
        return kakaoPlatFormId;
    }

    public String getVkPlatFormId() {
        return vkPlatFormId;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this config; null when the
     * key is absent.
     */
    public List<String> getSort() {
        return sort;
    }

    /**
     * Keys must match the server JSON exactly, spelling and case included; an unmatched key leaves
     * its field null.
     */
    @SerializedName(value = "aweme_platform_key")
    private String awemePlatformKey;
    @SerializedName(value = "toutiao_platform_key")
    private String toutiaoPlatformKey;
    @SerializedName(value = "aweme_platform_id")
    private String awemePlatfromId;
    @SerializedName(value = "toutiao_platform_id")
    private String toutiaoPlatformId;
    @SerializedName(value = "facebook_platform_id")
    private String facebookPlatFormId;
    @SerializedName(value = "line_platform_id")
    private String linePlatFormId;
    /**
     * This key has a capital F, unlike its neighbours, so the JSON must send "google_platForm_id";
     * "google_platform_id" would leave the field null.
     */
    @SerializedName(value = "google_platForm_id")
    private String googlePlatFormId;
    @SerializedName(value = "google_id")
    private String googleAppId;
    @SerializedName(value = "google_web_id")
    private String googleWebAppId;
    @SerializedName(value = "line_channel_id")
    private String lineChannelId;
    @SerializedName(value = "twitter_platform_id")
    private String twitterPlatFormId;
    /**
     * The key is spelled "platfrom", so a JSON entry named "kakao_platform_id" would not fill this
     * field.
     */
    @SerializedName(value = "kakao_platfrom_id")
    private String kakaoPlatFormId;
    /**
     * Same "platfrom" spelling as the kakao key; the JSON must use "vk_platfrom_id" exactly.
     */
    @SerializedName(value = "vk_platfrom_id")
    private String vkPlatFormId;
    @SerializedName(value = "twitter_key")
    private String twitterKey;
    @SerializedName(value = "twitter_secret")
    private String twitterSecret;
    /**
     * Gson fills this list from the JSON array in order, so the order of its entries is the order
     * the server sent.
     */
    @SerializedName(value = "sort")
    private List<String> sort;

}
