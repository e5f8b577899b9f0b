/*
 * Adapts the aggregation SDK's ISDKApi calls to the Qihoo game center Matrix SDK. init records the
 * screen orientation and host activity and registers mSDKCallback. login opens the Matrix
 * container activity and passes the returned access_token to LittleApiImp.juheLogin, whose reply
 * fills the shared accessToken and userId fields. pay first creates an order through
 * LittleApiImp.createOrder with that accessToken, then opens the Matrix pay screen with the
 * returned order fields and userId, so init and login must finish before pay or submitGameData
 * send real values. Results reach the game through the stored OnLoginCallback and IFlashCallback
 * fields, and lifecycle methods forward to Matrix.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.CommonUtils;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session state lives in instance fields that init, login and pay write and that the later
 * asynchronous Matrix and server callbacks read.
 */
public class G360Imp implements ISDKApi {
    private Activity mActivity = null;
    /**
     * Starts empty and is replaced only when a successful server login reply contains "token";
     * otherwise it keeps its previous value. It is sent with every createOrder and submitGameData
     * call.
     */
    private String accessToken = "";
    private OnLoginCallback loginCallback = null;
    /**
     * Copied unchanged into each JuHeLoginData built on login success.
     */
    private int channelId = 12;
    /**
     * Set by init from the configured orientation and sent as screen_orientation to every Matrix
     * screen; it stays false if init never ran.
     */
    private boolean isLandScape;
    /**
     * Null until a server login succeeds; pay sends it as qihoo_user_id.
     */
    String userId;
    private static G360Imp imp;
    /**
     * Gets onSuccess directly from init, and again whenever Matrix reports flag 2091 through
     * mSDKCallback.
     */
    private IFlashCallback initFlashCallback;
    /**
     * Overwritten on each pay, so mPayCallback reports to the callback of the most recent pay
     * only.
     */
    private IFlashCallback payFlashCallback;
    // 登陆回调函数
    private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

