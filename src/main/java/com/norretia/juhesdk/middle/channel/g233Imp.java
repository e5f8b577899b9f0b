/*
 * Connects the game's ISDKApi calls to the MetaApi channel SDK and to the aggregation server
 * reached through LittleApiImp. init shows a privacy-agreement dialog until the user accepts it,
 * then starts MetaApi and registers an account listener. login runs the channel login, then sends
 * uid and sid to the server, which returns the token kept in mAccessToken. pay sends that token to
 * create a server order, then hands the order id and a price in cents to MetaApi.pay. Results go
 * back through the callbacks stored in fields, so login must run before pay, submitGameData or any
 * account event.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import com.meta.android.mpg.account.callback.AccountChangedListener;
import com.meta.android.mpg.account.callback.LoginResultCallback;
import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.common.MetaApi;
import com.meta.android.mpg.common.MetaGameHelper;
import com.meta.android.mpg.common.callback.OnExitCallback;
import com.meta.android.mpg.initialize.InitCallback;
import com.meta.android.mpg.payment.callback.PayResultCallback;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class g233Imp implements ISDKApi {
    private static final String TAG = "g233Imp";
    private Activity mActivity;
    /**
     * Empty until a successful server login returns a "token" field; pay and submitGameData send
     * whatever value it holds when they run.
     */
    private String mAccessToken = "";
    /**
     * Reported to the game in the login data only; server requests use the juheChannel read from
     * ConfigManager instead.
     */
    private int channelId = 40;


    IFlashCallback initCb;
    OnLoginCallback mLoginCallback;
    IFlashCallback mPayCb;
    /**
     * Preferences private to the activity passed to init, which Android keys by that activity's
     * class, so a different launch activity would show the dialog again.
     */
    SharedPreferences sp;

    @Override
    public void init(Activity activity, IFlashCallback cb, Bundle savedInstanceState) {
        mActivity = activity;
        initCb = cb;
        Log.v(TAG, "初始化init开始");
        //先从本地sp获取是否需要弹出协议弹窗，需要就先弹出协议，否则直接调用初始化sdk。
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        // Defaults to true, so the dialog shows on first run; the flag is cleared only after the
        // user accepts.
        boolean isFirstDialog = sp.getBoolean("g233_xieyi", true);

        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();

        String url;
        // The debug flag picks the base server; appId and juheChannel fill the two %s slots, so
        // appId 1001 and channel 5 end the URL with ?appId=1001&channelId=5.
        if (ConfigManager.instance().getIsDebug()) {
            url = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,juheChannel);
        } else {
            url = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        }
        if (isFirstDialog) {
            // The dialog is created and shown on the UI thread because init may be called from
            // another thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JuheXieYiDialog xiYiDialog = new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // commit writes the flag before the SDK starts, so the next
                                    // launch skips the dialog; on refusal the flag stays true, the
                                    // game exits, and the dialog returns on the next start.
                                    sp.edit().putBoolean("g233_xieyi",false).commit();
                                    initSdk();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String result) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //退出游戏
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });

                        }
                    });
                    xiYiDialog.show();
                }
            });
        } else {
            initSdk();
        }

    }

    /**
     * Reads the app key and cp id through JuHeToolUtils.getJuHeString and starts MetaApi; init's
     * callback hears of the result only from here.
     */
    private void initSdk() {
        String appKey = JuHeToolUtils.getJuHeString("G233_APPKEY");
        String cpId = JuHeToolUtils.getJuHeString("G233_CPID");
        Log.d(TAG, "initSdk: appkey=" + appKey + ",cpId=" + cpId);
        MetaApi.initMetaSdk(mActivity, appKey, cpId, new InitCallback() {
            public void onInitializeSuccess() {
                Log.d(TAG, "init success");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is posted to the UI thread, while the failure path below calls
                        // initCb on whatever thread MetaApi uses.
                        initCb.onSuccess("success");
                    }
                });
            }

            public void onInitializeFail(int code, String msg) {
                Log.d(TAG, "init fail=" + msg);
                // The channel's own code and message are only logged; the game always receives the
                // generic INIT_ERROR pair.
                initCb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            }
        });
        // Registered as soon as initialization is requested, without waiting for success;
        // onDestroy removes it.
        MetaApi.registerAccountChangedListener(mAccountChangedListener);
    }

    @Override
    public void finish() {

    }

    @Override
    public void login(Activity activity, OnLoginCallback loginCallback) {
        Log.d(TAG, "begin login");
        // Replacing mActivity here means later pay and exitGame calls use the activity given to
        // the most recent login.
        mActivity = activity;
        mLoginCallback = loginCallback;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }

    /**
     * Login has two stages: the MetaApi login yields uid and sid, and only the server's answer to
     * juheLogin decides what the game is told.
     */
    private void doLogin() {
        MetaApi.login(mActivity, new LoginResultCallback() {
            public void loginSuccess(UserInfo userInfo) {
                Log.d(TAG, "loginSuccess");
                String uid = userInfo.uid;
                String sid = userInfo.sid;
                Log.d(TAG, "登录成功:" + uid);
                try {
                    // The server payload is a JSON string like {"sid":"...","uid":"..."}; a failed
                    // put is only printed, and the request is still sent.
                    JSONObject loginInfo = new JSONObject();
                    try {
                        loginInfo.put("sid", sid);
                        loginInfo.put("uid", uid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int appId = ConfigManager.instance().getAppId();
                    LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), loginInfo.toString(), null, null, new WebAPICallback() {
                        @Override
                        public void onSuccess(JSONObject res) {
                            try {
                                int code = res.getInt("code");
                                String msg = res.getString("msg");
                                Log.v(TAG, msg);
                                // Code 0 means success; data must hold channelUserName and
                                // channelUserId, or getString throws and the game gets
                                // JSON_EXCEPTION instead.
                                if (code == 0) {
                                    JSONObject data = res.getJSONObject("data");
                                    // Token is optional; when it is absent, mAccessToken keeps its
                                    // earlier value, which is empty before any login.
                                    if (data.has("token")) {
                                        mAccessToken = data.getString("token");
                                    }
                                    String userName = data.getString("channelUserName");
                                    String userId = data.getString("channelUserId");
                                    JuHeLoginData loginData = new JuHeLoginData();
                                    loginData.setAccessToken(mAccessToken);
                                    loginData.setCode(code);
                                    loginData.setUserId(userId);
                                    loginData.setUserName(userName);
                                    loginData.setMsg(msg);
                                    loginData.setChannelId(channelId);
                                    // The login data goes to the game as a fastjson string.
                                    mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                } else {
                                    //登录失败，弹出错误信息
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
                        public void onFailure(int errorCode, String errorMsg) {
                            Log.d("JuheSDKLogin", "==============" + errorMsg + errorCode + "    " + appId);
                            mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, errorMsg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            public void loginFail(int code, String msg) {
                Log.d(TAG, "loginFail code=" + code + " msg=" + msg);
                // A channel login failure is reported as NETWORK_ERROR with the channel's message;
                // its code is only logged.
                mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    @Override
    public void logout() {
        Log.v(TAG, "调用了logout");
    }

    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    @Override
    public void pay(Context context, PayInfo payInfo, IFlashCallback payCallback) {
        // mPayCb receives only the MetaApi pay result; server-side failures below go to the
        // payCallback parameter, which is the same object within one call.
        mPayCb = payCallback;
        int juheChannel = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        Log.d(TAG, payInfo.toString());
        // The order is created with the current login token, so pay needs a finished login for the
        // server to know the player.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannel, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                Log.d(TAG, res.toString());
                try {
                    int code = res.getInt("code");
                    if (code == 0) {
                        JSONObject payData = res.getJSONObject("data");
                        String juheOrderId = payData.getString("juheOrderId");
                        // The value is discarded, but getString throws when the field is missing,
                        // and the catch below fails the pay as JSON_EXCEPTION.
                        payData.getString("channelGoodsId");
                        // The server's juheOrderId becomes the channel's cp order id, which ties
                        // the channel payment to the server order.
                        com.meta.android.mpg.payment.model.PayInfo info = new com.meta.android.mpg.payment.model.PayInfo.Builder()
                                .setCpOrderId(juheOrderId)
                                .setProductCode(payInfo.getProductName())
                                .setProductName(payInfo.getProductName())
                                .setPrice(new BigDecimal(payInfo.getAmount()).multiply(new BigDecimal(100)).intValue())
                                .setProductCount(1)
                                .setCpExtra("")
                                .build();
                        // Uses mActivity, not the context argument, so init or login must have set
                        // it.
                        MetaApi.pay(mActivity, info, new PayResultCallback() {
                            public void onPayResult(int code, String msg) {
                                // Code 0 is success; any other channel code passes through
                                // unchanged with a prefixed message.
                                if (code == 0) {
                                    Log.d(TAG, "支付成功");
                                    mPayCb.onSuccess("pay success");
                                } else {
                                    Log.d(TAG, "支付失败: code=" + code + " msg=" + msg);
                                    mPayCb.onFailed(code, "支付失败:" + msg);
                                }
                            }
                        });
                    } else {
                        //弹出错误信息
                        String msg = res.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        // A rejection from the server is reported with the NETWORK_ERROR code and
                        // the server's message.
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This also catches exceptions thrown synchronously while building the PayInfo
                    // or starting MetaApi.pay.
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.d(TAG, errorMsg);
                // Transport failures lose their errorCode; only the message reaches the game.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, errorMsg);
            }
        });

    }

    @Override
    public void submitGameData(GameData data, int type) {
        //上报游戏信息，无论是普通信息，角色创建信息，还是角色升级信息，都上报
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, data);
    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void exitGame() {
        MetaApi.exitGame(mActivity, new OnExitCallback() {
            public void exitGame() {
                MetaGameHelper.exitGameProcess(mActivity);
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        MetaApi.unregisterAccountChangedListener(mAccountChangedListener);
    }

    @Override
    public void showUserCenter() {
        Log.d(TAG, "调用了showUserCenter");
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
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Both an account change and a logout are reported to the game as logout success, so the game
     * returns to its login flow; both expect login to have set mLoginCallback.
     */
    private AccountChangedListener mAccountChangedListener = new AccountChangedListener() {
        @Override
        public void onAccountChanged(UserInfo userInfo) {
            Log.d(TAG, "账号变更通知=" + userInfo);
            mLoginCallback.onLogoutSuccess("success");
        }

        @Override
        public void onAccountLogout() {
            Log.d(TAG, "点击悬浮球的账号切换，账号退出了=");
            mLoginCallback.onLogoutSuccess("success");
        }
    };

}
