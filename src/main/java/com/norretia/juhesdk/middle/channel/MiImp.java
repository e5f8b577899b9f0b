/*
 * Adapts the MiCommplatform (Xiaomi game) SDK to the ISDKApi contract. init shows a privacy dialog
 * until the user has agreed once, tells MiCommplatform the user agreed, and then reports init
 * success. login hands control to miLogin; because this class is the OnLoginProcessListener, the
 * result returns through finishLoginProcess, which exchanges the Xiaomi session with the juhe
 * server. The token that exchange returns is kept in mAccessToken and sent later by pay and
 * submitGameData. pay first creates a juhe order on the server, then starts miUniPay with the
 * returned ids, so init must run first and login must succeed before pay or submitGameData have a
 * token.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.common.Constants;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;
import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.JuHeLoginData;
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.middle.manager.LittleApiImp;
import com.norretia.juhesdk.middle.view.JuheXieYiCallback;
import com.norretia.juhesdk.middle.view.JuheXieYiDialog;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MiImp implements ISDKApi, OnLoginProcessListener {

	private static final String TAG = "xiaomiimp";

    /**
     * Goes only into the login result, through MiImp.this.channelId; pay and finishLoginProcess
     * declare a local channelId read from ConfigManager that shadows this field for server calls.
     */
    private int channelId = 14;
	/**
	 * Juhe server token, empty until a juhe login whose data holds "token"; sent with createOrder
	 * and submitGameData.
	 */
	String mAccessToken = "";
	/**
	 * Set by both init and login; used for UI-thread toasts, exiting and game data reporting.
	 */
	Activity mActivity;
	/**
	 * Set only in login; finishLoginProcess calls it without a null check, so login must come
	 * before any Xiaomi login result.
	 */
	OnLoginCallback mLoginCallback;
	/**
	 * Kept so the dialog's agree callback, which runs later, can report init success.
	 */
	IFlashCallback iFlashCallbackInit;
	/**
	 * This activity's preferences holding the "xm" flag; set in init and written when the user
	 * agrees.
	 */
	SharedPreferences sp;
	@Override
	public void showUserCenter() {

	}

	@Override
	public void switchAccount(Activity activity) {

	}

	@Override
	public void showContact(String roleId, String roleName, String serverId, String serverName) {

	}

	@Override
	public void getServerState(Activity activity, IFlashCallback payCallback) {

	}

	@Override
	public void login(Activity activity, OnLoginCallback loginCallback) {
		Log.d(TAG, "login");
		mLoginCallback = loginCallback;
		mActivity = activity;
		// Passing this routes the Xiaomi result to finishLoginProcess below.
		MiCommplatform.getInstance().miLogin(activity,this);

	}

	@Override
	public void logout() {
		// Only notifies the game and makes no Xiaomi SDK call; mLoginCallback is set only by
		// login, so before it there is no one to tell.
		if (mLoginCallback != null) {
			mLoginCallback.onLogoutSuccess("success");
		}
	}

	@Override
	public void initSplashChannel(IFlashCallback iFlashCallback, Activity activity) {

	}

	@Override
	public void init(Activity activity, IFlashCallback iFlashCallback, Bundle savedInstanceState) {
		iFlashCallbackInit = iFlashCallback;
		mActivity = activity;

		// Activity.getPreferences is scoped to this activity's class, so the flag is only seen
		// when init gets the same activity class.
		sp = activity.getPreferences(Context.MODE_PRIVATE);
		// privacy agreement dialog is shown until the user has agreed once
		boolean showXieYi = sp.getBoolean("xm",true);

		int appId = ConfigManager.instance().getAppId();
		int juheChannel = ConfigManager.instance().getJuheChannel();
		String url;
		// Debug builds build the policy URL on DEBUG_SERVER_URL, others on SERVER_URL; appId and
		// juhe channel go in as query values.
		if(ConfigManager.instance().getIsDebug())
			url = String.format(Constants.DEBUG_SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,juheChannel);
		else
			url = String.format(Constants.SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,juheChannel);
		Log.d(TAG,"init");
		if(showXieYi)
		{
			// The dialog is created and shown on the UI thread whatever thread init is called on.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JuheXieYiDialog juheXieYiDialog = new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
						@Override
						public void onSuccess(String msg) {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// commit writes the flag synchronously before the SDK is told
									// and init is reported, so the next init takes the else branch
									// and skips the dialog.
									sp.edit().putBoolean("xm",false).commit();
									MiCommplatform.getInstance().onUserAgreed(mActivity);
									iFlashCallbackInit.onSuccess("success");
								}
							});
						}

						@Override
						public void onFailure(String msg) {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Declining exits the game; iFlashCallbackInit is not called
									// on this path.
									JuHeToolUtils.juHeExitGame(mActivity);
								}
							});
						}
					});
					juheXieYiDialog.show();
				}
			});
		}
		else
		{
			// Agreement is already recorded, so the SDK is told at once and init succeeds
			// synchronously on the caller's thread.
			MiCommplatform.getInstance().onUserAgreed(mActivity);
			iFlashCallback.onSuccess("success");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
	}

	@Override
	public void onBackPressed(Activity activity) {
	}

	@Override
	public void pay(Context context, PayInfo payModel, IFlashCallback flashCallback) {
		Log.d(TAG,"pay");
		int appId = ConfigManager.instance().getAppId();
		int channelId = ConfigManager.instance().getJuheChannel();
		// Sends mAccessToken from the last juhe login; the response data must hold juheOrderId and
		// channelGoodsId for the Xiaomi purchase.
		LittleApiImp.createOrder(mAccessToken, payModel, appId, channelId, null, new WebAPICallback() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					int code = result.getInt("code");
					// Only server code 0 starts a purchase; any other code shows the server msg as
					// a toast and reports NETWORK_ERROR with that msg.
					if (code == 0) {
						JSONObject data = result.getJSONObject("data");
						String juheOrderId = data.getString("juheOrderId");
						String channelGoodsId = data.getString("channelGoodsId");

						MiBuyInfo miBuyInfo = new MiBuyInfo();
						miBuyInfo.setCpOrderId(juheOrderId);//订单号唯一
						miBuyInfo.setProductCode(channelGoodsId);//唯一对应商品id
						miBuyInfo.setCount(1);
						// context must be an Activity; any other type throws ClassCastException,
						// which the catch below reports as JSON_EXCEPTION.
						MiCommplatform.getInstance().miUniPay((Activity)context, miBuyInfo, new OnPayProcessListener() {

							@Override
							public void finishPayProcess(int code) {
								// 0 is success and -12/-18004 a cancel; every other code is a
								// failure with the Xiaomi code appended.
								switch (code) {
									case 0://购买成功
										Log.d(TAG,"\u8d2d\u4e70\u6210\u529f");
										flashCallback.onSuccess("success");
										break;
									case -12:
									case -18004://取消购买
										Log.d(TAG,"\u53d6\u6d88\u8d2d\u4e70");
										flashCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code,JUHE_RESULT.PAY_CANCEL.msg);
										break;
									case -18003://购买失败
										Log.d(TAG,"\u8d2d\u4e70\u5931\u8d25");
										// For example, code -18003 gives
										// onFailed(XIAOMI_ERROR.code, XIAOMI_ERROR.msg +
										// ":-18003").
										flashCallback.onFailed(JUHE_RESULT.XIAOMI_ERROR.code,JUHE_RESULT.XIAOMI_ERROR.msg+":"+code);
										break;
									case -18006://正在执行，不要重复操作
										Log.d(TAG,"\u6b63\u5728\u6267\u884c\uff0c\u4e0d\u8981\u91cd\u590d\u64cd\u4f5c");
										flashCallback.onFailed(JUHE_RESULT.XIAOMI_ERROR.code,JUHE_RESULT.XIAOMI_ERROR.msg+":"+code);
										break;
									case -102://您还没有登录，请先登录
										Log.d(TAG,"\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55");
										flashCallback.onFailed(JUHE_RESULT.XIAOMI_ERROR.code,JUHE_RESULT.XIAOMI_ERROR.msg+":"+code);
										break;
									case -18005://您已经购买过，无需购买
										Log.d(TAG,"\u60a8\u5df2\u7ecf\u8d2d\u4e70\u8fc7\uff0c\u65e0\u9700\u8d2d\u4e70");
										flashCallback.onFailed(JUHE_RESULT.XIAOMI_ERROR.code,JUHE_RESULT.XIAOMI_ERROR.msg+":"+code);
										break;
									default:
										flashCallback.onFailed(JUHE_RESULT.XIAOMI_ERROR.code,JUHE_RESULT.XIAOMI_ERROR.msg+":"+code);
										break;
								}
							}
						});//miUnipay is the uniform pay interface
					} else {
						String msg = result.getString("msg");
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								JuHeToolUtils.juHeToast(mActivity, msg);
							}
						});
						flashCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					flashCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				// Transport failure; the server's msg is passed on under NETWORK_ERROR.
				flashCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
			}
		});
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void submitGameData(GameData gameData, int submitType) {
		// Reported to the juhe server with the current token, which is empty before a juhe login.
		LittleApiImp.submitGameData(submitType,mActivity,mAccessToken,gameData);
	}

	@Override
	public void exitGame() {
		// Nothing happens before init or login has stored an activity.
		if(null==mActivity) return;

		MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
			@Override
			public void onExit(int code) {
				// Only code 10001 exits the game; any other code leaves it running.
				if (code == 10001) {
					JuHeToolUtils.juHeExitGame(mActivity);
				}
			}
		});
	}

	@Override
	public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
		// On code 0 the Xiaomi session id and uid go to the juhe server. A failed (-102) or cancelled
		// (-12) login is reported to mLoginCallback with the Xiaomi code appended.
		if(code  ==  0){
			JSONObject tokenJson=new JSONObject();
			// A failing put is only printed, so the request goes out with whichever fields were
			// set.
			try {
				tokenJson.put("session",miAccountInfo.getSessionId());
				tokenJson.put("uid",miAccountInfo.getUid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			int appId = ConfigManager.instance().getAppId();
			int channelId = ConfigManager.instance().getJuheChannel();
			LittleApiImp.juheLogin(appId,channelId,tokenJson.toString(),null,null,new WebAPICallback() {
				@Override
				public void onSuccess(JSONObject result) {
					try {
						// This code is the server's and shadows the Xiaomi code of the enclosing
						// method.
						int code = result.getInt("code");
						String msg = result.getString("msg");
						Log.d(TAG,msg);
						if(code == 0)
						{
							JSONObject data = result.getJSONObject("data");
							// Without "token" in data, mAccessToken keeps its previous value and
							// that value goes into the login result.
							if(data.has("token")){
								mAccessToken = data.getString("token");
							}

							// getString throws JSONException when either key is missing, which the
							// catch reports as JSON_EXCEPTION.
							String channelUserName = data.getString("channelUserName");
							String channelUserId = data.getString("channelUserId");

							JuHeLoginData userLoginData = new JuHeLoginData();
							userLoginData.setAccessToken(mAccessToken);
							userLoginData.setCode(code);
							userLoginData.setUserId(channelUserId);
							userLoginData.setUserName(channelUserName);
							userLoginData.setMsg(msg);
							userLoginData.setChannelId(MiImp.this.channelId);
							// The login data goes to the game as fastjson text with channelId 14.
							mLoginCallback.onLoginSuccess(JSON.toJSONString(userLoginData));
						}
						else {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									JuHeToolUtils.juHeToast(mActivity, msg);
								}
							});
							mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
				}
			});
		} else if(-102  == code){  //登录失败
			Log.d(TAG, "finishLoginProcess: \u767b\u5f55\u5931\u8d25,code="+code);
			mLoginCallback.onLoginFailed(JUHE_RESULT.XIAOMI_ERROR.code, JUHE_RESULT.XIAOMI_ERROR.msg+":"+code);
		}else if(-12  == code){  //取消登录

			Log.d(TAG, "finishLoginProcess: \u53d6\u6d88\u767b\u5f55,code="+code);
			mLoginCallback.onLoginFailed(JUHE_RESULT.XIAOMI_ERROR.code, JUHE_RESULT.XIAOMI_ERROR.msg+":"+code);
		}else if(-18006  == code){  //正在执行，请不要重复操作
			Log.d(TAG, "finishLoginProcess: \u6b63\u5728\u6267\u884c\uff0c\u8bf7\u4e0d\u8981\u91cd\u590d\u64cd\u4f5c,code="+code);
		}
	}
}
