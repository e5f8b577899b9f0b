/*
 * Connects the SharkOpenPlatform SDK to the ISDKApi interface, so the aggregation layer can drive
 * it like any other channel. init must run first: it stores the Activity and init callback, shows
 * a privacy dialog on first launch, and only after the user agrees tells the platform and reports
 * init success. login gets a uid and session from the platform, exchanges them with the
 * aggregation server through LittleApiImp.juheLogin, and keeps the returned token and the uid in
 * fields. pay, submitGameData and exitGame then reuse that token, uid and stored Activity, while
 * most lifecycle hooks are left empty.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blackshark.gamecenter.sdk.OnLoginProcessListener;
import com.blackshark.gamecenter.sdk.OnPayProcessListener;
import com.blackshark.gamecenter.sdk.SharkOpenPlatform;
import com.blackshark.gamecenter.sdk.entry.GameRoleInfo;
import com.blackshark.gamecenter.sdk.entry.SharkAccountInfo;
import com.blackshark.gamecenter.sdk.entry.SharkBuyInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-instance session state that init and login write and that pay, submitGameData and
 * exitGame read, so calling pay or submitGameData before a successful login sends empty strings
 * for the token and uid.
 */
public class HeiShaImp implements ISDKApi {

   /**
    * Activity-scoped preferences created in init, holding the "heishachannel" flag that records
    * the privacy agreement.
    */
   private SharedPreferences sp;
   /**
    * Set only in init; submitGameData and exitGame return early while it is null, and the failure
    * toasts in login and pay post to it.
    */
   private Activity mActivity;
   /**
    * Kept so logout can report to the last login's callback; the server callbacks inside login use
    * the parameter instead.
    */
   private  OnLoginCallback mLoginCallback;
   private  IFlashCallback mInitCallback;
    /**
     * Aggregation server token from the last successful login, empty until then; if the server's
     * data has no token the previous value is kept. It is sent with order creation and game data.
     */
    String mAccessToken = "";

    /**
     * Reported as channelId in the JuHeLoginData this class builds, separate from the configured
     * juhe channel that is sent to the server.
     */
    private int channelId = 17;
    /**
     * Platform uid, set as soon as platform login succeeds, even if the later server exchange
     * fails; pay puts it in both the order JSON and the SharkBuyInfo.
     */
    String mUid="";


    @Override
    public void initSplashChannel(IFlashCallback initCallback, Activity activity) {

    }

