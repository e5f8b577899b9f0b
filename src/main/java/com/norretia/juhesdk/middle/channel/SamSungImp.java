/*
 * Adapts the account SDK held in mSA to the aggregation SDK's ISDKApi contract, so the game drives
 * login, payment, data reporting and exit through one interface. init shows a privacy-policy
 * dialog until the player has accepted it once, a choice remembered in the activity's preferences,
 * and then reports success through the stored init callback. login asks the account SDK for an
 * enhanced token and forwards it to the aggregation server through LittleApiImp.juheLogin. The
 * returned access token and channel user id are kept in fields. pay reads that shared state: it
 * creates a server order with mAccessToken and hands the server's merchant data, together with
 * mUserID, to the account SDK's pay call.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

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
import com.jumper.samsungaccount.IAccountListener;
import com.jumper.samsungaccount.SamsungAccount;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 三星渠道 实现juhe统一定义的接口
 */
public class SamSungImp implements ISDKApi {
    private static final String TAG = "SamSungImp";
    /**
     * Set by init and again by login. pay, exitGame and submitGameData use whichever activity was
     * stored last, so calling them before init or login leaves this field null.
     */
    private Activity mActivity;
    //授权码
    private String mAccessToken = "";
    //聚合初始化回调
    IFlashCallback initCb;
    //聚合支付回调
    IFlashCallback mPayCb;
    //三星账号id
    private String mUserID;
    // 渠道号
    private int channelId = 43;
    //登录回调
    OnLoginCallback mLoginCallback;
    //三星sdk
    private SamsungAccount mSA = new SamsungAccount();

