/*
 * Maps the Gson object that pairs a goods list of Goods with an accumulations list of
 * AccumulAtion. Both lists and their elements may be null. equals, hashCode and toString follow
 * the same order as the other pay models: a PatchProxy check through changeQuickRedirect first,
 * then a comparison, hash or print over both lists.
 */
package com.bytedance.ugame.rocketapi.pay

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class Data(
    @SerializedName("goods")
    var goods: List<Goods?>?,
    @SerializedName("accumulations")
    var accumulAtions: List<AccumulAtion?>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 7282)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        } else if (this === other) {
            return true
        } else {
            if (other !is Data) {
                return false
            } else {
                val data = other
                // Lists compare with List.equals, so order matters and each element's own equals
                // decides, including any patched result from Goods or AccumulAtion.
                return if (this.goods == data.goods && this.accumulAtions == data.accumulAtions) {
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7281)
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else {
            // If both lists are null the hash is 0. If goods is empty and accumulAtions is null,
            // the empty list hashes to 1, giving 1 × 31 + 0 = 31.
            var result: Int = this.goods.hashCode()
            result = result * 31 + this.accumulAtions.hashCode()
            result
        }
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7280)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            "Data(goods=${this.goods}, accumulAtions=${this.accumulAtions})"
        }
    }
}
