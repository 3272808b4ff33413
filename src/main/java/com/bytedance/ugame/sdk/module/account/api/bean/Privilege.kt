package com.bytedance.ugame.sdk.module.account.api.bean

import java.io.Serializable

/**
 * @Description: 会员等级的特权
 */
class Privilege : Serializable