    @Override
    public void switchAccount(Activity context) {

    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {

    }

    @Override
    public void initSplashChannel(final IFlashCallback cb, final Activity activity) {

    }

    /**
     * Stores the activity and callback in fields before posting doLogin to the UI thread, because
     * the SDK listener and every later failure path report through mLoginCallback and mActivity,
     * not through these parameters.
     */
    @Override
    public void login(final Activity activity, final OnLoginCallback callback) {
        Log.d(TAG, "begin login");
        mActivity = activity;
        //记录登录回调
        mLoginCallback = callback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }

    /**
     * Starts the account SDK's enhanced login with the number read from
     * JuHeToolUtils.getJuHeString("SAMSUNG_APPLY_NO"). The result arrives later through the
     * IAccountListener, while the synchronous return iRet is checked at once, and a nonzero value
     * is treated as the call itself failing. pay reads the same key again as applyNo.
     */
    private void doLogin() {
        String szAppID = JuHeToolUtils.getJuHeString("SAMSUNG_APPLY_NO");
        int iRet = mSA.loginEnhance(mActivity, szAppID, new IAccountListener() {
            @Override
            public void onResult(Map<ResultItem, Object> map) {
                // The error code is an Object in the result map and is cast to String. A missing
                // entry gives null, which the check below treats as failure.
                final String errorCode = (String) map.get(ResultItem.ErrorCode);

                // Built before the outcome is known but used only on the failure branch.
                // String.valueOf turns a missing message into the text "null", so code "7" with no
                // message gives "Login failed(7):null".
                final String szResult = String.format("Login failed(%s):%s",
                        errorCode, String.valueOf(map.get(ResultItem.ErrorMessage)));
                Log.d(TAG, "登录回调-> " + szResult);

                // Success is an exact string match against ErrorCode.OK's toString value;
                // compareTo returns 0 only for equal strings.
                if (errorCode != null
                        && (errorCode.compareTo(ErrorCode.OK.toString()) == 0)) {

                    // The enhanced token is the only SDK value passed on. It is wrapped in a JSON
                    // object under the key "token" for the aggregation server.
                    String strTokenInfo = (String) map.get(ResultItem.EnhanceToken);

                    //登录成功,请求聚合自身登录
                    try {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("token", strTokenInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These locals come from ConfigManager and shadow the field channelId. The
                        // field value, not this one, is put into the login result below.
                        int appId = ConfigManager.instance().getAppId();
                        int channelId = ConfigManager.instance().getJuheChannel();
                        // The server reply comes back through WebAPICallback. In onSuccess, the
                        // code field of the parsed JSON decides the outcome, and onFailure is
                        // reported to the game as a network error.
                        LittleApiImp.juheLogin(appId, channelId, jsonObject.toString(), null, null, new WebAPICallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                Log.v(TAG, response.toString());
                                try {
                                    // Code 0 is the only success value. Any other code shows msg
                                    // as a toast and reports SERVER_ERROR with the server's msg. A
                                    // missing code or msg throws and ends in JSON_EXCEPTION.
                                    int code = response.getInt("code");
                                    String msg = response.getString("msg");
                                    Log.v(TAG, msg);
                                    if (code == 0) {
                                        JSONObject object = response.getJSONObject("data");
                                        // token is optional in data: if it is absent, mAccessToken
                                        // keeps its previous value, which is the empty string
                                        // before any login. channelUserName and channelUserId are
                                        // required, and a missing one throws JSONException.
                                        if (object.has("token")) {
                                            mAccessToken = object.getString("token");
                                        }
                                        String channelUserName = object.getString("channelUserName");
                                        String channelUserId = object.getString("channelUserId");
                                        JuHeLoginData loginData = new JuHeLoginData();
                                        loginData.setAccessToken(mAccessToken);
                                        loginData.setCode(code);
                                        loginData.setUserId(channelUserId);
                                        loginData.setUserName(channelUserName);
                                        loginData.setMsg(msg);
                                        // SamSungImp.this is needed to reach the field, because
                                        // the captured local channelId from ConfigManager would
                                        // otherwise be picked inside this anonymous class.
                                        loginData.setChannelId(SamSungImp.this.channelId);
                                        // The login result is serialised with fastjson, so the
                                        // game receives a JSON string, not an object.
                                        mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                        // mUserID is set only after the game has been told of
                                        // success. pay uses it as the uId of the payment request.
                                        mUserID = channelUserId;
                                    } else {
                                        // Only the toast is posted to the UI thread; onLoginFailed
                                        // below is called directly on the thread running this
                                        // callback.
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                JuHeToolUtils.juHeToast(mActivity, msg);
                                            }
                                        });
                                        //返回登录失败的信息给游戏层
                                        mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                    }
                                } catch (JSONException e) {
                                    // A missing code, msg or data field lands here and is reported
                                    // as JSON_EXCEPTION rather than as a server error.
                                    e.printStackTrace();
                                    mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Log.d("JuheSDKLogin", "==============" + msg + code + "    " + appId);
                                // A transport failure is passed on as NETWORK_ERROR with the raw
                                // message; the log line also prints the captured appId.
                                mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                            }
                        });
                    } catch (Exception e) {
                        // This outer catch covers anything thrown while building the request or
                        // starting juheLogin, and reports it the same way as a parse error.
                        e.printStackTrace();
                        mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }

                } else {
                    // A non-OK or missing SDK code is reported on the UI thread as SERVER_ERROR
                    // carrying szResult.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, szResult);
                        }
                    });
                }
            }

        }, null);

        // A nonzero return means the login call was refused immediately. The return value appears
        // only in the toast, and the game receives SERVER_ERROR with an empty message.
        if (iRet != 0) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "Call login failed:" + iRet, Toast.LENGTH_LONG).show();
                }
            });

            mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, "");
        }
    }

    /**
     * Kept as a field so the dialog callback inside init can write the accepted flag.
     * getPreferences is scoped to the activity's class, so a different activity passed to init
     * reads its own flag.
     */
    SharedPreferences sp;

    /**
     * Either shows the agreement dialog or goes straight to initSdk, so initCb fires only once
     * acceptance is settled. Declining the dialog exits the game instead of calling initCb.
     */
    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {
        mActivity = activity;
        initCb = cb;
        Log.v(TAG, "初始化init开始");

        sp = activity.getPreferences(activity.MODE_PRIVATE);
        // The flag defaults to true, so the dialog appears on first start or after app data is
        // cleared. It becomes false only after the player accepts.
        final boolean showXieyi = sp.getBoolean("samsung_xieyi", true);

        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();

        // 联运打开服务协议WebView
        final String url;
        // The debug flag picks only the base URL; the path and query stay the same. For example,
        // appId 100 and channelId 5 give "...privacyPolicy.html?appId=100&channelId=5".
        if (ConfigManager.instance().getIsDebug()) {
            url = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId);
        } else {
            url = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId);
        }

        // Without braces the if covers only the runOnUiThread call. The else branch calls initSdk
        // directly on the caller's thread.
        if (showXieyi)
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String message) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // commit writes the flag synchronously, so it is stored before
                                    // initSdk reports success.
                                    sp.edit().putBoolean("samsung_xieyi", false).commit();
                                    initSdk();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Declining leaves initCb uncalled and exits through
                                    // JuHeToolUtils.juHeExitGame.
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });
                        }
                    }).show();
                }
            });
        else
            initSdk();
    }


    /**
     * Reports success with a fixed message. mSA needs no set-up call here because it is created
     * when the field is initialised.
     */
    private void initSdk() {
        initCb.onSuccess("init success");
    }

    @Override
    public void logout() {
        // Only logs; mAccessToken and mUserID keep the values from the last login.
        Log.v(TAG, "调用了logout");
    }

    /**
     * Works in two steps. First the aggregation server creates an order; then its reply (order id,
     * channel goods id, and an extension holding merchant data) feeds the account SDK's pay call.
     * SDK results go to mPayCb, while errors before the SDK call go to the payCallback parameter.
     * Each new pay overwrites mPayCb.
     */
    @Override
    public void pay(final Context context, final PayInfo payinfo, final IFlashCallback payCallback) {

        mPayCb = payCallback;
        int channelId = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        Log.d(TAG, payinfo.toString());
        // mAccessToken is the token stored by login, or empty if login never returned one. The
        // empty-string argument is passed through as is.
        LittleApiImp.createOrder(mAccessToken, payinfo, appId, channelId, "", new WebAPICallback() {

            @Override
            public void onSuccess(JSONObject response) {

                Log.d(TAG, response.toString());

                try {

                    int code = response.getInt("code");
                    // Only code 0 goes on to the SDK. Any other code shows msg and is reported as
                    // NETWORK_ERROR.
                    if (code == 0) {
                        JSONObject data = response.getJSONObject("data");
                        // 聚合自己的订单号
                        String tranNo = data.getString("juheOrderId");
                        String goodsId = data.getString("channelGoodsId");
                        // extension is a JSON text nested inside data, so it is parsed a second
                        // time to reach publicKey and merchNo. Any missing field throws and ends
                        // in JSON_EXCEPTION through the catch below.
                        String extension = data.getString("extension");
                        JSONObject extensionJson = new JSONObject(extension);
                        String publicKey = extensionJson.getString("publicKey");
                        String merchNo = extensionJson.getString("merchNo");

                        String packageName = mActivity.getPackageName();
                        // The amount is inserted into the request without quotes, so it must
                        // already be valid JSON number text such as 6 or 6.00.
                        String price = payinfo.getAmount();
                        String itemName = payinfo.getProductName();
                        String transmit = String.valueOf(0);

                        String applyNo = JuHeToolUtils.getJuHeString("SAMSUNG_APPLY_NO");

                        String extraPayInfo = "";

                        // 这些信息向聚合服务器端对应提交接口拿到
                        String param = String.format(Locale.getDefault(),
                                "{\"uId\":\"%s\",\"goodNo\":\"%s\",\"goodName\":%s,\"applyNo\":\"%s\",\"merchNo\":\"%s\",\"packageName\":\"%s\",\"publicKey\":\"%s\",\"tranNo\":\"%s\",\"amount\":%s, \"transmit\":\"%s\", \"sourceGood\":\"%s\"}",
                                mUserID, goodsId, JSONObject.quote(itemName), applyNo,
                                merchNo, packageName, publicKey, tranNo, price, extraPayInfo, transmit);
                        // goodName is escaped with JSONObject.quote, so quotes or backslashes in
                        // the product name stay valid JSON. The other string values are placed
                        // between literal quotes without escaping.
                        Log.d(TAG, param);


                        // 生成订单，发起支付
                        int iRet = mSA.pay(mActivity, param, new IAccountListener() {

                            // 支付结果回调
                            @Override
                            public void onResult(
                                    Map<ResultItem, Object> vars) {

                                // The pay listener reads the code, the transaction number and the
                                // passthrough value. Its local tranNo shadows the server order id
                                // of the same name.
                                final String errorCode = (String) vars
                                        .get(ResultItem.ErrorCode);
                                final String tranNo = (String) vars
                                        .get(ResultItem.TranNo);
                                final String tranTransmit = (String) vars
                                        .get(ResultItem.TranTransmit);

                                // Uses the same exact-match test against ErrorCode.OK as login. On
                                // success mPayCb receives only the fixed text "pay success"; the
                                // transaction details are just logged.
                                if (errorCode != null
                                        && (errorCode.compareTo(ErrorCode.OK
                                        .toString()) == 0)) {
                                    String answer = String.format("Pay OK, tranNo:%s, transmit:%s",
                                            tranNo, tranTransmit);

                                    Log.d(TAG, "pay success: " + answer);
                                    mPayCb.onSuccess("pay success");

                                } else {
                                    // On failure the toast text and the onFailed message are the
                                    // same string, and the code is always -1, so callers can tell
                                    // failures apart only by the text.
                                    final String szToast = String
                                            .format("Pay failed(%s):%s, tranNo:%s, transmit:%s",
                                                    errorCode, String.valueOf(vars
                                                            .get(ResultItem.ErrorMessage)), tranNo,
                                                    tranTransmit);

                                    mActivity.runOnUiThread(
                                            new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    Toast.makeText(mActivity, szToast, Toast.LENGTH_LONG).show();
                                                }
                                            });

                                    mPayCb.onFailed(-1, szToast);
                                }

                            }
                        }, null);
                        // doLogin compares its return with 0, but here the return is compared with
                        // the ordinal of ReturnCode.Success.
                        if (iRet != SamsungAccount.ReturnCode.Success.ordinal()) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mActivity, "Call pay failed:" + iRet, Toast.LENGTH_LONG).show();
                                }
                            });

                            // A refused call shows a toast with the return value, then reports
                            // onFailed(-1, "").
                            mPayCb.onFailed(-1, "");
                        }

                    } else {
                        // 聚合创建支付订单失败
                        String msg = response.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }

                } catch (
                        Exception e) {
                    // Any exception while parsing the reply or starting the SDK payment is
                    // reported through payCallback as JSON_EXCEPTION.
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG, msg);
                // A transport failure from createOrder is reported as NETWORK_ERROR with the raw
                // message.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });

    }

    @Override
    public void showUserCenter() {
        Log.d(TAG, "调用了showUserCenter");
    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        // Forwards the report with the current mActivity and mAccessToken, so data sent before
        // login carries an empty token.
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);
    }

    @Override
    public void showContact(String platformRoleId, String platformRoleName, String gameSvrId, String gameSvrName) {

    }

    /**
     * Shows a two-button dialog on mActivity, directly and without runOnUiThread. Only the confirm
     * button exits through JuHeToolUtils.juHeExitGame; the cancel button just closes the dialog.
     */
    @Override
    public void exitGame() {
        //根据对应渠道的sdk退出游戏接口改造下列方法逻辑，提示玩家退出游戏；
        //根据玩家的操作，如果点击确定退出游戏
        //接着调用JuHeToolUtils.juHeExitGame(mActivity)完成退出；
        //如果点击了取消，什么也不做就好了；
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("你确定要离开吗？");

        /**
         * 设置确定按钮显示文字和事件
         */
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });

        /**
         * 设置取消按钮显示文字和事件
         */
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        //创建dialog对象
        builder.create().show();
    }


    @Override
    public void finish() {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onAttachedToWindow() {

    }
}
