/*
 * Collects the ids and keys of the login platforms an app enables, plus a sort list and a customUI
 * string, into the object that ITTAccountService.init accepts. Values are set through the nested
 * Builder, whose setters each store one value and return the same Builder for chaining. build
 * copies every Builder field into a new TTAccountConfig through a package-private constructor. The
 * config has only getters, so its strings are fixed once built, but the sort list is shared by
 * reference with whatever was passed to setSort. Nothing is validated, and any setter left
 * uncalled leaves its field null.
 */
package com.bytedance.ugame.sdk.module.account.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TTAccountConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String awemePlatfromId;
    private String toutiaoPlatformId;
    private String facebookPlatFormId;
    private String linePlatFormId;
    private String googlePlatFormId;
    private String twitterPlatFormId;
    private String kakaoPlatFormId;
    private String vkPlatFormId;
    private String twitterKey;
    private String twitterSecret;
    private String googleAppId;
    private String googleWebAppId;
    private String customUI;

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
     * Returns the stored list itself, not a copy, so a caller that changes it changes what this
     * config reports; it is null when setSort was never called.
     */
    public List<String> getSort() {
        return sort;
    }

    private List<String> sort;
    private String awemePlatfromKey;
    private String toutiaoPlatformKey;
    private String cmAppId;
    private String cmAppKey;
    private String cuAppId;
    private String cuAppKey;
    private String ctAppId;
    private String ctAppKey;
    private String lineChannelId;

    public String getGoogleAppId(){return googleAppId;}
    public String getGoogleWebAppId(){return googleWebAppId;}
    public String getLineChannelId() {
        return lineChannelId;
    }



    public String getAwemePlatfromId() {
        return awemePlatfromId;
    }

    public String getToutiaoPlatformId() {
        return toutiaoPlatformId;
    }


    public String getCustomUI(){
        return customUI;
    }

    /**
     * The getter and field are spelled awemePlatfromKey while the Builder setter is
     * setAwemePlatformKey; both names must be used exactly as written.
     */
    public String getAwemePlatfromKey() {
        return awemePlatfromKey;
    }

    public String getToutiaoPlatformKey() {
        return toutiaoPlatformKey;
    }

    public String getCmAppId() {
        return cmAppId;
    }

    public String getCmAppKey() {
        return cmAppKey;
    }

    public String getCuAppId() {
        return cuAppId;
    }

    public String getCuAppKey() {
        return cuAppKey;
    }

    public String getCtAppId() {
        return ctAppId;
    }

    public String getCtAppKey() {
        return ctAppKey;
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

    public String getTwitterPlatFormId() {
        return twitterPlatFormId;
    }

    public String getKakaoPlatFormId() {
        return kakaoPlatFormId;
    }

    /**
     * Package-private, so code outside this package gets an instance only through Builder.build.
     * Each assignment copies one Builder field. A new option needs a field here, a Builder field,
     * a setter and a line in this list; if the line is left out, the getter silently returns null.
     */
    TTAccountConfig(TTAccountConfig.Builder builder) {
        this.googleAppId = builder.googleAppId;
        this.googleWebAppId= builder.googleWebAppId;
        this.lineChannelId = builder.lineChannelId;
        this.facebookPlatFormId = builder.facebookPlatFormId;
        this.linePlatFormId = builder.linePlatFormId;
        this.googlePlatFormId = builder.googlePlatFormId;
        this.awemePlatfromId = builder.awemePlatfromId;
        this.toutiaoPlatformId = builder.toutiaoPlatformId;
        // The Builder field awemePlatformKey feeds the config field awemePlatfromKey; the
        // spellings differ, so a search for one name misses the other.
        this.awemePlatfromKey = builder.awemePlatformKey;
        this.toutiaoPlatformKey = builder.toutiaoPlatformKey;
        this.twitterPlatFormId = builder.twitterPlatFormId;
        this.kakaoPlatFormId = builder.kakaoPlatFormId;
        this.vkPlatFormId = builder.vkPlatFormId;
        this.twitterKey = builder.twitterKey;
        this.twitterSecret = builder.twitterSecret;
        // Copies the reference, not the list: adding to the list after build also changes what
        // getSort returns, and two configs built from one Builder share the same list.
        this.sort = builder.sort;
        this.customUI = builder.customUI;
        this.cmAppId = builder.cmAppId;
        this.cmAppKey = builder.cmAppKey;
        this.cuAppId = builder.cuAppId;
        this.cuAppKey = builder.cuAppKey;
        this.ctAppId = builder.ctAppId;
        this.ctAppKey = builder.ctAppKey;
    }


    /**
     * Fields are package-private with no initial values, so each starts null. A Builder can be
     * reused: every build call copies the current strings into a fresh config, and later setter
     * calls do not change configs already built, except through the shared sort list.
     */
    public static class Builder{
        public static ChangeQuickRedirect changeQuickRedirect;

        String awemePlatfromId;
        String toutiaoPlatformId;
        String facebookPlatFormId;
        String linePlatFormId;

        String twitterPlatFormId;

        /**
         * Stores into awemePlatformKey, which the constructor later copies into the config's
         * awemePlatfromKey.
         */
        public Builder setAwemePlatformKey(String awemePlatformKey) {
            this.awemePlatformKey = awemePlatformKey;
            return this;
        }

        public Builder setToutiaoPlatformKey(String toutiaoPlatformKey) {
            this.toutiaoPlatformKey = toutiaoPlatformKey;
            return this;
        }

        String kakaoPlatFormId;
        String vkPlatFormId;
        String twitterKey;
        String twitterSecret;
        List<String> sort;
        String googlePlatFormId;
        String awemePlatformKey;
        String toutiaoPlatformKey;
        String cmAppId;
        String cmAppKey;
        String cuAppId;
        String cuAppKey;
        String ctAppId;
        String ctAppKey;
        String googleAppId;
        String googleWebAppId;

        public Builder setAwemePlatfromId(String awemePlatfromId) {
            this.awemePlatfromId = awemePlatfromId;
            return this;
        }

        public Builder setToutiaoPlatformId(String toutiaoPlatformId) {
            this.toutiaoPlatformId = toutiaoPlatformId;
            return this;
        }

        String lineChannelId;

        String customUI;
        public Builder setFacebookPlatFormId(String facebookPlatFormId) {
            this.facebookPlatFormId = facebookPlatFormId;
            return this;
        }
        public Builder setKakaoPlatFormId(String kakaoPlatFormId) {
            this.kakaoPlatFormId = kakaoPlatFormId;
            return this;
        }
        public Builder setVkPlatFormId(String vkPlatFormId) {
            this.vkPlatFormId = vkPlatFormId;
            return this;
        }

        public Builder setLinePlatFormId(String linePlatFormId) {
            this.linePlatFormId = linePlatFormId;
            return this;
        }
        public Builder setGooglePlatFormId(String googlePlatFormId) {
            this.googlePlatFormId = googlePlatFormId;
            return this;
        }
        public Builder setTwitterPlatFormId(String twitterPlatFormId) {
            this.twitterPlatFormId = twitterPlatFormId;
            return this;
        }
        public Builder setTwitterKey(String twitterKey) {
            this.twitterKey = twitterKey;
            return this;
        }
        public Builder setTwitterSecret(String twitterSecret) {
            this.twitterSecret = twitterSecret;
            return this;
        }
        /**
         * Keeps the caller's list as given; null and empty lists are both accepted without checks.
         */
        public Builder setSort(List<String> sort) {
            this.sort = sort;
            return this;
        }

        public Builder setGoogleAppId(String googleAppId){
            this.googleAppId = googleAppId;
            return this;
        }
        public Builder setGoogleWebAppId(String googleWebAppId){
            this.googleWebAppId = googleWebAppId;
            return this;
        }
        public Builder setLineChannelId(String lineChannelId) {
            this.lineChannelId = lineChannelId;
            return this;
        }

        public Builder setCustomUI(String customUI) {
            this.customUI = customUI;
            return this;
        }

        public Builder setCmAppId(String cmAppId) {
            this.cmAppId = cmAppId;
            return this;
        }

        public Builder setCmAppKey(String cmAppKey) {
            this.cmAppKey = cmAppKey;
            return this;
        }

        public Builder setCuAppId(String cuAppId) {
            this.cuAppId = cuAppId;
            return this;
        }

        public Builder setCuAppKey(String cuAppKey) {
            this.cuAppKey = cuAppKey;
            return this;
        }

        public Builder setCtAppId(String ctAppId) {
            this.ctAppId = ctAppId;
            return this;
        }

        public Builder setCtAppKey(String ctAppKey) {
            this.ctAppKey = ctAppKey;
            return this;
        }


        /**
         * If the patch redirect supports this call, its object is returned and the Builder's
         * values are not used. Otherwise a new config is made on every call, so two builds return
         * distinct objects.
         */
        public TTAccountConfig build(){
            // hot-patch hook
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7311);
            if (result.isSupported) {
                return (TTAccountConfig) result.result;
            }
            return new TTAccountConfig(this);
        }
    }



}
