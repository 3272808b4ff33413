/*
 * Maps a Gson-parsed ActivityProduct, which carries activity id and type, gift, coin number, item
 * id and number, start and end times, version, active flag and description. Every field is
 * nullable, so a JSON object that lacks a key still parses and leaves that field null. As in the
 * other pay models, each of equals, hashCode and toString first asks PatchProxy with
 * changeQuickRedirect. Only when the call is not reported as supported does it compute the result
 * over all eleven properties.
 */
package com.bytedance.ugame.rocketapi.pay

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class ActivityProduct(
    @SerializedName("activity_id")
    var activityId: Long?,
    @SerializedName("activity_type")
    var activityType: String?,
    @SerializedName("gift")
    var gift: String?,
    @SerializedName("coin_number")
    var coinNumber: Long?,
    @SerializedName("item_id")
    var itemId: String?,
    @SerializedName("item_number")
    var itemNumber: Long?,
    @SerializedName("start_time")
    var startTime: Long?,
    @SerializedName("end_time")
    var endTime: Long?,
    @SerializedName("version")
    var version: Int?,
    @SerializedName("active")
    var active: Int?,
    @SerializedName("desc")
    var desc: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        // A supported proxy result is returned before even the identity check, so a patched equals
        // can disagree with this === other.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 7277)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        } else if (this === other) {
            return true
        } else {
            if (other !is ActivityProduct) {
                return false
            } else {
                val product = other
                // All eleven fields must match under ==, where null equals null but null never
                // equals a value. Adding a field means updating this condition, hashCode and
                // toString together.
                return if (this.activityId == product.activityId && this.activityType == product.activityType && this.gift == product.gift && this.coinNumber == product.coinNumber && this.itemId == product.itemId && this.itemNumber == product.itemNumber && this.startTime == product.startTime && this.endTime == product.endTime && this.version == product.version && this.active == product.active && this.desc == product.desc) {
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7276)
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else {
            // Example: if activityId is 1 and the rest are null, the result is 1 multiplied by 31
            // ten times. That exceeds Int range, and the multiplication wraps around silently.
            var result: Int = this.activityId.hashCode()
            result = result * 31 + this.activityType.hashCode()
            result = result * 31 + this.gift.hashCode()
            result = result * 31 + this.coinNumber.hashCode()
            result = result * 31 + this.itemId.hashCode()
            result = result * 31 + this.itemNumber.hashCode()
            result = result * 31 + this.startTime.hashCode()
            result = result * 31 + this.endTime.hashCode()
            result = result * 31 + this.version.hashCode()
            result = result * 31 + this.active.hashCode()
            result = result * 31 + this.desc.hashCode()
            result
        }
    }

    /**
     * The text lists all eleven fields, so it can be long and it exposes every value, including
     * desc.
     */
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7275)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            "ActivityProduct(activityId=${this.activityId}, activityType=${this.activityType}, gift=${this.gift}, coinNumber=${this.coinNumber}, itemId=${this.itemId}, itemNumber=${this.itemNumber}, startTime=${this.startTime}, endTime=${this.endTime}, version=${this.version}, active=${this.active}, desc=${this.desc})"
        }
    }
}