    @Override
    public void login(Activity activity, OnLoginCallback loginCallback) {
        // Stored before the platform call, so logout can reach it even while login is still
        // pending.
        this.mLoginCallback = loginCallback;
        // The platform login is started from the UI thread; the listener runs whenever the
        // platform finishes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharkOpenPlatform.getInstance().login(activity, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int errorCode, SharkAccountInfo sharkAccountInfo) {
                        if (errorCode==0) {
                            // Session and uid are packed into a JSON string and passed as channel
                            // data for the server to check; a put failure is only logged, and the
                            // partial object is still sent.
                            JSONObject json = new JSONObject();
                            mUid = sharkAccountInfo.getUid();
                            try {
                                json.put("session", sharkAccountInfo.getSession());
                                json.put("uid", mUid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // A reply with code 0 yields a login success carrying the server's
                            // token and channel user fields. A non-zero code shows the server msg
                            // as a toast and reports SERVER_ERROR. A missing code, msg, data or
                            // user field reports JSON_EXCEPTION, and a transport failure reports
                            // NETWORK_ERROR.
                            LittleApiImp.juheLogin(ConfigManager.instance().getAppId(), ConfigManager.instance().getJuheChannel(), json.toString(), null, null, new WebAPICallback() {
                                @Override
                                public void onSuccess(JSONObject resultJson) {
                                    JSONObject data = new JSONObject();
                                    try {
                                        int code = resultJson.getInt("code");
                                        String msg = resultJson.getString("msg");
                                        Log.v("JuheSdkImp",msg);
                                        if (code == 0) {
                                            data = resultJson.getJSONObject("data");
                                            // The token is optional, but channelUserName and
                                            // channelUserId are required: getString throws
                                            // JSONException if either is absent, which lands in
                                            // the catch below.
                                            if (data.has("token"))
                                                mAccessToken = data.getString("token");
                                            String usrName = data.getString("channelUserName");
                                            String usrId = data.getString("channelUserId");

                                            // The success payload is this bean serialized by
                                            // fastjson, so its property names form the JSON handed
                                            // to the game.
                                            JuHeLoginData juHeLoginData = new JuHeLoginData();
                                            juHeLoginData.setAccessToken(mAccessToken);
                                            juHeLoginData.setCode(code);
                                            juHeLoginData.setUserId(usrId);
                                            juHeLoginData.setUserName(usrName);
                                            juHeLoginData.setMsg(msg);
                                            juHeLoginData.setChannelId(channelId);

                                            loginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                                        }
                                        else {
                                            // The toast is posted to the UI thread, while the
                                            // failure callback is invoked directly on whatever
                                            // thread delivered the reply.
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    JuHeToolUtils.juHeToast(mActivity,msg);
                                                }
                                            });
                                            loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code,msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code,JUHE_RESULT.JSON_EXCEPTION.msg);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code,msg);
                                }
                            });
                        }
                        else {
                            // Any platform result other than zero ends login here; for example,
                            // code 5 yields HEISHA_ERROR's msg followed by ":5".
                            loginCallback.onLoginFailed(JUHE_RESULT.HEISHA_ERROR.code,JUHE_RESULT.HEISHA_ERROR.msg+":"+errorCode);
                        }

                    }
                });
            }
        });
        
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void getServerState(Activity activity, IFlashCallback flashCallback) {

    }

    @Override
    public void logout() {
        // Nothing is called on the platform: logout only reports success to the callback saved by
        // the last login, and does nothing if login was never called.
        if( mLoginCallback != null )
            mLoginCallback.onLogoutSuccess("success");
    }

    @Override
    public void init(final Activity activity, IFlashCallback initCallback, Bundle saveInstanceState) {
        this.mActivity = activity;
        this.mInitCallback = initCallback;
        // getPreferences keys the file by the Activity's class, so the agreement flag carries over
        // only to init calls made with the same Activity class.
        sp = activity.getPreferences(activity.MODE_PRIVATE);
        // Defaults to true, so a fresh install or cleared data shows the dialog again.
        boolean isFirst = sp.getBoolean("heishachannel", true);

        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        String url = "";
        // The debug flag picks the server base, and appId and juheChannel fill the query; for
        // example, appId 1001 and channel 17 give privacyPolicy.html?appId=1001&channelId=17.
        if(ConfigManager.instance().getIsDebug()){
            url = String.format(Constants.DEBUG_SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId, juheChannel);
        }else{
            url = String.format(Constants.SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId, juheChannel);
        }

        Log.v("heishachannel","init");

        // show the privacy policy dialog until the user has agreed once
        if (isFirst) {
            // The copy goes into a final local because url is reassigned above, and the anonymous
            // Runnable can only capture an effectively final variable.
            final String privacyUrl = url;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Agreeing stores false under "heishachannel" and continues init. Refusing
                    // exits the game, so in that case the init callback is never called.
                    new JuheXieYiDialog(activity, privacyUrl, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String msg) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // commit writes synchronously before platform init runs, so
                                    // the flag is on disk even if the app stops right after.
                                    sp.edit().putBoolean("heishachannel", false).commit();
                                    heishaSdkInit();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });
                        }
                    }).show();
                }
            });
        } else {

            heishaSdkInit();
        }


    }

    private void heishaSdkInit() {
        // Relies on mActivity and mInitCallback set by init; it tells the platform the user
        // agreed, then reports init success without waiting for any platform result.
        SharkOpenPlatform.getInstance().onUserAgreed(mActivity);
        mInitCallback.onSuccess("init success");
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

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
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void pay(Context activity, PayInfo data, IFlashCallback payCallback) {
        // Creates an order on the aggregation server first, then hands the signed order to the
        // platform's payment flow, reporting to payCallback exactly once per path shown.
        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        String heishaAppId=JuHeToolUtils.getJuHeString("HEISHA_APPID");

        // The amount string is scaled to hundredths and rounded to the nearest fen, so "6.5"
        // becomes 650 and "2.10" becomes 210. A null or non-numeric amount throws here, before any
        // order is created.
        int price = Math.round(Float.parseFloat(data.getAmount())*100);

        // The order request carries the channel's own app id, the product, the amount in fen, the
        // uid and a fixed quantity of 1; a put failure is only logged.
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", heishaAppId);
            json.put("product_code", data.getProductId());
            json.put("product_body", data.getProductName());
            json.put("product_detail", data.getProductName());
            json.put("total_amount", price);
            json.put("uid", mUid);
            json.put("buyNum", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply must have code 0 and a data.extension that is itself a JSON string holding
        // sign, time_start, time_expire and notify_url. A missing field or bad JSON reports
        // JSON_EXCEPTION, and a non-zero code toasts the server msg and reports it as
        // NETWORK_ERROR.
        LittleApiImp.createOrder(mAccessToken, data, appId, juheChannel,  json.toString(), new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject resultJson) {

                try {
                    int code = resultJson.getInt("code");
                    if (code == 0) {
                        JSONObject jsonObject = resultJson.getJSONObject("data");
                        String juheOrderId = jsonObject.getString("juheOrderId");
                        String extension = jsonObject.getString("extension");

                        JSONObject exJson = new JSONObject(extension);

                        String  sign = exJson.getString("sign");
                        String  timeStart = exJson.getString("time_start");
                        String  timeExpire = exJson.getString("time_expire");
                        String  notifyUrl = exJson.getString("notify_url");

                        // The purchase model reuses the app id, price and uid from the order
                        // request. The aggregation order id serves as both order id and extension,
                        // and the server-issued sign is passed through unchanged.
                        SharkBuyInfo model = new SharkBuyInfo();
                        model.setAppId(heishaAppId);
                        model.setProductId(data.getProductId());
                        model.setProductName(data.getProductName());
                        model.setProductDesc(data.getProductName());
                        model.setOrderId(juheOrderId);
                        model.setPrice(price);
                        model.setBuyNum(1);
                        model.setPayNotifyUrl(notifyUrl);
                        model.setTimeStart(timeStart);
                        model.setTimeExpire(timeExpire);
                        model.setUid(mUid);
                        model.setExtension(juheOrderId);
                        model.setSign(sign);

                        // The Context is cast to Activity, so pay must be given an Activity;
                        // otherwise a ClassCastException is thrown here and the catch below
                        // reports it as JSON_EXCEPTION.
                        SharkOpenPlatform.getInstance().uniPay((Activity)activity, model, new OnPayProcessListener() {
                            @Override
                            public void finishPayProcess(int errorCode) {
                                // 0 is reported as success, 1 as PAY_CANCEL, and any other code as
                                // HEISHA_ERROR with the code appended. Success here means only
                                // that the platform flow finished; this method makes no further
                                // server check.
                                if (errorCode != 0) {
                                    if (errorCode == 1) {
                                        payCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
                                    } else {
                                        payCallback.onFailed(JUHE_RESULT.HEISHA_ERROR.code, JUHE_RESULT.HEISHA_ERROR.msg+":"+errorCode);
                                    }
                                } else {
                                    payCallback.onSuccess("success");
                                }
                            }
                        });
                    } else {
                        String msg = resultJson.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity,msg);
                            }
                        });
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });

    }

    @Override
    public void submitGameData(GameData gameData, int submitType) {
        // Before init there is no Activity, so the data is dropped silently and is sent neither to
        // the server nor to the platform.
        if (mActivity == null) {
            return;
        }
        // The data goes first to the aggregation server with the current token, then to the
        // platform as role info.
        LittleApiImp.submitGameData(submitType, mActivity, mAccessToken, gameData);

        GameRoleInfo model = new GameRoleInfo();
        model.setRoleId(gameData.getRoleId());
        model.setRoleName(gameData.getRoleName());
        model.setRoleLevel(gameData.getRoleLevel());
        // Battle points fill the role power, and the zone id and name are sent as empty strings.
        model.setRolePower(gameData.getBattlePoint());
        model.setRoleServerId(gameData.getServerId());
        model.setRoleServerName(gameData.getServerName());
        model.setRoleZoneId("");
        model.setRoleZoneName("");
        SharkOpenPlatform.getInstance().submitRoleInfo(mActivity,model);
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void exitGame() {
        if (mActivity == null) {
            return;
        }

        // Only result 2 from the platform's exit flow closes the game; every other result is just
        // logged and the game keeps running.
        SharkOpenPlatform.getInstance().appExit(mActivity, errorCode -> {
            Log.e("errorCode===", errorCode+"");
            if (errorCode == 2){
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });

    }
}
