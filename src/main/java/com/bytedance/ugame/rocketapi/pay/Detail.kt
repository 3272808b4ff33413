/*
 * Holds one detail entry that Gson fills from JSON through the SerializedName keys, with all four
 * fields nullable and mutable. Its equals, hashCode and toString each first call PatchProxy.proxy
 * with the shared companion field changeQuickRedirect, and run their own field-based logic only
 * when that result is not supported.
 */
package com.bytedance.ugame.rocketapi.pay

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Keep asks the Android shrinker to retain this class, which Gson builds by reflection.
 */
@Keep
data class Detail(
    @SerializedName("level_config") var levelConfig: Long?,
    @SerializedName("coin_number") var coinNumber: Long?,
    @SerializedName("item_id") var itemId: String?,
    @SerializedName("item_number") var itemNumber: Long?
) {
    companion object {
        /**
         * JvmField makes this a plain static field on Detail; each method copies it into a local
         * before passing it to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val changeQuickRedirect = changeQuickRedirect
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect,
            false, 7287)
        // When PatchProxy reports the call as supported, its result is returned as is and the
        // field checks never run.
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        if (this === other) return true
        if (other !is Detail) return false

        // Nullable Longs compare with equals, so two nulls match while null and 0 do not; the
        // first mismatch returns false.
        if (levelConfig != other.levelConfig) return false
        if (coinNumber != other.coinNumber) return false
        if (itemId != other.itemId) return false
        if (itemNumber != other.itemNumber) return false

        return true
    }

    override fun hashCode(): Int {
        val changeQuickRedirect = changeQuickRedirect
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7286)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // Null fields count as 0, so equal objects hash equally; with only levelConfig = 1 set the
        // hash is 1·31·31·31 = 29791.
        var result = levelConfig?.hashCode() ?: 0
        // Each step multiplies the running value by 31 before adding the next field, so field
        // order changes the hash, and overflow wraps silently.
        result = 31 * result + (coinNumber?.hashCode() ?: 0)
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (itemNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val changeQuickRedirect = changeQuickRedirect
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7285)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        return "Detail(levelConfig=$levelConfig, coinNumber=$coinNumber, itemId=$itemId, itemNumber=$itemNumber)"
    }
}
