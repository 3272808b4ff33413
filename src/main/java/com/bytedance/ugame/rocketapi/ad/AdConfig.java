/*
 * Holds the settings for one ad request. A caller chains setters on Builder, and each setter
 * returns the same builder; build() then copies every field into a new AdConfig, which exposes
 * only getters. Builder starts with autoPlay true and an accepted image size of 640x320; every
 * other field starts at zero, false or null until it is set. Before constructing anything, build()
 * asks the Robust PatchProxy whether a patch handles the call, and returns the patch's result if
 * so.
 */
package com.bytedance.ugame.rocketapi.ad;

import android.support.annotation.IntDef;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.json.JSONObject;

public class AdConfig {
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isAutoPlay;

    private String codeId;

    private int imageAcceptedWidth;
    private int imageAcceptedHeight;
    /**
     * These stay 0 unless Builder.expressViewAcceptedSize is called; unlike the image size, they
     * have no non-zero default.
     */
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;

    private boolean isSupportDeepLink;
    private int adCount;

    private String rewardName;
    private int rewardAmount;

    private String mediaExtra;
    private String userId;
    private int orientation;
    private int nativeAdType;
    private int adloadSeq;
    private String primeRit;
    /**
     * Stores the same array the builder held, so a caller holding that array can still change what
     * this config reports.
     */
    private int[] externalABVid;

    private JSONObject extras;

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public boolean isSupportDeepLink() {
        return isSupportDeepLink;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getUserId() {
        return userId;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public int getAdloadSeq() {
        return adloadSeq;
    }

    public String getPrimeRit() {
        return primeRit;
    }

    /**
     * Returns the stored array itself, not a copy, and returns null when the builder never
     * received one.
     */
    public int[] getExternalABVid() {
        return externalABVid;
    }

    public JSONObject getExtras() {
        return extras;
    }

    /**
     * Only Builder.build reaches this constructor. Primitives and strings are copied by value, so
     * later builder calls do not affect a built config. The int[] and JSONObject references are
     * shared with the builder, however.
     */
    private AdConfig(AdConfig.Builder builder) {
        this.isAutoPlay = builder.isAutoPlay;
        this.codeId = builder.codeId;
        this.imageAcceptedWidth = builder.imageAcceptedWidth;
        this.imageAcceptedHeight = builder.imageAcceptedHeight;
        this.expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        this.expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
        this.isSupportDeepLink = builder.isSupportDeepLink;
        this.adCount = builder.adCount;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
        this.mediaExtra = builder.mediaExtra;
        this.userId = builder.userId;
        this.orientation = builder.orientation;
        this.nativeAdType = builder.nativeAdType;
        this.adloadSeq = builder.adloadSeq;
        this.primeRit = builder.primeRit;
        this.externalABVid = builder.externalABVid;
        this.extras = builder.extras;
    }

    /**
     * SOURCE retention means only lint and the IDE check this constraint; at runtime
     * orientation(5) is stored unchanged.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @IntDef({VERTICAL, HORIZONTAL})
    public @interface Orientation {
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Auto-play is on by default, so a config built without autoPlay(false) reports
         * isAutoPlay() as true.
         */
        private boolean isAutoPlay = true;
        private String codeId;
        /**
         * This is the default accepted image size (640x320) until imageAcceptedSize overrides both
         * values together.
         */
        private int imageAcceptedWidth = 640;
        private int imageAcceptedHeight = 320;
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;
        private boolean isSupportDeepLink;
        /**
         * The default of 0 passes through unchanged when adCount is never called; no minimum is
         * enforced here.
         */
        private int adCount;

        private String rewardName;
        private int rewardAmount;
        private String mediaExtra;
        private String userId;

        /**
         * The default is 0, which is neither VERTICAL (1) nor HORIZONTAL (2).
         */
        private int orientation;
        private int nativeAdType;
        private int adloadSeq;
        private String primeRit;
        private int[] externalABVid;

        private JSONObject extras;

        public AdConfig.Builder autoPlay(boolean autoPlay) {
            this.isAutoPlay = autoPlay;
            return this;
        }

        public AdConfig.Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Width and height are replaced as a pair without any range check, so zero or negative
         * sizes are stored as given.
         */
        public AdConfig.Builder imageAcceptedSize(int imageAcceptedWidth, int imageAcceptedHeight) {
            this.imageAcceptedWidth = imageAcceptedWidth;
            this.imageAcceptedHeight = imageAcceptedHeight;
            return this;
        }

        public AdConfig.Builder expressViewAcceptedSize(float expressViewAcceptedWidth, float expressViewAcceptedHeight) {
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        public AdConfig.Builder supportDeepLink(boolean supportDeepLink) {
            this.isSupportDeepLink = supportDeepLink;
            return this;
        }

        public AdConfig.Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdConfig.Builder rewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public AdConfig.Builder rewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public AdConfig.Builder mediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public AdConfig.Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public AdConfig.Builder orientation(@AdConfig.Orientation int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdConfig.Builder nativeAdType(int adType) {
            this.nativeAdType = adType;
            return this;
        }

        public AdConfig.Builder adloadSeq(int adloadSeq) {
            this.adloadSeq = adloadSeq;
            return this;
        }

        public AdConfig.Builder primeRit(String primeRit) {
            this.primeRit = primeRit;
            return this;
        }

        /**
         * Because this is varargs, externalABVid() with no arguments stores an empty array rather
         * than null. Passing an existing int[] stores that very array.
         */
        public AdConfig.Builder externalABVid(int... externalABVid) {
            this.externalABVid = externalABVid;
            return this;
        }

        public AdConfig.Builder extras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * The builder can be reused: each call yields a fresh AdConfig reflecting the builder's
         * current state, so build, then adCount(3), then build gives two configs whose counts
         * differ.
         */
        public AdConfig build() {
            // If a Robust patch is active for this method, isSupported is true and the patch's
            // object is returned in place of new AdConfig(this).
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7266);
            if (result.isSupported) {
                return (AdConfig) result.result;
            }
            return new AdConfig(this);
        }
    }
}