        // Runs when the Matrix login screen finishes. On errno 0, "data" is itself JSON text, so
        // it is parsed a second time to reach access_token. A malformed reply or a missing key
        // ends in the outer catch as JSON_EXCEPTION.
        @Override
        public void onFinished(String data) {

            try {

                JSONObject jobj = new JSONObject(data);

                int errorCode = jobj.getInt("errno");

                if (errorCode == 0) {
                    String dataText = jobj.getString("data");

                    JSONObject dataObj = new JSONObject(dataText);

                    String channelToken = dataObj.getString("access_token");

                    // The channel token is wrapped as {"accessToken": token} and sent as a JSON
                    // string, which is the login parameter the aggregation server receives.
                    JSONObject accessTokenJson = new JSONObject();
                    accessTokenJson.put("accessToken", channelToken);
                    String loginParam = accessTokenJson.toString();
                    final int appId = ConfigManager.instance().getAppId();
                    LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), loginParam, null, null, new WebAPICallback() {
                        @Override
                        public void onSuccess(JSONObject res) {
                            try {
                                final int resultCode = res.getInt("code");
                                final String msg = res.getString("msg");
                                Log.v("JuheSdkImp", msg);
                                if (resultCode == 0) {
                                    JSONObject jsonObject = res.getJSONObject("data");
                                    if (jsonObject.has("token")) {
                                        // Only a reply that carries "token" replaces the stored
                                        // value; a reply without it keeps the old token.
                                        G360Imp.this.accessToken = jsonObject.getString("token");
                                    }
                                    // A missing channelUserName or channelUserId throws here and
                                    // fails the login as JSON_EXCEPTION, even though accessToken
                                    // may already have been updated above.
                                    String userName = jsonObject.getString("channelUserName");
                                    userId = jsonObject.getString("channelUserId");

                                    JuHeLoginData loginData = new JuHeLoginData();
                                    loginData.setAccessToken(G360Imp.this.accessToken);
                                    loginData.setCode(resultCode);
                                    loginData.setUserId(userId);
                                    loginData.setUserName(userName);
                                    loginData.setMsg(msg);
                                    loginData.setChannelId(channelId);
                                    // fastjson serializes the whole JuHeLoginData bean into the
                                    // JSON string handed to the game.
                                    loginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                } else {
                                    // The toast is posted to the UI thread of the activity stored
                                    // by init, so this branch requires init to have run.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JuHeToolUtils.juHeToast(mActivity, msg);
                                        }
                                    });
                                    Log.d("JuheSDKLogin", "==============" + msg + "    " + appId);
                                    // Any non-zero server code becomes SERVER_ERROR, but the
                                    // server's own message is kept.
                                    loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Log.d("JuheSDKLogin", "==============" + msg + code + "    " + appId);
                            // The transport failure code is only logged; the game always sees
                            // NETWORK_ERROR with the message.
                            loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);

                        }
                    });

                } else {
                    // Matrix's errno is passed through as the failure code.
                    loginCallback.onLoginFailed(errorCode, "get access_token failed!");
                }
            } catch (Exception e) {
                loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
            }
        }
    };

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void exitGame() {
        // Uses the activity stored by init. The function_code and orientation travel in the
        // bundle, and mQuitCallback decides from the reply whether to exit.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(mActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(mActivity, intent, mQuitCallback);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void login(final Activity activity, OnLoginCallback cb) {
        // Callback is kept for the async result and for logout(); logout() before login() finds it
        // null and tells no one.
        loginCallback = cb;
        // Unlike pay and exitGame, login builds its intent from the activity argument rather than
        // mActivity.
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("screen_orientation", isLandScape);
        intent.putExtra("function_code", 257);
        intent.putExtra("show_autologin_switch", true);

        Matrix.execute(activity, intent, mLoginCallback);
    }

    @Override
    public void logout() {
        // Only notifies the game and makes no Matrix call. The same path runs when Matrix sends
        // flag 258 to mSDKCallback.
        if (loginCallback != null) {
            loginCallback.onLogoutSuccess("");
        }
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void init(final Activity activity, IFlashCallback cb, Bundle savedInstanceState) {
        String gameScreenOrientation = JuHeToolUtils.getOrientation();
        // With no orientation configured, init fails before mActivity and initFlashCallback are
        // stored, so later calls that use mActivity find it null.
        if (gameScreenOrientation == null) {
            JuHeToolUtils.juHeToast(activity, "请配置渠道参数！");
            cb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            return;
        }
        // "0" 表示横屏
        if ("0".equals(gameScreenOrientation)) {
            this.isLandScape = true;
        } else {
            this.isLandScape = false;
        }
        this.mActivity = activity;
        this.initFlashCallback = cb;

        // Matrix.setActivity is posted to the UI thread, while cb.onSuccess below runs at once, so
        // when init is called off the UI thread success is reported before setActivity has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Matrix.setActivity(activity, mSDKCallback, false);
            }
        });
        cb.onSuccess("init success");
    }

    /**
     * Receives Matrix events. Flag 258 is routed to logout(), flag 2091 to initFlashCallback, and
     * every other flag is ignored.
     */
    protected CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack() {

        @Override
        public void execute(Context context, int callbackFlag, String msg) {
            if (callbackFlag == 258) {
                logout();
            } else if (callbackFlag == 2091) {
                initFlashCallback.onSuccess("init success");
            }

        }
    };

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    @Override
    public void pay(final Context context, final PayInfo payInfo, final IFlashCallback cb) {
        // Stored so mPayCallback, which Matrix calls later, can report to the same caller.
        payFlashCallback = cb;
        final String productName = payInfo.getProductName();
        payInfo.getProductId();
        final String roleName = payInfo.getRoleName();
        final String roleId = payInfo.getRoleId();
        final int appId = ConfigManager.instance().getAppId();
        final int juheChannel = ConfigManager.instance().getJuheChannel();
        // The order is created with the token saved by login; before any login the empty string is
        // sent.
        LittleApiImp.createOrder(accessToken, payInfo, appId, juheChannel, null, new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                try {
                    int resultCode = res.getInt("code");
                    if (resultCode == 0) {
                        // The amount must be an integer string, and it is multiplied by 100 in int
                        // arithmetic, so "6" is sent as "600". A string like "6.00" throws here and
                        // fails the pay as JSON_EXCEPTION.
                        final String amount = "" + Integer.parseInt(payInfo.getAmount()) * 100;
                        // A missing juheOrderId, channelGoodsId or payCallbackUrl throws and is
                        // reported as JSON_EXCEPTION by the catch below.
                        JSONObject jsonObject = res.getJSONObject("data");
                        String juheOrderId = jsonObject.getString("juheOrderId");
                        String channelGoodsId = jsonObject.getString("channelGoodsId");
                        String payCallbackUrl = jsonObject.getString("payCallbackUrl");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("screen_orientation", isLandScape);
                        bundle.putString("qihoo_user_id", userId);
                        bundle.putString("amount", amount);
                        bundle.putString("product_name", productName);
                        // The product id sent to Matrix is the server's channelGoodsId, not the
                        // game's own product id.
                        bundle.putString("product_id", channelGoodsId);
                        bundle.putString("notify_uri", payCallbackUrl);
                        bundle.putString("app_name", CommonUtils.instance().getAppName());
                        bundle.putString("app_user_name", roleName);
                        bundle.putString("app_user_id", roleId);
                        // The aggregation order id and the server's notify_uri tie the Matrix
                        // payment to the order created above.
                        bundle.putString("app_order_id", juheOrderId);
                        bundle.putInt("function_code", 1025);
                        Intent intent = new Intent(context, ContainerActivity.class);
                        intent.putExtras(bundle);
                        // The Matrix result arrives in mPayCallback, which reports to
                        // payFlashCallback, the same cb set at the start of pay.
                        Matrix.invokeActivity(context, intent, mPayCallback);
                    }else{
                        final String msg = res.getString("msg");
                        // The toast uses the activity stored by init, not the context passed to
                        // pay.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity,msg);
                            }
                        });
                        // A server-side refusal is reported with the NETWORK_ERROR code, carrying
                        // the server's message.
                        cb.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                cb.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {

    }

    protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            // A null or empty reply returns without calling payFlashCallback, so the game receives
            // no pay result at all.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonRes;
            try {
                jsonRes = new JSONObject(data);
                // optInt yields 0 when error_code is absent, so a reply without that key counts as
                // success.
                int errno = jsonRes.optInt("error_code");
                if (errno == 0) {
                    payFlashCallback.onSuccess("pay success");
                } else {
                    // A failure without error_msg throws here and is reported as JSON_EXCEPTION.
                    String msg = jsonRes.getString("error_msg");
                    payFlashCallback.onFailed(errno, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                payFlashCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
            }
        }
    };

    @Override
    public void submitGameData(GameData gameData, int type) {
        // The aggregation server is notified first; the Matrix statistics event is built and sent
        // afterwards.
        LittleApiImp.submitGameData(type, mActivity, accessToken, gameData);
        final String roleId = gameData.getRoleId();
        final String roleName = gameData.getRoleName();
        final int roleLevel = gameData.getRoleLevel();
        final String serverId = gameData.getServerId();
        final String serverName = gameData.getServerName();
        final String vipLevel = gameData.getVipLevel() + "";
        // Matrix expects balance as a JSON array string, so a single placeholder entry is built
        // even though GameData carries no balance.
        JSONArray balance = new JSONArray();
        try {
            JSONObject balanceItem = new JSONObject();
            //{"balanceid": 余额类型id, "balancename": 余额类型名字,"balancenum": 余额}
            balanceItem.put("balanceid", "0");
            balanceItem.put("balancename", "无");
            balanceItem.put("balancenum", "0");
            balance.put(balanceItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String submitType;
        // Maps the SDK's submit type to Matrix event names; any other type is sent as "无".
        if (Constants.SUBMIT_TYPE.CREATE.getValue() == type) {
            submitType = "createRole";
        } else if (Constants.SUBMIT_TYPE.LOGIN.getValue() == type) {
            submitType = "enterServer";
        } else if (Constants.SUBMIT_TYPE.LEVELUP.getValue() == type) {
            submitType = "levelUp";
        } else {
            submitType = "无";
        }
        // Fields that GameData does not carry are filled with the fixed placeholders "0" or "无".
        HashMap<String, String> roleInfoMap = new HashMap<String, String>();
        roleInfoMap.put("type", submitType);
        roleInfoMap.put("zoneid", serverId);
        roleInfoMap.put("zonename", serverName);
        roleInfoMap.put("roleid", roleId);
        roleInfoMap.put("rolename", roleName);
        roleInfoMap.put("professionid", "0");
        roleInfoMap.put("profession", "无");
        roleInfoMap.put("gender", "无");
        roleInfoMap.put("rolelevel", roleLevel + "");
        roleInfoMap.put("power", "0");
        roleInfoMap.put("vip", vipLevel);
        roleInfoMap.put("balance", balance.toString()); //充值游戏币余额
        roleInfoMap.put("partyid", "0");
        roleInfoMap.put("partyname", "无");
        roleInfoMap.put("partyroleid", "0");
        roleInfoMap.put("partyrolename", "无");
        // Sent with the activity stored by init.
        Matrix.statEventInfo(mActivity, roleInfoMap);
    }

    @Override
    public void onStart(Activity activity) {
        Matrix.onStart(activity);

    }

    @Override
    public void onStop(Activity activity) {
        Matrix.onStop(activity);

    }

    @Override
    public void onDestroy(Activity activity) {
        // Passes the activity stored by init to Matrix, not the argument.
        Matrix.destroy(mActivity);

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Also uses the stored activity rather than one supplied by the caller.
        Matrix.onNewIntent(mActivity, intent);

    }

    @Override
    public void onPause(Activity activity) {
        Matrix.onPause(activity);

    }

    @Override
    public void onResume(Activity activity) {
        Matrix.onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Matrix.onRestart(activity);
    }

    private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            JSONObject jsonRes;
            try {
                jsonRes = new JSONObject(data);
                // A missing "which" key defaults to -1, so every value except 0, including an
                // absent key, calls juHeExitGame; 0 leaves the game running. A parse error is only
                // logged and does not exit.
                int which = jsonRes.optInt("which", -1);
                if (which != 0) {
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards the result unchanged to Matrix.
        Matrix.onActivityResult(activity, requestCode, resultCode, data);
    }
}
