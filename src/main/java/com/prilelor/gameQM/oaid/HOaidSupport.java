package com.prilelor.gameQM.oaid;

import android.app.Activity;

import com.hio.sdk.HIOSDK;

/**
 * Gives HIOSDK the OAID of this device.
 */
public class HOaidSupport implements HIOSDK.OaidSupport {

	private final Activity mActivity;

	public HOaidSupport(Activity activity) {
		mActivity = activity;
	}

	@Override
	public String getOaid() {
		return AppUtils.getOaid(mActivity);
	}
}
