/*
 * Adapts the ISDKApi interface to the WFPlatform and WFSDK channel SDK. Initialization waits
 * behind a privacy-policy dialog the user must accept once, and then registers a single listener
 * through which the channel reports init, login, payment, logout and account-switch results. A
 * channel login is not final on its own: the channel's user id and token are posted to the server,
 * and only that server's reply produces the login data handed to the game. Payment likewise
 * creates an order on the server first, then passes its order id, goods id and callback URL to the
 * channel. init must run before login or pay, since results only arrive through the listener init
 * installs; mAccessToken from the server login is shared by pay and submitGameData.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.wufun.sdk.PayParams;
import com.wufun.sdk.ProductQueryResult;
import com.wufun.sdk.UserExtraData;
import com.wufun.sdk.WFOrder;
import com.wufun.sdk.WFSDK;
import com.wufun.sdk.platform.WFInitListener;
import com.wufun.sdk.platform.WFPlatform;
import com.wufun.sdk.verify.WFToken;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WuFanImp implements ISDKApi {
    private static final String TAG = "WuFanImp";
    /**
     * Activity from the latest init or login call; used to post work to the UI thread, show toasts
     * and pass to the platform's init, login and pay.
     */
    private Activity mActivity;
    /**
     * Set by login; every login, logout and account-switch result from the listener is delivered
     * through it, so login must have been called before those events arrive.
     */
    OnLoginCallback mLoginCallback;
    /**
     * Token from the server login; stays empty until a login reply carries a token, and is sent
     * with order creation and game-data submission.
     */
    private String mAccessToken = "";
    /**
     * Receives the channel init outcome from onInitResult.
     */
    IFlashCallback initCb;
    /**
     * Replaced on each pay call; onPayResult reports to whichever callback was stored last, so
     * overlapping payments share one callback.
     */
    IFlashCallback mPayCb;
    /**
     * Activity-private preferences holding the flag that decides whether the privacy dialog is
     * shown.
     */
    SharedPreferences sp;
    /**
     * Copied unchanged into the channel id of every successful login result.
     */
    private int channelId = 44;

    @Override
    public void initSplashChannel(IFlashCallback initCallback,Activity activity) {

    }
    /**
     * Stores the activity and callback first so the listener can report back, then starts the
     * channel login on the UI thread; the outcome arrives later in onLoginResult, not here.
     */
    @Override
    public void login(final Activity activity, final OnLoginCallback loginCallback) {
        Log.d(TAG, "begin login");
        mActivity = activity;
        mLoginCallback = loginCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }

    private void doLogin() {
        WFPlatform.getInstance().login(mActivity);
    }

    /**
     * The privacy flag defaults to true, so a fresh install always sees the dialog. Accepting
     * stores false and starts the channel SDK; declining exits the game, and initCb is then never
     * called.
     */
    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle bundle) {
        mActivity = activity;
        initCb = cb;
        Log.v(TAG,"初始化init开始");
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        boolean showPrivacy = sp.getBoolean("wufan_xieyi", true);

        int appId = ConfigManager.instance().getAppId();
        int juheChannelId = ConfigManager.instance().getJuheChannel();
        String url = "";
        // Debug builds point the policy page at the debug server; both URLs carry the app id and
        // channel id as query parameters, e.g. app id 1001 and channel 7 give
        // privacyPolicy.html?appId=1001&channelId=7.
        if (ConfigManager.instance().getIsDebug()) {
            url = String.format(Constants.DEBUG_SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,juheChannelId);
        }else {
            url = String.format(Constants.SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,juheChannelId);
        }

        if(showPrivacy){
            final String finalUrl = url;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JuheXieYiDialog xieYiDialog = new JuheXieYiDialog(activity, finalUrl, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String resultStr) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // commit writes synchronously, so the flag is stored before
                                    // initSdk starts the SDK and the dialog is skipped on later
                                    // launches.
                                    sp.edit().putBoolean("wufan_xieyi",false).commit();
                                    initSdk();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String resultStr) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });
                        }
                    });
                    xieYiDialog.show();
                }
            });
        }else {
            initSdk();
        }
    }

    /**
     * Builds the one listener the channel SDK uses for all its results and hands it to WFPlatform
     * init; every later callback in this class comes through it.
     */
    private void initSdk(){
        WFInitListener initListener = new WFInitListener() {
            @Override
            public void onInitResult(int code, String des) {
                Log.d(TAG, "init result.code:" + code + ", msg:" + des);
                // Only codes 1 and 2 reach initCb; any other code is just logged, leaving the
                // caller without an init result.
                switch (code) {
                    case 1:
                        initCb.onSuccess("init success");
                        break;
                    case 2:
                        initCb.onFailed(code, des);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginResult(int code, WFToken token) {
                // Code 4 starts server-side verification, code 5 fails immediately with the
                // channel's code, and other codes are ignored.
                switch (code) {
                    case 4:
                        String accessToken = token.getToken();
                        String userId = "" + token.getUserID();
                        try {
                            // The server receives the channel credentials as a JSON string with
                            // userID and token keys.
                            JSONObject params = new JSONObject();
                            try {
                                params.put("userID", userId);
                                params.put("token", accessToken);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //调用服务器登陆接口
                            final int appId = ConfigManager.instance().getAppId();
                            int juheChannelId = ConfigManager.instance().getJuheChannel();
                            LittleApiImp.juheLogin(appId, juheChannelId, params.toString(), null, null, new WebAPICallback() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    Log.v(TAG, "juheLogin response code: " + jsonObject.optInt("code"));
                                    try {
                                        int resultCode = jsonObject.getInt("code");
                                        final String msg = jsonObject.getString("msg");
                                        Log.v(TAG,msg);
                                        if (resultCode == 0) {
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            // When the reply has no token, the previous
                                            // mAccessToken is kept, which is the empty string on a
                                            // first login.
                                            if (data.has("token")) {
                                                mAccessToken = data.getString("token");
                                            }
                                            // getString throws JSONException if either field is
                                            // missing, which the catch below turns into a
                                            // JSON_EXCEPTION login failure.
                                            String resultUserName = data.getString("channelUserName");
                                            String resultUserId = data.getString("channelUserId");
                                            //返回一个json数据给游戏方
                                            JuHeLoginData userData = new JuHeLoginData();
                                            userData.setAccessToken(mAccessToken);
                                            userData.setCode(resultCode);
                                            userData.setUserId(resultUserId);
                                            userData.setUserName(resultUserName);
                                            userData.setMsg(msg);
                                            userData.setChannelId(channelId);
                                            // The game gets the login data as a fastjson string;
                                            // the platform event is sent only after this callback
                                            // returns.
                                            mLoginCallback.onLoginSuccess(JSON.toJSONString(userData));
                                            WFPlatform.getInstance().notifyEvent(1, new Object[0]);
                                        } else {
                                            // The toast is posted to the UI thread, while the
                                            // server's message is passed to onLoginFailed with
                                            // SERVER_ERROR directly on the callback's thread.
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
                                public void onFailure(int errorCode, final String msg) {
                                    Log.d("JuheSDKLogin", "==============" + msg + errorCode + "    " + appId);
                                    // Any transport failure is reported as NETWORK_ERROR; the web
                                    // layer's own errorCode is only logged.
                                    mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                }
                            });
                        } catch (Exception e) {
                            // Catches exceptions thrown while building and starting the request;
                            // failures inside the web callback are handled there.
                            e.printStackTrace();
                            mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                        }

                        break;
                    case 5:
                        Log.d(TAG, "login failed from sdk.");
                        mLoginCallback.onLoginFailed(code, "login fail");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> list) {
                Log.d(TAG, "product query result: " + list.size());
            }

            @Override
            public void onResult(int code, String result) {
                Log.d(TAG, "method onResult() code =" + code + " msg=" + result);
                // Code 53 is forwarded to the game as a logout.
                switch (code) {
                    case 53:
                        mLoginCallback.onLogoutSuccess("logoutSuccess");
                        break;
                    case 29:
                        try {
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            JSONObject data = new JSONObject(result);
                            String status = "";
                            String birthday = "";
                            if (data.has("status")) {
                                status = data.getString("status");
                            }
                            if (data.has("birthday")) {
                                birthday = data.getString("birthday");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d(TAG, " 成功支付回调 pay result. code:" + code + ", msg:" + msg);
                // Code 10 reports success; 11, 33 and 34 report failure with the channel's code;
                // any other code leaves mPayCb uncalled.
                switch (code) {
                    case 10:
                        mPayCb.onSuccess("pay success");
                        break;
                    case 11:
                    case 33:
                    case 34:
                        mPayCb.onFailed(code,"pay fail");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLogout() {
                // Posts to the main thread through WFSDK before telling the game about the logout.
                WFSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "method onLogout() called.");
                        // 游戏登出
                        mLoginCallback.onLogoutSuccess("logoutSuccess");
                    }
                });
            }

            @Override
            public void onSinglePayResult(int code, WFOrder order) {
                Log.d(TAG, "single pay callback. code:" + code);

            }

            @Override
            public void onDestroy() {
                Log.d(TAG, "game onDestroy callback called.");
            }

            @Override
            public void onSwitchAccount(WFToken token) {
                // The switch reaches the game only as a logout; the token passed in is not read
                // here.
                Log.d(TAG, "method onSwitchAccount() called.");
                mLoginCallback.onLogoutSuccess("logoutSuccess");
            }
        };

        WFPlatform.getInstance().init(mActivity, initListener);
    }
    @Override
    public void logout() {
        Log.v(TAG,"调用了logout");
    }




    /**
     * Payment has two steps: the server creates an order using mAccessToken, then its reply drives
     * the channel pay call. The final result comes through onPayResult to mPayCb, while
     * server-side failures go straight to payCallback.
     */
    @Override
    public void pay(Context context, PayInfo payInfo, final IFlashCallback payCallback) {
        mPayCb = payCallback;
        int juheChannelId = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // 回调json数据 data
                Log.d(TAG, jsonObject.toString());
                try {
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String juheOrderId = data.getString("juheOrderId");
                        String channelGoodsId = data.getString("channelGoodsId");
                        String orderUrl = data.getString("payCallbackUrl");
                        //上传支付
                        int price = (new BigDecimal(payInfo.getAmount()).multiply(new BigDecimal(100))).intValue();
                        PayParams payParams = new PayParams();
                        payParams.setOrderID(juheOrderId);// 订单号
                        payParams.setBuyNum(1); // 购买商品的数量
                        payParams.setCoinNum(100); // 计费点的货币数量
                        payParams.setExtension(juheOrderId); // 透传参数
                        payParams.setPrice(price); // 订单购买计费点的价格
                        payParams.setProductId(channelGoodsId); // 联运平台计费点id
                        payParams.setProductName(payInfo.getProductName()); // 计费点名
                        payParams.setProductDesc(payInfo.getProductName());
                        payParams.setRoleId(payInfo.getRoleId()); // 用户在此游戏中的角色id
                        payParams.setRoleLevel(payInfo.getRoleLevel()); // 用户角色等级
                        payParams.setRoleName(payInfo.getRoleName()); // 用户角色名
                        payParams.setServerId(payInfo.getServerId());  // 用户所在游戏内服务器id
                        payParams.setServerName(payInfo.getServerName()); // 用户所在游戏服务器名
                        payParams.setVip("1"); // 用户游戏内Vip信息
                        // Payment notifications for this order go to the callback URL the server
                        // supplied.
                        payParams.setPayNotifyUrl(orderUrl);
                        WFPlatform.getInstance().pay(mActivity, payParams);

                    } else {
                        // A non-zero server code is toasted and reported with NETWORK_ERROR and
                        // the server's message; the channel pay is never started.
                        String msg = jsonObject.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity,msg);
                            }
                        });
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    // Any parse error or exception while building the params is reported as
                    // JSON_EXCEPTION.
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Log.d(TAG, msg);
                // 支付失败
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void submitGameData(GameData gameData, int submitType) {
        Log.d(TAG, "beging submitGameData type=" + submitType);
        LittleApiImp.submitGameData(submitType, mActivity, mAccessToken, gameData);
        UserExtraData extraData = new UserExtraData();
        extraData.setMoneyNum(100);
        // Creation and level-up times are both the current time in epoch seconds, e.g. 12345678 ms
        // becomes 12345.
        extraData.setRoleCreateTime(System.currentTimeMillis()/1000);
        extraData.setRoleID(gameData.getRoleId());
        extraData.setRoleName(gameData.getRoleName());
        extraData.setRoleLevel(gameData.getRoleLevel()+ "");
        extraData.setRoleLevelUpTime(System.currentTimeMillis()/1000);
        extraData.setServerID(gameData.getServerId());
        extraData.setServerName(gameData.getServerName());
        // CREATE maps to 2, LOGIN to 3, LEVELUP to 4, and any other submit type to 0.
        extraData.setDataType(submitType == Constants.SUBMIT_TYPE.CREATE.getValue() ? 2
                :submitType == Constants.SUBMIT_TYPE.LOGIN.getValue() ? 3
                : submitType == Constants.SUBMIT_TYPE.LEVELUP.getValue() ? 4 : 0 );

        WFPlatform.getInstance().submitExtraData(extraData);
        Log.d(TAG,"submitGameData wfdata="+extraData.toString());
    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {
    }

    @Override
    public void showUserCenter() {
        Log.d(TAG, "调用了showUserCenter");
    }

    @Override
    public void exitGame() {
        // Hands exit to the channel SDK; nothing here closes the activity itself.
        WFPlatform.getInstance().exitSDK();
    }

    @Override
    public void finish() {

    }

    /**
     * Lifecycle calls from here on are forwarded to WFSDK; the Activity argument is not passed on.
     */
    @Override
    public void onStart(Activity activity) {
        WFSDK.getInstance().onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestart(Activity activity) {
        WFSDK.getInstance().onRestart();
    }

    @Override
    public void onPause(Activity activity) {
        WFSDK.getInstance().onPause();
    }

    @Override
    public void onResume(Activity activity) {
        WFSDK.getInstance().onResume();
    }

    @Override
    public void onStop(Activity activity) {
        WFSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        WFSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        WFSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data reach WFSDK unchanged; the activity argument is
        // dropped.
        WFSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WFSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        WFSDK.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void switchAccount(Activity activity) {

    }
}
