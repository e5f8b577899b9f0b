/*
 * Adapts UCGameSdk to the ISDKApi interface, and pairs each SDK step with a call to the
 * aggregation server through LittleApiImp. init reads the game id and orientation from
 * JuHeToolUtils, starts the SDK and registers an event receiver. That receiver's subscribed
 * handlers turn SDK events into calls on the stored init, login and pay callbacks. A login event
 * carries a session id, which is exchanged with the server for a token and a channel user id. pay
 * reuses both: it first creates a server order, then hands that order's id, notify URL and
 * signature to the SDK, so init must run before login and login must succeed before pay or
 * submitGameData.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.alibaba.fastjson.JSON;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;
import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.JuHeLoginData;
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.middle.manager.LittleApiImp;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UCImp implements ISDKApi {

    private static UCImp imp;

    private static final String TAG = "UCImpTag";

    /**
     * Activity captured by init; logout, exit, pay and the UI-thread toasts all use it, so they
     * rely on init having run.
     */
    private Activity mActivity = null;

    /**
     * Server token from the last successful login, empty until then; it is sent with order
     * creation and game data reports. A login response without a token keeps the previous value.
     */
    private String accessToken = "";

    /**
     * Set by login and called by the login, logout and account-switch event handlers, so those
     * events assume login was called first.
     */
    private OnLoginCallback loginCallback = null;

    /**
     * Fixed channel number copied into each JuHeLoginData built on login success.
     */
    private int channelId = 11;

    /**
     * Kept from init so the asynchronous init success and failure events can answer the caller.
     */
    private IFlashCallback iFlashInitCallback;

    /**
     * Replaced on each pay call; the pay-cancel event reports to whichever callback was stored
     * last.
     */
    private IFlashCallback iFlashPayCallback;


    /**
     * Validates the channel config, builds the SDK parameters and starts the SDK; success is
     * reported later by the event 1 handler, not by this method.
     */
    @Override
    public void init(final Activity activity, final IFlashCallback iCallback, Bundle config) {
        String orientation = JuHeToolUtils.getOrientation();
        String gameId = JuHeToolUtils.getJuHeString("UcGameId");
        // If either config value is missing, init fails at once, before any field is set.
        if (orientation == null || gameId == null) {
            JuHeToolUtils.juHeToast(activity, "请配置渠道参数！");
            iCallback.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            return;
        }
        iFlashInitCallback = iCallback;
        mActivity = activity;
        ParamInfo paramInfo = new ParamInfo();
        // The game id must be a decimal string; Integer.parseInt throws NumberFormatException on
        // anything else, and that exception propagates out of init.
        paramInfo.setGameId(Integer.parseInt(gameId));
        // Only the exact string "1" selects portrait; "0", "2" or any other value gives landscape.
        if (orientation.equals("1")) {
            paramInfo.setOrientation(UCOrientation.PORTRAIT);
        } else {
            paramInfo.setOrientation(UCOrientation.LANDSCAPE);
        }

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", paramInfo);
        try {
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
            // Registration follows initSdk inside the same try, so if initSdk throws
            // AliLackActivityException the receiver is not registered and the caller gets
            // INIT_ERROR.
            UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            iCallback.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
        }
    }


    /**
     * 广播监听SDKEventKey
     */
    SDKEventReceiver receiver = new SDKEventReceiver() {

        // Completes the init flow started in init, passing the fixed string "success".
        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.v(TAG, "onInitSucc");
            iFlashInitCallback.onSuccess("success");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            Log.v(TAG, "onInitFailed" + data);
            // Passes the SDK's own failure text through as the message, with the INIT_ERROR code.
            iFlashInitCallback.onFailed(JUHE_RESULT.INIT_ERROR.code, data);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String data) {
            // Exchanges the SDK session id for server login data: the id is wrapped as {"sid":
            // data} and sent with the configured app id and channel. The result reaches
            // loginCallback asynchronously from the web callback.
            try {
                Log.d(TAG, "onLoginSucc: ");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sid", data);
                final int appId = ConfigManager.instance().getAppId();
                final int juheChannel = ConfigManager.instance().getJuheChannel();
                LittleApiImp.juheLogin(appId, juheChannel, jsonObject.toString(), null, null, new WebAPICallback() {
                    @Override
                    public void onSuccess(JSONObject responseObj) {
                        JSONObject data = new JSONObject();
                        try {
                            // getInt and getString throw JSONException when code or msg is absent,
                            // which ends in the JSON_EXCEPTION branch below.
                            int code = responseObj.getInt("code");
                            final String msg = responseObj.getString("msg");
                            Log.v(TAG, "login api" + msg);
                            if (code == 0) {
                                data = responseObj.getJSONObject("data");
                                // token is optional, but channelUserName and channelUserId are
                                // required; a response lacking either jumps to the JSONException
                                // branch.
                                if (data.has("token")) {
                                    accessToken = data.getString("token");
                                }
                                String userName = data.getString("channelUserName");
                                // This is the field that pay later sends as accountId.
                                userId = data.getString("channelUserId");
                                JuHeLoginData juHeLoginData = new JuHeLoginData();
                                juHeLoginData.setAccessToken(accessToken);
                                juHeLoginData.setCode(code);
                                juHeLoginData.setUserId(userId);
                                juHeLoginData.setUserName(userName);
                                juHeLoginData.setMsg(msg);
                                juHeLoginData.setChannelId(channelId);
                                // JuHeLoginData is serialized with fastjson, so the caller
                                // receives a JSON string, not the object.
                                loginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                            } else {
                                // A non-zero code shows the server message as a toast and fails
                                // with SERVER_ERROR. The toast is posted with runOnUiThread so it
                                // runs on the UI thread, whatever thread delivers the web
                                // callback.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JuHeToolUtils.juHeToast(mActivity, msg);
                                    }
                                });
                                Log.d(TAG, "==============" + msg + "    " + appId);
                                loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        Log.d(TAG, "==============" + errorMsg + statusCode + "    " + appId);
                        // Transport failures keep the error text but replace the status code with
                        // NETWORK_ERROR.
                        loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, errorMsg);
                    }
                });
            } catch (JSONException e) {
                // Reached only if building the sid request object fails.
                e.printStackTrace();
                loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String data) {
            Log.d(TAG, "onLoginFailed: " + data);
            // SDK login failures reach the caller with UC_ERROR and the SDK's text.
            loginCallback.onLoginFailed(JUHE_RESULT.UC_ERROR.code, data);
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Log.d(TAG, "onLogoutSucc: ");
            // Reports logout with an empty string; no server call is made.
            loginCallback.onLogoutSuccess("");
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            // Logged only; no callback is told.
            Log.d(TAG, "onLogoutFailed: ");
        }

        /**
         * 退出游戏回调方法,需要在该回调方法中执行退出游戏操作
         */
        @Subscribe(event = 15)
        private void onExit(String data) {
            Log.d(TAG, "onExit: " + data);
            JuHeToolUtils.juHeExitGame(mActivity);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String data) {
            // Logged only; no callback fires.
            Log.d(TAG, "onExitCanceled: " + data);
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo info) {
            // Order creation by the SDK is logged only; this handler reports no pay result.
            Log.d(TAG, "onCreateOrderSucc: " + info);
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo info) {
            Log.d(TAG, "onPayUserExit: " + info);
            // Reports the user leaving payment as PAY_CANCEL to the most recently stored pay
            // callback.
            iFlashPayCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
        }

        /**
         * 切换账号回调。
         */
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(final String data) {
            Log.d(TAG, "onAccountSwitchRequest: " + data);
            // An account switch request is reported to the login callback as a logout, the same
            // way as event 13.
            loginCallback.onLogoutSuccess("");
        }

    };

    /**
     * Channel user id set by the login success handler and sent as accountId when paying.
     */
    String userId;

    /**
     * Stores the callback before calling the SDK because the result arrives through the event 4 or
     * 5 handlers; only a synchronous exception is reported here.
     */
    @Override
    public void login(final Activity activity, final OnLoginCallback iCallback) {
        loginCallback = iCallback;
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
            iCallback.onLoginFailed(JUHE_RESULT.UC_ERROR.code, JUHE_RESULT.UC_ERROR.msg);
        }
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void logout() {
        Log.d(TAG, "调用logout1");
        try {
            // Uses the activity saved in init; any exception is logged, and the outcome arrives
            // through the event 13 and 14 handlers.
            UCGameSdk.defaultSdk().logout(mActivity, null);
            Log.d(TAG, "调用logout2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback iCallback) {
    }

    /**
     * Works in two steps: create an order on the server, then start SDK payment with the server's
     * order data. Failures of either step go to iCallback; the SDK's own payment events come
     * through the receiver.
     */
    @Override
    public void pay(final Context context, final PayInfo payInfo, final IFlashCallback iCallback) {
        iFlashPayCallback = iCallback;
        final int appId = ConfigManager.instance().getAppId();
        final int juheChannel = ConfigManager.instance().getJuheChannel();
        final String callbackInfo = payInfo.getExtraParam();
        final String amount = payInfo.getAmount();
        JSONObject jsonObject = new JSONObject();
        try {
            // accountId, signType, callbackInfo and amount are sent to the server here and sent
            // again to the SDK below.
            jsonObject.put("accountId", userId);
            jsonObject.put("signType", "MD5");
            jsonObject.put("callbackInfo", callbackInfo);
            jsonObject.put("amount", amount);
            LittleApiImp.createOrder(accessToken, payInfo, appId, juheChannel, jsonObject.toString(), new WebAPICallback() {
                @Override
                public void onSuccess(JSONObject info) {
                    try {
                        int code = info.getInt("code");
                        if (code == 0) {
                            JSONObject dataObject = info.getJSONObject("data");
                            // extension is a JSON object encoded as a string, so it is parsed a
                            // second time to reach sign.
                            String extension = dataObject.getString("extension");
                            JSONObject extensionObject = new JSONObject(extension);
                            String juheOrderId = dataObject.getString("juheOrderId");
                            String payCallbackUrl = dataObject.getString("payCallbackUrl");
                            String sign = extensionObject.getString("sign");

                            SDKParams sdkParams = new SDKParams();
                            sdkParams.put("callbackInfo", callbackInfo);                //透传参数
                            sdkParams.put("amount", amount);
                            sdkParams.put("accountId", userId);
                            sdkParams.put("signType", "MD5");
                            sdkParams.put("cpOrderId", juheOrderId);                    //游戏订单号
                            sdkParams.put("notifyUrl", payCallbackUrl);                 //cp服务器回调地址
                            sdkParams.put("sign", sign);                                //游戏服务器订单信息签名结果
                            Log.d(TAG, "开始支付: ");
                            UCGameSdk.defaultSdk().pay(mActivity, sdkParams);
                        } else {
                            final String msg = info.getString("msg");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeToast(mActivity, msg);
                                }
                            });
                            // A non-zero server code is passed to the caller unchanged, together
                            // with the server message, after the toast is posted.
                            iCallback.onFailed(code, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Catches any exception, not only JSON errors, from parsing through the
                        // SDK pay call, and reports all of them as JSON_EXCEPTION.
                        iCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    iCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        Log.d(TAG, "调用submitGameData上报 type=" + type);
        // Delegates the report to LittleApiImp with the saved activity and current token, so it
        // depends on init and login having run.
        LittleApiImp.submitGameData(type, mActivity, accessToken, gameData);
    }

    @Override
    public void exitGame() {
        try {
            // The result comes back through the event 15 and 16 handlers, and only the event 15
            // handler calls juHeExitGame.
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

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
        // Unregisters the receiver registered in init so that no further SDK events reach the
        // stored callbacks.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void initSplashChannel(IFlashCallback iFlashCallback, Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
