package com.prilelor.gameQM.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's OAID for the adapter: an anonymous id made once per install and kept in preferences, since no
 * vendor OAID service is bundled.
 */
public class AppUtils {

	public static synchronized String getOaid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("prilelor_oaid", Context.MODE_PRIVATE);
		String oaid = sp.getString("oaid", null);
		if (oaid == null) {
			oaid = UUID.randomUUID().toString();
			sp.edit().putString("oaid", oaid).apply();
		}
		return oaid;
	}
}
