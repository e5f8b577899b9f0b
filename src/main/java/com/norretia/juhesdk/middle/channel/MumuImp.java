/*
 * Adapts the channel SDK reached through Api.getInstance() to the ISDKApi contract. All SDK
 * results come back through one HubAction registered in init. Its onInit completes init, its
 * onLogin exchanges the SDK uid and token with the juhe server, its onPay and onLogout relay to
 * stored callbacks, and its onQuit exits the game. login, logout, pay and exitGame only start SDK
 * actions and get their outcomes through that listener, so init must run first. onDestroy
 * unregisters the listener. mAccessToken from the juhe login is sent with createOrder and
 * submitGameData.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.common.Constants;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;
import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.JuHeLoginData;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.middle.manager.LittleApiImp;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.HubActionAdapter;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.GameEventType;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MumuImp implements ISDKApi {
    private static final String TAG = "MumuImp";

    /**
     * Goes only into the login result, through MumuImp.this.channelId; server calls use the local
     * channelId from ConfigManager instead.
     */
    private int channelId = 19;

    private Activity mActivity;
    private OnLoginCallback mLoginCallback;
    /**
     * Juhe server token, empty until onLogin's server exchange returns "token"; sent with orders
     * and game data.
     */
    String mAccessToken = "";
    /**
     * Kept so onDestroy unregisters the same listener instance that init registered.
     */
    private HubAction mAction;
    /**
     * Replaced on each pay; onPay reports to the most recent one.
     */
    private IFlashCallback mPayCallback;

    @Override
    public void getServerState(Activity activity, IFlashCallback payCallback) {

    }

    @Override
    public void login(Activity activity, OnLoginCallback loginCallback) {
        Log.d(TAG,"login: "+activity);
        mActivity = activity;
        mLoginCallback = loginCallback;
        // The SDK login is started on the UI thread; its result arrives in onLogin of mAction.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Api.getInstance().login(activity);
            }
        });
    }

    @Override
    public void logout() {
        Log.d(TAG,"logout: 1");
        // Without a stored activity (no init or login yet) nothing happens; otherwise the outcome
        // arrives in onLogout.
        if(null==mActivity) return;
        Log.d(TAG,"logout: 2");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Api.getInstance().logout(mActivity);
            }
        });

    }

    @Override
    public void initSplashChannel(IFlashCallback iFlashCallback, Activity activity) {

    }

    @Override
    public void init(Activity activity, final IFlashCallback cb, Bundle savedInstanceState){

        mActivity=activity;
        // The adapter base lets this anonymous class override only the events it handles.
        mAction = new HubActionAdapter(){
            @Override
            public void onInit(int errCode, String msg){
                Log.d(TAG,"onInit: code = "+errCode+" msg = "+msg);
                if(errCode == 0){
                    // Success is reported with an empty message, unlike MiImp's "success".
                    cb.onSuccess("");
                }else{
                    cb.onFailed(errCode, msg);
                }
            }
            @Override
            public void onLogin(int errCode, String msg, UserInfo userInfo){
                // userInfo is only read when errCode is 0.
                Log.d(TAG,"onLogin" +(errCode == 0 ? userInfo.toString() : "fail:" + errCode));
                if(errCode == 0){
                    JSONObject tokenJson=new JSONObject();
                    try {
                        tokenJson.put("userId", userInfo.getUid());
                        // The juhe server receives the SDK uid as userId and the SDK token as
                        // channelToken in one JSON string.
                        tokenJson.put("channelToken", userInfo.getToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int appId = ConfigManager.instance().getAppId();
                    int channelId = ConfigManager.instance().getJuheChannel();
                    LittleApiImp.juheLogin(appId,channelId,tokenJson.toString(),null,null,new WebAPICallback() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                int code = result.getInt("code");
                                String msg = result.getString("msg");
                                Log.v("JuheSdkImp",msg);
                                if(code == 0)
                                {
                                    JSONObject data = result.getJSONObject("data");
                                    // Without "token" in data, mAccessToken keeps its previous
                                    // value.
                                    if(data.has("token")){
                                        mAccessToken = data.getString("token");
                                    }

                                    // getString throws JSONException when either key is missing,
                                    // which the catch reports as JSON_EXCEPTION.
                                    String channelUserName = data.getString("channelUserName");
                                    String channelUserId = data.getString("channelUserId");

                                    JuHeLoginData userLoginData = new JuHeLoginData();
                                    userLoginData.setAccessToken(mAccessToken);
                                    userLoginData.setCode(code);
                                    userLoginData.setUserId(channelUserId);
                                    userLoginData.setUserName(channelUserName);
                                    userLoginData.setMsg(msg);
                                    userLoginData.setChannelId(MumuImp.this.channelId);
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

                }else{
                    // SDK login errors pass through with the SDK's own code and msg, while server
                    // errors are mapped to JUHE_RESULT codes.
                    mLoginCallback.onLoginFailed(errCode, msg);
                }
            }

            @Override
            public void onPay(int code, String msg, PayInfo payInfo){
                Log.d(TAG,"onPay: code = "+code);
                if(code == 0){
                    // Uses the callback stored by the last pay call; payment results arrive here,
                    // not in pay.
                    mPayCallback.onSuccess("success");
                }else{
                    mPayCallback.onFailed(code, msg);
                }
            }

            @Override
            public void onLogout(int errCode){
                Log.d(TAG,"onLogout 1");
                // The logout is delivered on the UI thread, and only once login has stored a
                // callback.
                if(mLoginCallback != null){
                    Log.d(TAG,"onLogout 2");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoginCallback != null) {
                                mLoginCallback.onLogoutSuccess("success");
                                Log.d(TAG, "onLogout 3");
                            }
                        }
                    });
                }
            }

            @Override
            public void onQuit(boolean realQuit){
                Log.d(TAG,"onQuit"+realQuit);
                // Only a real quit exits; false leaves the game running.
                if(realQuit){
                    if(mActivity == null)return;
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
            }

            @Override
            public void onIsShowingSdkUi(boolean isShowingSdkUi){
                if(isShowingSdkUi) {
                    Log.d(TAG,"sdk UI \u6b63\u5728\u5c55\u793a");
                } else {
                    Log.d(TAG,"sdk UI \u5df2\u7ecf\u9690\u85cf");
                }
            }

        };

        // The listener is registered before init so the init result has a receiver.
        Api.getInstance().register(mAction);
        Api.getInstance().setDebugMode(false);
        Api.getInstance().init(activity);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void pay(final Context context, final com.norretia.juhesdk.middle.data.PayInfo payInfo, final IFlashCallback payCallback) {
        // Stored for onPay, which receives the SDK payment result.
        mPayCallback = payCallback;
        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        // The juhe server order comes first; its response supplies the order id and the notify URL
        // for the SDK payment.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, channelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int code = result.getInt("code");
                    if (code == 0) {
                        JSONObject data = result.getJSONObject("data");
                        String juheOrderId = data.getString("juheOrderId");
                        // payCallbackUrl becomes the SDK notify URL, so payment notices go to the
                        // URL the juhe server chose.
                        String backUrl = data.getString("payCallbackUrl");

                        // amount in fen
                        int money = (int) Math.round(Double.parseDouble(payInfo.getAmount()) * 100);
                        // The amount above is rounded, not truncated: "0.29" times 100 gives
                        // 28.999999999999996, and rounding yields 29. A non-numeric amount throws
                        // and the catch below reports it to payCallback. With one item, unit price, order
                        // total and actual price are all the same value.
                        PayInfo pInfo = new PayInfo();
                        // juheOrderId serves as both game order id and reserved value, so either
                        // field ties the SDK payment back to the juhe order.
                        pInfo.setGameOrderId(juheOrderId);//游戏的订单Id
                        pInfo.setGoodsId(payInfo.getProductId());//商品ID
                        pInfo.setGoodsName(payInfo.getProductName());//商品名称
                        pInfo.setGoodsCount(1);//商品数量
                        pInfo.setGoodsPrice(money); //商品单价 单位：分
                        pInfo.setOrderPrice(money);//订单总金额 单位：分
                        pInfo.setActualPrice(money);//实际支付金额 单位：分
                        pInfo.setCurrency("CNY");//支付货币
                        pInfo.setNotifyUrl(backUrl);//游戏服务器异步通知回调url
                        pInfo.setReserved(juheOrderId);//游戏附加参数
                        // context must be an Activity, or the cast throws and the catch reports
                        // JSON_EXCEPTION; the payment result comes back through onPay.
                        Api.getInstance().pay((Activity) context, pInfo);
                    } else {
                        String msg = result.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        // A non-zero server code shows its msg as a toast and reports
                        // NETWORK_ERROR with that msg.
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
        // mAction is null when init never ran, and then there is nothing to unregister.
        if (mAction != null) {
            Api.getInstance().unregister(mAction);
        }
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
        // The juhe server is informed first, then the same data goes to the SDK as a game event.
        LittleApiImp.submitGameData(submitType,mActivity,mAccessToken,gameData);
        // LOGIN_SUCCESS is the default, so a submitType matching none of LOGIN, CREATE or LEVELUP
        // is sent as a login event.
        GameEventType type = GameEventType.LOGIN_SUCCESS;

        if (submitType == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            type = GameEventType.LOGIN_SUCCESS;
        } else if (submitType == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            type = GameEventType.ROLE_CREATE_SUCCESS;
        } else if (submitType == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            type = GameEventType.ROLE_UPGRADE;
        }
        GameEventInfo.GameEventInfoBuilder builder = new GameEventInfo.GameEventInfoBuilder()
                .roleId(gameData.getRoleId())
                .roleName(gameData.getRoleName())
                .serverId(gameData.getServerId())
                .serverName(gameData.getServerName());
        builder.eventType(type).roleLevel(gameData.getRoleLevel()).build();
        // The event carries role id, name, level and server id and name from gameData.
        Api.getInstance().uploadGameEventInfo(mActivity, builder.build());
    }

    @Override
    public void exitGame() {
        Log.d(TAG,"exitGame 1");
        // Nothing happens before init or login has stored an activity; otherwise the SDK's answer
        // arrives in onQuit, which exits only on a real quit.
        if(null==mActivity) return;
        Log.d(TAG,"exitGame 2");
        Api.getInstance().quit(mActivity);

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

}
