/*
 * Declares the three int values for real-name verification handling (0, 2, 3) and an annotation
 * that lets lint restrict an int to them.
 */
package com.bytedance.ugame.rocketapi.account;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RealNameType {
	/**
	 * 拉取实名制认证状态自己判断是否要拉取认证
	 */
	public static final int NETWORK_TYPE = 0;

	/**
	 * 非强制.房号显示请求信息提示token过期.可以选择登录游戏
	 */
	public static final int OPTION_TYPE = 2;

	/**
	 * 强制.房号显示请求信息提示token过期.需重新登录
	 */
	public static final int FORCE_TYPE = 3;

	/**
	 * Lint alone checks this list, so any new constant must be added here too.
	 */
	@IntDef({
		NETWORK_TYPE,
		OPTION_TYPE,
		FORCE_TYPE
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface realName {}
}
