/*
 * Describes one purchasable item as Gson reads it from JSON: identity, price and its description,
 * currency, type, status, timestamps, an extra string and a list of activity products. Every field
 * is nullable and mutable. equals, hashCode and toString each consult PatchProxy.proxy through the
 * shared companion field changeQuickRedirect first. They fall back to comparing, hashing or
 * printing all twelve fields only when no supported result comes back.
 */
package com.bytedance.ugame.rocketapi.pay

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Keep asks the Android shrinker to retain this class for reflective use such as Gson's.
 */
@Keep
data class Goods (
    @SerializedName("aid") var aid: String?,
    @SerializedName("product_id") var productId: String?,
    @SerializedName("product_name") var productName: String?,
    @SerializedName("price") var price: Long?,
    @SerializedName("price_desc") var priceDesc: String?,
    @SerializedName("currency_type") var currencyType: String?,
    @SerializedName("goods_type") var goodsType: Int?,
    @SerializedName("status") var status: Int?,
    @SerializedName("create_time")var createTime:Long?,
    @SerializedName("update_time") var updateTime:Long?,
    @SerializedName("extra") var extra: String?,
    @SerializedName("activities") var activityProducts: List<ActivityProduct>?
) {
    companion object {
        /**
         * JvmField exposes this as a static field on Goods, read once per call by each of the
         * three overrides.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val changeQuickRedirect = changeQuickRedirect
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect,
            false, 7292)
        // A supported patch result replaces the whole comparison, and the cast throws if that
        // result isn't a Boolean.
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        if (this === other) return true
        // Null and any non-Goods value fail here, before any field is read.
        if (other !is Goods) return false

        // Checks run in declaration order and stop at the first differing field; Strings compare
        // by content and nullable numbers by equals, so null never matches 0.
        if (aid != other.aid) return false
        if (productId != other.productId) return false
        if (productName != other.productName) return false
        if (price != other.price) return false
        if (priceDesc != other.priceDesc) return false
        if (currencyType != other.currencyType) return false
        if (goodsType != other.goodsType) return false
        if (status != other.status) return false
        if (createTime != other.createTime) return false
        if (updateTime != other.updateTime) return false
        if (extra != other.extra) return false
        // List equality compares elements pairwise in order, so the same activities in another
        // order make two Goods unequal; each pair uses ActivityProduct's equals.
        if (activityProducts != other.activityProducts) return false

        return true
    }

    override fun hashCode(): Int {
        val changeQuickRedirect = changeQuickRedirect
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7291)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // These are the same twelve fields that equals compares, with null counted as 0. When
        // every field is null the hash is 0.
        var result = aid?.hashCode() ?: 0
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (priceDesc?.hashCode() ?: 0)
        result = 31 * result + (currencyType?.hashCode() ?: 0)
        result = 31 * result + (goodsType?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (updateTime?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        // A list's hashCode folds its elements in order, so an empty list adds 1: with every other
        // field null the result is 31·0 + 1 = 1, not 0.
        result = 31 * result + (activityProducts?.hashCode() ?: 0)
        return result
    }

    /**
     * This includes extra and the full activity list, so the string can grow large.
     */
    override fun toString(): String {
        val changeQuickRedirect = changeQuickRedirect
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7290)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        // Null fields print as the text null, and activityProducts prints through the list's own
        // toString.
        return "Goods(aid=$aid, productId=$productId, productName=$productName, price=$price, priceDesc=$priceDesc, " +
                "currencyType=$currencyType, goodsType=$goodsType, status=$status, createTime=$createTime, " +
                "updateTime=$updateTime, extra=$extra, activityProducts=$activityProducts)"
    }
}
