package com.prilelor.gameQM.plugin;

/**
 * The openid of the signed-in user, saved at login and sent with each payment.
 */
public class Appconfig {

	private static String sdkOpenId = "";

	public static void setSkdOpenId(String openId) {
		sdkOpenId = openId;
	}

	public static String getSdkOpenId() {
		return sdkOpenId;
	}
}
