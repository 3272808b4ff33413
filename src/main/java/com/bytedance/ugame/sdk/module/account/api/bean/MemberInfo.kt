package com.bytedance.ugame.sdk.module.account.api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Description: 会员中心
 */
data class MemberInfo(
    // 充值规则跳转链接
    @SerializedName("rule_url") val ruleUrl: String,
    // 会员专享特权跳转链接
    @SerializedName("privilege_url") val privilegeUrl: String,
    // 当前等级所在的经验值,
    @SerializedName("experience") val experience: Int,
    // 当前会员等级
    @SerializedName("level") val level: Int,
    // 会员等级icon
    @SerializedName("icon") val icon: String,
    // 下一等级需要的经验值
    @SerializedName("next_level_experience") val nextLevelExperience: Int,
    @SerializedName("current_privilege") val currentPrivilege: Privilege,
    @SerializedName("next_privilege") val nextPrivilege: Privilege,
    //是否还有下一等级
    @SerializedName("next_level") val nextLevel: Boolean,
    // 用户所在等级的最低经验值
    @SerializedName("current_lowest_experience") val currentLowestExperience: Int
) : Serializable
