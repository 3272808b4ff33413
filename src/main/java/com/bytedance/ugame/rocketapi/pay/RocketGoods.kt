/*
 * Holds a goods response that Gson fills from the JSON keys code, message and data, and reports
 * success when code is 0. Every method first passes its arguments to PatchProxy.proxy along with
 * the shared changeQuickRedirect. When the returned result is supported, that value is cast and
 * returned in place of the method's own body. Equality, hashing and the string form all cover the
 * same three fields.
 */
package com.bytedance.ugame.rocketapi.pay

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class RocketGoods(
        @SerializedName("code") var code: Int?,
        @SerializedName("message") var msg: String?,
        @SerializedName("data") var rocketGoods: Data?
) {
        /**
         * JvmField exposes changeQuickRedirect as a plain static field, shared by every instance
         * and read at the start of each method.
         */
        companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        fun isSuccess(): Boolean {
                val changeQuickRedirect = changeQuickRedirect
                val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                    false, 7293)
                if (patchResult.isSupported) {
                        return patchResult.result as Boolean
                }
                // A null code counts as failure: code 0 gives true, while code 1 or a null code
                // gives false.
                return code?.let { it == 0 } ?: false
        }

        override fun equals(other: Any?): Boolean {
                val changeQuickRedirect = changeQuickRedirect
                val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this,
                    changeQuickRedirect, false, 7298)
                if (patchResult.isSupported) {
                        return patchResult.result as Boolean
                }
                if (this === other) return true
                // Only another RocketGoods can be equal, and then only when all three fields
                // match, as hashCode below requires.
                if (other !is RocketGoods) return false

                if (code != other.code) return false
                if (msg != other.msg) return false
                if (rocketGoods != other.rocketGoods) return false

                return true
        }

        override fun hashCode(): Int {
                val changeQuickRedirect = changeQuickRedirect
                val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                    false, 7297)
                if (patchResult.isSupported) {
                        return patchResult.result as Int
                }
                // Null fields hash as 0, and the factor 31 makes field order matter, so code 1
                // with msg null differs from the reverse.
                var result = code?.hashCode() ?: 0
                result = 31 * result + (msg?.hashCode() ?: 0)
                result = 31 * result + (rocketGoods?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                val changeQuickRedirect = changeQuickRedirect
                val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                    false, 7296)
                if (patchResult.isSupported) {
                        return patchResult.result as String
                }
                return "RocketGoods(code=$code, msg=$msg, rocketGoods=$rocketGoods)"
        }
}
