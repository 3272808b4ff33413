/*
 * Builds the order request for one purchase from the user id, the fixed game, partner and channel
 * ids, and the payment parameters. It maps each kind of server answer onto the partner callback,
 * and the activity is used only to show server messages.
 */
package com.prilelor.gameQM.plugin;

import android.app.Activity;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Asks the aggregator's server for an order: on success the callback gets its data (orderId, payType), on failure
 * its msg.
 */
public class ProxyPayPlugin {

	public static void payOrderId(final Activity activity, String userId, DcPayParam param, final PartnerController.SuccessCallback callback) {
		// A TreeMap keeps the parameters in key order, for example channel_id, then extension,
		// then game_id.
		SortedMap<String, String> sortedMap = new TreeMap<String, String>();
		sortedMap.put("user_id", userId);
		sortedMap.put("game_id", PrileLorConfig.JYSL_GAMEID);
		sortedMap.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
		sortedMap.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
		sortedMap.put("server_id", param.getServerId());
		sortedMap.put("product_id", param.getProductId());
		sortedMap.put("product_name", param.getProductName());
		sortedMap.put("price", String.valueOf(param.getPrice()));
		sortedMap.put("extension", param.getExtension());

		DcHttp.url(HttpContract.SDK_PAYORDER)
				.param(sortedMap)
				.post(new BaseJsonResponse() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						callback.onSuccess(jsonObject);
					}

					@Override
					public void onSuccess(JSONArray jsonArray) {
						// An array cannot hold the order fields, so it is reported as a failure
						// with a fixed message.
						callback.onFaile("bad order answer");
					}

					@Override
					public void onFail(JSONObject jsonObject) {
						callback.onFaile(jsonObject.optString("msg"));
					}

					@Override
					public void onMessage(String info) {
						// Server messages go to a toast on the calling activity and never reach
						// the callback.
						ToastUtil.showToast(activity, info);
					}

					@Override
					public void onComplete() {
					}
				});
	}
}
