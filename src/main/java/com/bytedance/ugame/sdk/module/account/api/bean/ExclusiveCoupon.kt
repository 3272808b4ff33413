package com.bytedance.ugame.sdk.module.account.api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Description: 优惠券
 */
data class ExclusiveCoupon(
    // 发放数量
    @SerializedName("total") val total: Int,
    // 优惠券id
    @SerializedName("id") val id: String,
    // 券状态 0未开始/1可领取/2使用中/3已过期/4已领取
    @SerializedName("status") val status: Int,
    // 券类型 1、打折 2、满减
    @SerializedName("discount_type") val discountType: Int,
    // 满减阙值 0为不限
    @SerializedName("threshold") val threshold: String,
    @SerializedName("validity_period_type") val validityPeriodType: Int,
    @SerializedName("validity_begin_time") val validityBeginTime: Int,
    @SerializedName("validity_end_time") val validityEndTime: Int,
    @SerializedName("valid_period") val validPeriod: Int,
    //折扣比例 xx折
    @SerializedName("ratio_denomination") val ratioDenomination: Int,
    //满减面值  xx抵xx
    @SerializedName("break_denomination") val breakDenomination: Int,
    @SerializedName("description") val description: String
) : Serializable
