/*
 * Connects the game framework (JyslSDK result callback, PrileLorConfig session fields,
 * PlatformConfig settings) to the RocketCn channel SDK, the HIOSDK event tracker and
 * GameReportHelper. The host calls onCreate first to cache the activity, then initChannelSDK,
 * which runs a privacy dialog, then initAgree for permissions and SDK init, reporting code 1 or 2.
 * login waits, signs in with RocketCn and hands the token to loginVerifyToken, whose server reply
 * fills the session and openid. localpay creates a server order and passes it to SdkPay, which
 * reads that openid and reports code 9 or 11.
 */
package com.prilelor.gameQM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.ugame.rocketapi.IRocketCnApi;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;
import com.bytedance.ugame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ugame.rocketapi.privacy.IPrivacyListener;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.EventController;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.plugin.DcPublicPlugin;
import com.dcproxy.framework.util.DcDeviceUtil;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.MessageService;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.framework.util.ToastUtil;
import com.dcproxy.framework.util.x;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.gameQM.oaid.AppUtils;
import com.prilelor.gameQM.oaid.HOaidSupport;
import com.prilelor.gameQM.plugin.Appconfig;
import com.prilelor.gameQM.plugin.ProxyPayPlugin;
import com.prilelor.gameQM.util.GameDailog;
import com.hio.sdk.HIOSDK;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance keeps state across asynchronous callbacks: mUid and mAccount feed the logout
 * payloads, userId feeds order creation, and result feeds token verification.
 */
public class ProxyPluginSDK {

	private String mUid;
	private String mAccount;
	private int loginNum;

	private static ProxyPluginSDK instance = null;

	private ProxyPluginSDK() {
	}

	/**
	 * Creates the instance lazily on the first call; later calls return the same object.
	 */
	public static ProxyPluginSDK getInstance() {
		if (instance == null) {
			instance = new ProxyPluginSDK();
		}
		return instance;
	}

	private String openid;

	public void init() {

	}

	/**
	 * Assigned only in onCreate, so initChannelSDK, SdkPay, showLimitGameDialog and onBackPressed
	 * all depend on onCreate having run first.
	 */
	private Activity mActivity;
	private String TAG = "Toutiao";

