/*
 * Maps a JSON object with Gson onto an AccumulAtion, which has an activity id, current sum, start
 * and end times, version, gift and a list of Detail entries. @Keep and @SerializedName keep the
 * fields tied to their JSON keys. equals, hashCode and toString are written out by hand. Each
 * first lets PatchProxy answer through changeQuickRedirect, and otherwise covers all seven
 * properties the way a generated data class would.
 */
package com.bytedance.ugame.rocketapi.pay

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class AccumulAtion(
    @SerializedName("activity_id")
    var activityId: Long?,
    @SerializedName("current_sum")
    var currentSum: Long?,
    @SerializedName("start_time")
    var startTime: Long?,
    @SerializedName("end_time")
    var endTime: Long?,
    @SerializedName("version")
    var version: Int?,
    @SerializedName("gift")
    var gift: String?,
    @SerializedName("details")
    var details: List<Detail?>?
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?= null
    };
    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 7272)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        } else {
            if (this === other) {
                return true
            } else if (other !is AccumulAtion) {
                return false
            } else {
                val accumulAtion: AccumulAtion = other
                // Each property is compared with ==, so two nulls count as equal, and details is
                // compared element by element through List.equals.
                return if (activityId == accumulAtion.activityId && currentSum == accumulAtion.currentSum &&
                        startTime == accumulAtion.startTime && endTime == accumulAtion.endTime &&
                        version == accumulAtion.version && gift == accumulAtion.gift && details == accumulAtion.details) true else false
            }
        }
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7271)
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else {
            // hashCode on a null value gives 0, so an instance whose fields are all null hashes to
            // 0. Each step multiplies by 31 before adding the next field, in the same order as
            // equals, so equal instances hash alike.
            var result: Int = activityId.hashCode()
            result = result * 31 + currentSum.hashCode()
            result = result * 31 + startTime.hashCode()
            result = result * 31 + endTime.hashCode()
            result = result * 31 + version.hashCode()
            result = result * 31 + gift.hashCode()
            result = result * 31 + details.hashCode()
            result
        }
    }

    /**
     * Fields print in declaration order, and absent ones print as null, for example gift=null.
     */
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7270)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            "AccumulAtion(activityId=$activityId, currentSum=$currentSum, startTime=$startTime, endTime=$endTime, version=$version, gift=$gift, details=$details)"
        }
    }
}
