/*
 * Bridges the aggregation layer's ISDKApi calls to a channel game platform: init reads the channel
 * app key and starts the platform, login runs the platform login and then checks its token with
 * the aggregation server, and pay creates a server order before passing its extension string to
 * the platform's pay manager. Login and pay share state through fields: login stores playerId,
 * userId and the server-issued accessToken, which pay and submitGameData send later. mainActivity
 * is set only by a successful init and is the Activity used for toasts, payment and quitting, so
 * init must run before login's error path, pay or exitGame. Most lifecycle hooks are empty.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GamePayCallBack;
import com.gionee.gamesdk.floatwindow.GamePayManager;
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.gionee.gameservice.ui.QuitGameCallback;
import com.gionee.gsp.GnEFloatingBoxPositionModel;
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

public class AmigoPlayImp implements ISDKApi {

    /**
     * Set by login and used by the nested server callback and by logout; stays null until login is
     * called.
     */
    private OnLoginCallback loginCallback = null;
    /**
     * Holds the latest pay callback; pay itself reports through its callback parameter.
     */
    private IFlashCallback iFlashCallback = null;
    /**
     * Set only when init finds an app key; used for toasts, payment and the quit dialog.
     */
    private Activity mainActivity = null;
    /**
     * Server-issued token, empty until a login response's data has a token field; sent with orders
     * and game data. A later login whose response has no token keeps the previous value.
     */
    private String accessToken = "";
    /**
     * Channel app key read in init; null when the key is not configured.
     */
    private String apiKey;
    /**
     * Platform user id from the last successful platform login, sent in pay's order payload; null
     * before that.
     */
    private String userId;
    /**
     * Platform player id from the last successful platform login, sent to the server at login and
     * in pay's order payload.
     */
    private String playerId;
    /**
     * Fixed channel id reported in every successful login result.
     */
    private int channelId = 6;
    private static AmigoPlayImp imp;


    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {
        // A null key means the channel is not configured, so init fails instead of starting the
        // platform.
        String key = JuHeToolUtils.getJuHeString("AMIGOAPPKEY");
        this.apiKey = key;
        if(key!= null){
            this.mainActivity  = activity;
            // mainActivity is stored just before this call so later callbacks have an Activity;
            // the floating box is pinned to the top-right corner.
            GamePlatform.init(activity,key, GnEFloatingBoxPositionModel.RIGHT_TOP);
            // Success is reported as soon as GamePlatform.init returns, without waiting for any
            // platform callback.
            cb.onSuccess("init success");
        }else {
            // Shows a toast asking for the channel parameters to be configured, then reports
            // failure to cb.
            JuHeToolUtils.juHeToast(activity, "请配置渠道参数！");
            cb.onFailed(JUHE_RESULT.JINLI_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
        }
    }

    @Override
    public void login(final Activity activity, final OnLoginCallback cb) {
        // Kept in a field because the nested server callback and logout both report through it.
        this.loginCallback = cb;
        // The platform login runs first; on success its account is checked with the aggregation
        // server before the game is told anything.
        GamePlatform.loginAccount(activity, true, new GamePlatform.LoginListener(){

            @Override
            public void onSuccess(AccountInfo accountInfo) {
                String token = accountInfo.mToken;
                playerId = accountInfo.mPlayerId;
                userId = accountInfo.mUserId;
                String username = accountInfo.mNickName;
               // 使用您的服务端验证token有效性，得到相关信息
                JSONObject loginParam = new JSONObject();
                try {
                    // The payload sent to the server is the platform token, player id and
                    // nickname, serialised as one JSON string.
                    loginParam.put("amigoToken", token);
                    loginParam.put("playerId",playerId);
                    loginParam.put("username",username);
                    final String param = loginParam.toString();
                    final int appId = ConfigManager.instance().getAppId();
                    final int juheChannel = ConfigManager.instance().getJuheChannel();
                    // The server's reply decides the outcome: code 0 becomes onLoginSuccess,
                    // anything else becomes onLoginFailed.
                    LittleApiImp.juheLogin(appId, juheChannel, param, null, null, new WebAPICallback() {
                        @Override
                        public void onSuccess(JSONObject joReturn) {
                            JSONObject juHeLogin = new JSONObject();
                            try {
                                int code = joReturn.getInt("code");
                                final String msg = joReturn.getString("msg");
                                Log.v("JuheSdkImp", msg);
                                // Any non-zero code is a server rejection; its msg is toasted and
                                // passed on with SERVER_ERROR.
                                if (code == 0) {
                                    JSONObject data = joReturn.getJSONObject("data");
                                    // token is optional here; if it is absent, accessToken keeps
                                    // its earlier value.
                                    if (data.has("token")) {
                                        accessToken = data.getString("token");
                                    }
                                    // Unlike token, channelUserName and channelUserId are
                                    // required; a missing one throws JSONException and is reported
                                    // as JSON_EXCEPTION.
                                    String channelUserName = data.getString("channelUserName");
                                    String channelUserId = data.getString("channelUserId");
                                    // The game receives this bean serialised with fastjson, e.g. a
                                    // code 0 reply yields JSON holding the access token, channel
                                    // user id and name, msg, code 0 and channel id 6.
                                    JuHeLoginData juHeLoginData = new JuHeLoginData();
                                    juHeLoginData.setAccessToken(accessToken);
                                    juHeLoginData.setCode(code);
                                    juHeLoginData.setUserId(channelUserId);
                                    juHeLoginData.setUserName(channelUserName);
                                    juHeLoginData.setMsg(msg);
                                    juHeLoginData.setChannelId(channelId);
                                    loginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                                } else {
                                    Log.d("JuheSDKLogin", "==============" + msg + "    "+ appId);
                                    // runOnUiThread puts the toast on the UI thread whichever
                                    // thread delivers this response.
                                    mainActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JuHeToolUtils.juHeToast(mainActivity, msg);
                                        }
                                    });

                                    loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                }
                            } catch (JSONException e) {
                                // Thrown when code, msg or data is missing or has the wrong type.
                                e.printStackTrace();
                                loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                            }
                        }

                        // Transport failures are reported as NETWORK_ERROR, keeping the server's
                        // message but not its code.
                        @Override
                        public void onFailure(int code, String msg) {
                            Log.d("JuheSDKLogin", "==============" + msg + code + "    "+appId);
                            loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                        }
                    });

                } catch (JSONException e) {
                    // Only building loginParam can throw here; the request is then never sent.
                    e.printStackTrace();
                    loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            // Platform login errors put the exception's text into the failure message.
            @Override
            public void onError(Object exception) {
                cb.onLoginFailed(JUHE_RESULT.JINLI_ERROR.code, "登录失败:"+exception);
            }

            // A cancelled login reports nothing to cb.
            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void logout() {
        // Only notifies the caller, once login() has set it.
        if (this.loginCallback != null) {
            this.loginCallback.onLogoutSuccess("");
        }
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void pay(Context context,final PayInfo payInfo, final IFlashCallback callback) {
        // Kept in a field, though every result below is reported through the callback parameter.
        this.iFlashCallback = callback;
        final int appId = ConfigManager.instance().getAppId();
        final int juheChannel = ConfigManager.instance().getJuheChannel();
        payInfo.getAmount();
        payInfo.getProductName();

        JSONObject orderParam = new JSONObject();
        try {
            // The order payload carries the platform user and player ids stored by login; both are
            // null if no platform login has succeeded.
            orderParam.put("userId",userId);
            orderParam.put("playerId",playerId);
            final String param = orderParam.toString();
            // The server order is created with the login access token; on code 0 its
            // data.extension string is what the platform pay call takes.
            LittleApiImp.createOrder(accessToken, payInfo, appId, juheChannel, param, new WebAPICallback() {
                @Override
                public void onSuccess(JSONObject joReturn) {
                    try {
                        int code = joReturn.getInt("code");
                        if (code == 0) {
                            JSONObject data = joReturn.getJSONObject("data");
                            String extension = data.getString("extension");
                            // Payment runs on mainActivity, not on the context passed to pay.
                            GamePayManager.getInstance().pay(mainActivity, extension, new GamePayCallBack() {
                                @Override
                                public void onPaySuccess() {
                                    callback.onSuccess("pay success");
                                }

                                @Override
                                public void onPayFail(Exception exception) {
                                    callback.onFailed(JUHE_RESULT.JINLI_ERROR.code, exception.getMessage());
                                }

                                // The platform's order-created notice is ignored; only final
                                // success or failure reaches callback.
                                @Override
                                public void onCreateOrderSuccess(String s) {

                                }
                            });
                        } else {
                            // For a non-zero code, msg is toasted on the UI thread and reported as
                            // NETWORK_ERROR.
                            final String msg = joReturn.getString("msg");
                            mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeToast(mainActivity, msg);
                                }
                            });
                            callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                        }
                    } catch (Exception e) {
                        // Any exception here, including a missing extension field or a throw from
                        // the pay manager, becomes the generic NETWORK_ERROR message.
                        e.printStackTrace();
                        callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, JUHE_RESULT.NETWORK_ERROR.msg);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                }
            });
        } catch (JSONException e) {
            // Only building orderParam can throw here, so no order request was sent.
            e.printStackTrace();
            callback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
        }
    }





    @Override
    public void submitGameData(GameData gameData, int roleStats) {
        // Forwards the role data with the access token from login and with mainActivity; before a
        // login succeeds, the token is still empty.
        LittleApiImp.submitGameData(roleStats, mainActivity, accessToken, gameData);
        gameData.getRoleId();
        gameData.getRoleName();
        String.valueOf( gameData.getRoleLevel());
        gameData.getServerId();
        gameData.getServerName();
    }

    @Override
    public void exitGame() {

        // The platform's quit dialog decides: only onQuit ends the game through juHeExitGame,
        // while cancelling leaves the game running.
        GamePlatform.quitGame(mainActivity, new QuitGameCallback() {
            @Override
            public void onQuit() {
                JuHeToolUtils.juHeExitGame(mainActivity);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Does nothing, so cb is not invoked.
     */
    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {

    }
}