	/**
	 * HIOSDK is set up with appid and token from PlatformConfig, both defaulting to an empty
	 * string, before the privacy dialog, so it runs whether or not the user agrees.
	 */
	public void initChannelSDK() {
		HIOSDK.getInstance().setLogEnable(true);
		String appId = PlatformConfig.getInstance().getData("appid","");
		String token = PlatformConfig.getInstance().getData("token","");
		HIOSDK.getInstance().init(mActivity, appId, token, new HOaidSupport(mActivity));
		RocketCn.getInstance().showPrivacyDialog(mActivity, new IPrivacyListener() {
			@Override
			public void onPrivacyResult(boolean isAgreed) {
				// Declining only shows a toast and finishes the activity, so no init result code
				// is sent on that path.
				if (isAgreed) {
					//用户同意隐私协议，初始化sdk
					initAgree();
				} else {
					//用户不同意隐私协议，结束游戏
					Toast.makeText(mActivity, "需要接受隐私政策才能继续游戏", Toast.LENGTH_SHORT).show();
					mActivity.finish();
				}
			}
		});

		// Every successful logout, logout() included, reports code 7 here.
		RocketCn.getInstance().setLogoutCallback(new LogoutCallback() {
			@Override
			public void onLogout() {
				// The login flag is cleared before code 7 is sent, so a receiver that checks
				// PrileLorConfig already sees the logged-out state.
				PrileLorConfig.getInstance().setIsLogin(false);
				JSONObject logoutSuccessJS = new JSONObject();
				try {
					logoutSuccessJS.put("uid", mUid);
					logoutSuccessJS.put("account", mAccount);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JyslSDK.getInstance().getResultCallback().onResult(7, logoutSuccessJS);
			}
		});
	}

	/**
	 * 同意隐私声明后初始化千面sdk
	 */
	public void initAgree(){
		// The OAID fetch starts before the permission request; SDK init happens only inside the
		// listener, once both permissions are granted.
		AppUtils.getOaid(mActivity);//获取oaid
		RocketCn.getInstance().requestPermission(JyslSDK.getInstance().getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, new IPermissionReqListener() {
			@Override
			public void onPermissionRequest(boolean isAllGranted, @NonNull String[] permissions, int[] grantResults) {
				if (isAllGranted) {
					//权限通过，初始化sdk
					RocketCn.getInstance().init(x.app(),new InitCallback() {
						@Override
						public void onSuccess(InitResult initResult) {
							DcLogUtil.d("千面初始化成功"+initResult.toString());
							EventController.sendEvent("channelSDK_init_reslut", "event", DcDeviceUtil.getGUIDDeviceId(), "success");
							// Manual activation is reported only after a successful init.
							AppLog.manualActivate();
							PrileLorConfig.getInstance().setIsInit(true);
							final JSONObject initInfo = new JSONObject();
							try {
								// The payload is built inside the try, so if any put throws, the
								// code 1 callback is skipped and only the stack trace is printed.
								initInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
								initInfo.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
								initInfo.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
								initInfo.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
								JyslSDK.getInstance().getResultCallback().onResult(1, initInfo);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailed(String errorMessage) {
							DcLogUtil.d("千面初始化失败"+errorMessage);
							EventController.sendEvent("channelSDK_init_reslut", "event", DcDeviceUtil.getGUIDDeviceId(), "fail");
							Toast.makeText(JyslSDK.getInstance().getActivity(),errorMessage,Toast.LENGTH_SHORT).show();
							PrileLorConfig.getInstance().setIsInit(false);
							final JSONObject initFailInfo = new JSONObject();
							try {
								initFailInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
								initFailInfo.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
								initFailInfo.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
								initFailInfo.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
								JyslSDK.getInstance().getResultCallback().onResult(2, initFailInfo);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					// Any refused permission is handled like an init failure: the init flag is set
					// to false and code 2 is sent with the same four fields.
					Toast.makeText(JyslSDK.getInstance().getActivity(),"权限被拒绝，无法初始化",Toast.LENGTH_SHORT).show();
					PrileLorConfig.getInstance().setIsInit(false);
					final JSONObject initFailInfo = new JSONObject();
					try {
						initFailInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
						initFailInfo.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
						initFailInfo.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
						initFailInfo.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
						JyslSDK.getInstance().getResultCallback().onResult(2, initFailInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Stays 0 until a login succeeds; localpay sends it as a string, so an order made before login
	 * carries "0".
	 */
	private long userId;
	private UserInfoResult result;                  //登录成功后返回的包含token数据的result
	public void login() {
		DcLogUtil.d(TAG,"login up");
		//登陆
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				RocketCn.getInstance().login(JyslSDK.getInstance().getActivity(), new IAccountCallback<UserInfoResult>() {
					@Override
					public void onSuccess(@Nullable UserInfoResult results) {
						// result must be stored before loginVerifyToken runs, because that method
						// reads the access token from it; doGetVerifiedInfo reuses the same stored
						// value.
						result = results;
						userId = results.data.getExtraData().getUserId();
						DcLogUtil.d(TAG,"login success"); //登录成功
						loginVerifyToken();
					}

					@Override
					public void onFailed(@Nullable UserInfoResult exception) {//登陆失败
						DcLogUtil.d(TAG,"login fail");
						// A failed channel login reports code 4 with a message-only JSON.
						JyslSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
					}
				});
			}
		},1100);
	}

	/**
	 * Runs real-name verification with mode 0; on success it verifies the token saved by the last
	 * login again, so it needs a prior successful login. Failure is ignored. It is started from
	 * the confirm button of showLimitGameDialog.
	 */
	public void doGetVerifiedInfo(){
		RocketCn.getInstance().realNameVerify(JyslSDK.getInstance().getActivity(), 0, new IAccountCallback<UserInfoResult>() {
			@Override
			public void onSuccess(@Nullable UserInfoResult result) {
				//认证成功
				loginVerifyToken();
			}

			@Override
			public void onFailed(@Nullable UserInfoResult exception) {
				//认证失败
			}
		});
	}

	private void loginVerifyToken(){
		// A TreeMap keeps the parameters sorted by key; here it holds only accessToken.
		SortedMap<String, String> sortedMap = new TreeMap<String, String>();

		sortedMap.put("accessToken", result.data.getToken());

		DcHttp.url(HttpContract.SDK_AUTHLOGIN)
				.param(sortedMap)
				.post(new BaseJsonResponse() {
					@Override
					public void onSuccess(final JSONObject jsonObject) {
						DcLogUtil.d("loginVerifyToken", "onSuccess");

						// The reply is handled on the UI thread because the floating view and
						// MessageService both take the activity.
						JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
							public void run() {
								try {
									JSONObject data = jsonObject;
									DcPublicPlugin.getInstance().loginSuccessData(data);
									// user_id fills uid, account and new uid alike. A missing
									// user_id, token or openid throws, which skips every step
									// after it, setIsLogin(true) included; username uses
									// optString, so a missing one gives an empty string.
									PrileLorConfig.sUid = data.getString("user_id");
									PrileLorConfig.sAccount = data.getString("user_id");
									PrileLorConfig.sNewUid = data.getString("user_id");
									PrileLorConfig.sToken = data.getString("token");
									PrileLorConfig.sUserName = data.optString("username");


									mUid = PrileLorConfig.sUid;
									mAccount = PrileLorConfig.sAccount;

									GameReportHelper.onEventLogin("", true);//登录事件
									HashMap<String, Object> infos = new HashMap<>();
									infos.put("user_id", data.getString("user_id"));
									HIOSDK.getInstance().onEvent("USER_LOGIN", infos);
									// The openid stored here is what SdkPay later sends as
									// sdkOpenId.
									String openid = jsonObject.getString("openid");
									// 设置openid
									Appconfig.setSkdOpenId(openid);
									RocketCn.getInstance().showFloatingView(JyslSDK.getInstance().getActivity());
									PrileLorConfig.getInstance().setIsLogin(true);
									MessageService.getConnet(JyslSDK.getInstance().getActivity());

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

					}

					@Override
					public void onSuccess(JSONArray jsonObject) {

					}

					@Override
					public void onFail(JSONObject jsonObject) {
						DcLogUtil.e("loginVerifyToken", "onFaile msg: " + (jsonObject != null ?
								jsonObject.has("msg") ? jsonObject.optString("msg") : "" : ""));
						// Game_Type defaults to "h5". For h5 games a failed verification starts
						// login again, with the same 1100 ms delay; other game types get code 4.
						if (PlatformConfig.getInstance().getData("Game_Type","h5").equals("h5"))
							login();
						else
							JyslSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
					}

					@Override
					public void onMessage(String info) {
						ToastUtil.showToast(JyslSDK.getInstance().getActivity(), info);
					}

					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 * Success only shows a toast and clears the login flag. Failure clears the flag, sends code 8
	 * and, for h5 games, starts login again.
	 */
	public void logout() {
		//退出登陆
		RocketCn.getInstance().logout(JyslSDK.getInstance().getActivity(), new IAccountCallback<UserInfoResult>() {
			@Override
			public void onSuccess(@Nullable UserInfoResult result) {
				JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//登出成功
						Toast.makeText(JyslSDK.getInstance().getActivity(),
								"登出成功", Toast.LENGTH_LONG).show();
						DcLogUtil.d("tt sdk logout成功");
						PrileLorConfig.getInstance().setIsLogin(false);
						// Code 7 comes from the LogoutCallback set in initChannelSDK, which the SDK calls next.
					}
				});

			}

			@Override
			public void onFailed(@Nullable UserInfoResult exception) {
				JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {//登出失败
						Toast.makeText(JyslSDK.getInstance().getActivity(),
								"登出失败", Toast.LENGTH_LONG).show();
						PrileLorConfig.getInstance().setIsLogin(false);
						JSONObject logoutFailJS = new JSONObject();
						try {
							logoutFailJS.put("uid", mUid);
							logoutFailJS.put("account", mAccount);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JyslSDK.getInstance().getResultCallback().onResult(8, logoutFailJS);
						if (PlatformConfig.getInstance().getData("Game_Type","h5").equals("h5"))
							login();
					}
				});

			}
		});
	}


	public void localpay(final DcPayParam param) {
		// The server creates the order using userId. Its orderId is written into param, so SdkPay
		// sends the server's id as cpOrderId.
		ProxyPayPlugin.payOrderId(JyslSDK.getInstance().getActivity(), String.valueOf(userId), param, new PartnerController.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				param.setOrderID(data.optString("orderId"));
				// A missing payType defaults to 1. Types 1 and any unlisted value go to SdkPay,
				// while 2 and 3 do nothing in this method. For example, a reply {"orderId":"A1"}
				// pays through the SDK with order A1.
				int payType=data.optInt("payType",1);
				DcLogUtil.d("payType = "+payType);
				switch (payType) {
					case 1:
						SdkPay(param);
						break;
					case 2:
						break;
					case 3:
						break;
					default:
						SdkPay(param);
						break;
				}
			}

			@Override
			public void onFaile(String msg) {
				JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON(
						"{msg:'支付失败'}"));
			}
		});
	}

	public void SdkPay(final DcPayParam param) {
		// The payment callback address joins the partner id and the game package from
		// PlatformConfig as its last two path segments.
		String NotifyUri = "http://sdk.gamepay.example/partner/pay/" + PlatformConfig.getInstance().getData("JYSL_PARTNERID", "")+"/"+PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "");
		UnionPayInfo unionPayInfo = new UnionPayInfo();
		// The price is in yuan and is multiplied by 100 and rounded to get fen: 6.48 becomes 648.
		unionPayInfo.amount = Math.round(param.getPrice()*100);//金额，单位是分
		unionPayInfo.callbackUrl = NotifyUri;//回调地址
		unionPayInfo.cpOrderId = param.getOrderID();//订单号
		unionPayInfo.extraInfo = param.getExtension();//透传回去的参数可以放在这里
		unionPayInfo.productDesc = param.getProductDesc();//商品描述
		unionPayInfo.productId = param.getProductId();//商品id
		unionPayInfo.productName = param.getProductName();//商品名称
		unionPayInfo.sdkOpenId = Appconfig.getSdkOpenId();//登录时保存的openid
		// Uses mActivity, which is null unless onCreate has run.
		RocketCn.getInstance().unionPay(mActivity, unionPayInfo, new IPayCallback<RocketPayResult>() {
			@Override
			public void onSuccess(@Nullable RocketPayResult result) {
				// A null result on success, like a null one on failure, reports nothing to the
				// game.
				if (result != null){
					HashMap<String, Object> infos = new HashMap<>();
					infos.put("user_id", PrileLorConfig.sUid);
					infos.put("server_id", param.getServerId());
					infos.put("order_no", param.getOrderID());
					infos.put("pay_amount", param.getPrice());
					HIOSDK.getInstance().onEvent("USER_PAY", infos);
					// The checkout report takes the price rounded to whole yuan, so 6.48 is
					// reported as 6.
					GameReportHelper.onEventCheckOut("","","",0,true,"","¥",true,Math.round(param.getPrice()));
					JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON(
							"{msg:'支付成功'}"));
				}

			}

			@Override
			public void onFailed(@Nullable RocketPayResult exception) {
				if (exception!=null){
					JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON(
							"{msg:'支付失败'}"));
				}

			}
		});
	}

	public void onCreate(Bundle savedInstanceState) {
		// Caches the framework activity that the channel calls and dialogs later use; this must
		// come before initChannelSDK.
		mActivity = JyslSDK.getInstance().getActivity();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onNewIntent(Intent intent) {
	}

	private void upData(DcRoleParam roleinfo) {

	}

	public void enterGame() {
	}

	public void createRole() {
		// Reads PrileLorConfig.sRoleName and onCreateRoleInfo, which must be filled before this call.
		GameReportHelper.onEventCreateGameRole(PrileLorConfig.sRoleName);//创建角色事件

		HashMap<String, Object> infos = new HashMap<>();
		// The role id is sent under the key user_id, alongside the server id, for the CREATE_ROLE
		// event.
		infos.put("user_id", PrileLorConfig.onCreateRoleInfo.getRoleId());
		infos.put("server_id", PrileLorConfig.onCreateRoleInfo.getServerId());

		HIOSDK.getInstance().onEvent("CREATE_ROLE",infos);
	}

	public void roleUpLevel() {
		// Reports the level currently held in PrileLorConfig.sRoleLevel; callers update that field
		// first.
		GameReportHelper.onEventUpdateLevel(PrileLorConfig.sRoleLevel);
	}

	public void applicationOnCreate(Context context) {
	}

	private void showLimitGameDialog(String tipMsg, int gravity) {
		DcLogUtil.d(TAG, "未实名认证或未满18周岁禁止使用游戏服务---showLimitGameDialog");
		// Does nothing without a cached activity.
		if (mActivity == null) {
			return;
		}
		final GameDailog dialog = new GameDailog(mActivity);
		dialog.setCommitButtonMsgColor("prilelor_orange_FA9601");
		dialog.replaceResource("温馨提示", "确定", "");
		dialog.getMessageTextView().setText(tipMsg);
		dialog.getMessageTextView().setGravity(gravity);
		// Confirm starts real-name verification. The cancel button is hidden and the dialog can't
		// be cancelled, so confirm is the only visible choice.
		dialog.setDialogListener(new GameDailog.GameDialogListener() {

			@Override
			public void onclick() {
				DcLogUtil.e(TAG, "showLimitGameDialog---点击了确定");
				doGetVerifiedInfo();
			}

			@Override
			public void onCancelclick() {
				DcLogUtil.e(TAG, "showLimitGameDialog---点击了取消");
			}
		});
		dialog.setCancelable(false);
		dialog.setCancelButtonShow(false);
		dialog.show();
	}

	/**
	 * Always returns true, so the back press is taken here. Confirm finishes the activity, kills
	 * the process and exits; cancel only closes the dialog.
	 */
	public boolean onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("提示");
		builder.setMessage("您确定退出游戏吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mActivity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
		return true;
	}

	/**
	 * 千面权限管理回调
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		DcLogUtil.d(TAG,"千面：onRequestPermissionsResult");
		// Passes the request code, permissions and grant results from the activity to the SDK
		// component through dispatchPermissionResult, using the JyslSDK activity.
		IRocketCnApi accountApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
		accountApi.dispatchPermissionResult(JyslSDK.getInstance().getActivity(),requestCode,permissions,grantResults);
	}

	public void openIdCheck() {

	}
}
