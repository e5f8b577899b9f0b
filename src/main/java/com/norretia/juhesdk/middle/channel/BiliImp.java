/*
 * Adapts the ISDKApi contract to the GSCPubCommon channel SDK: each entry point forwards to that
 * SDK and maps its results onto JUHE_RESULT codes for the caller's callbacks. init must run first,
 * because it stores the Activity whose UI thread the SDK callbacks are posted to, shows a one-time
 * consent dialog, then reads channel parameters and initializes the SDK. login trades the SDK's
 * access token for a backend token through LittleApiImp. pay and submitGameData then reuse that
 * token, along with the uid, user name and server id kept in fields. The heartbeat starts after a
 * backend-confirmed login and stops on logout or account invalidation.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.base.commonlib.device.DeviceConfig;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gsc.base.interfaces.AgreeProtocolCallbackListener;
import com.gsc.pub.GSCPubCommon;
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

// 哔哩哔哩渠道接入
public class BiliImp implements ISDKApi {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static final String TAG = "BiliImp";
    /**
     * Backend token from the last successful login. It stays empty until then and is sent with
     * every order creation and game-data report.
     */
    String mAccessToken = "";
    /**
     * Set only by init. The SDK callbacks below post to this Activity's UI thread and pass it to
     * heartbeat and exit calls, so init must run before login, logout, pay or submitGameData.
     */
    Activity mActivity;
    IFlashCallback mInitCallback;
    OnLoginCallback mLoginCallback;
    /**
     * mUserName and mUid come from the SDK login bundle, and mServerId and mServerName come from
     * channel config read in biliInit. pay and the zone report read them, so they are null until
     * those steps have run.
     */
    String mUserName;
    String mServerId;
    String mServerName;
    String mUid;
    /**
     * Guards against overlapping SDK logins. It is set when a login starts and cleared when the
     * SDK answers, before the backend exchange finishes.
     */
    private boolean isLogin = false;
    /**
     * Copied into JuHeLoginData as the channel id on every successful login.
     */
    private int channelId = 15;
    /**
     * Activity-scoped preferences holding the "bili" flag, which records whether the consent
     * dialog has been accepted.
     */
    SharedPreferences sp;
    /**
     * Set after the first zone report, so notifyZone is sent at most once per instance, whichever
     * of LOGIN or CREATE arrives first. Nothing in this class clears it.
     */
    boolean mNotifyZone = false;

    public BiliImp() {
    }

    /**
     * Marks the app as online with the SDK each time the host Activity resumes. It is paired with
     * appOffline in onStop.
     */
    public void onResume(Activity activity) {
        GSCPubCommon.getInstance().appOnline(activity);
    }

    public void switchAccount(Activity activity) {

    }

    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    public void onStop(Activity activity) {
        GSCPubCommon.getInstance().appOffline(activity);
    }

    public void onStart(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    /**
     * Lets the SDK release its state for the host Activity when that Activity is destroyed.
     */
    public void onDestroy(Activity activity) {
        GSCPubCommon.getInstance().appDestroy(activity);
    }

    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }


    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Starts an SDK login and, on success, exchanges the SDK credentials with the backend before
     * telling the caller. A call made while an SDK login is pending returns without ever invoking
     * cb, so the earlier callback stays the one that fires.
     */
    public void login(final Activity activity, OnLoginCallback cb) {
        Log.d(TAG, "调用了login");
        if (isLogin) {
            return;
        }
        isLogin = true;
        // Kept in a field because logout and the account listener also report through it.
        mLoginCallback = cb;
        GSCPubCommon.getInstance().login(new CallbackListener() {
            public void onSuccess(final Bundle exJarData) {
                // SDK callbacks are moved onto the UI thread of the Activity saved by init.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "login success");
                        // Cleared before the backend call, so a new login can start while the
                        // exchange below is still in flight.
                        isLogin = false;
                        mUserName = exJarData.getString("username");
                        mUid = exJarData.getString("uid");
                        // Request body for the backend: the SDK access_token under accessKey, plus
                        // the SDK uid, for example {"accessKey":"abc","uid":"123"}.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("accessKey", exJarData.getString("access_token"));
                            jsonObject.put("uid", mUid);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        LittleApiImp.juheLogin(ConfigManager.instance().getAppId(),
                                ConfigManager.instance().getJuheChannel(),
                                jsonObject.toString(), null, null, new WebAPICallback() {
                                    @Override
                                    public void onSuccess(JSONObject res) {
                                        JSONObject dataJson = new JSONObject();
                                        try {
                                            int code = res.getInt("code");
                                            String msg = res.getString("msg");
                                            Log.v(TAG, msg);
                                            // Only code 0 counts as success, and any other code
                                            // forwards the server msg with SERVER_ERROR. A missing
                                            // msg, data, channelUserName or channelUserId throws
                                            // JSONException and ends in JSON_EXCEPTION instead.
                                            if (code == 0) {
                                                dataJson = res.getJSONObject("data");

                                                // token is optional. When it is absent, the previous
                                                // mAccessToken (empty on a first login) is reported
                                                // and kept.
                                                if (dataJson.has("token")) {
                                                    mAccessToken = dataJson.getString("token");
                                                }
                                                String channelUserName = dataJson.getString("channelUserName");
                                                String channelUserId = dataJson.getString("channelUserId");
                                                JuHeLoginData loginData = new JuHeLoginData();
                                                loginData.setAccessToken(mAccessToken);
                                                loginData.setCode(code);
                                                loginData.setUserId(channelUserId);
                                                loginData.setUserName(channelUserName);
                                                loginData.setMsg(msg);
                                                loginData.setChannelId(channelId);
                                                // The caller receives JuHeLoginData serialized by
                                                // fastjson, carrying the backend token and the
                                                // channel-side user id and name.
                                                mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                                // The heartbeat starts only after the backend has
                                                // accepted the login. logout and onAccountInvalid
                                                // stop it.
                                                GSCPubCommon.getInstance().startHeart(mActivity);
                                            } else {
                                                mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // Transport failures are reported as NETWORK_ERROR with
                                        // the request's own message, not an SDK message.
                                        mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                    }
                                });
                    }
                });
            }

            // Both SDK failure paths clear isLogin and forward the SDK error code and message
            // inside a BILI_ERROR failure.
            public void onFailed(final BSGameSdkError error) {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        isLogin = false;
                        Log.d(TAG, "onFailed\nErrorCode : "
                                + error.getErrorCode() + "\nErrorMessage : "
                                + error.getErrorMessage());
                        mLoginCallback.onLoginFailed(JUHE_RESULT.BILI_ERROR.code, JUHE_RESULT.BILI_ERROR.msg + ":" + error.getErrorCode() + " | errorMsg:" + error.getErrorMessage());
                    }
                });
            }

            public void onError(final BSGameSdkError error) {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "onError\nErrorCode : "
                                + error.getErrorCode() + "\nErrorMessage : "
                                + error.getErrorMessage());
                        isLogin = false;
                        mLoginCallback.onLoginFailed(JUHE_RESULT.BILI_ERROR.code, JUHE_RESULT.BILI_ERROR.msg + ":" + error.getErrorCode() + " | errorMsg:" + error.getErrorMessage());
                    }
                });
            }
        });
    }


    /**
     * Asks the SDK to log out. Only success reaches the caller, as onLogoutSuccess; SDK failures
     * and errors are just logged.
     */
    public void logout() {
        /**
         * 登出
         */
        GSCPubCommon.getInstance().logout(new CallbackListener() {
            @Override
            public void onSuccess(final Bundle exJarData) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, " logout onSuccess");
                        String tips = exJarData.getString("tips");
                        // Null when logout runs before any login call. In that case only the
                        // heartbeat is stopped.
                        if (mLoginCallback != null) {
                            mLoginCallback.onLogoutSuccess("success");
                        }
                        //登出成功，关闭心跳
                        GSCPubCommon.getInstance().stopHeart(mActivity);
                    }
                });
            }

            @Override
            public void onFailed(final BSGameSdkError error) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "logout onFailed\nErrorCode : "
                                + error.getErrorCode() + "\nErrorMessage : "
                                + error.getErrorMessage());
                    }
                });
            }

            @Override
            public void onError(final BSGameSdkError error) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "logout onError\nErrorCode : "
                                + error.getErrorCode() + "\nErrorMessage : "
                                + error.getErrorMessage());
                    }
                });
            }
        });
    }


    /**
     * Stores the Activity and callback, then decides whether the consent dialog must be shown
     * before SDK initialization.
     */
    public void init(Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {

        mActivity = activity;
        mInitCallback = cb;
        // getPreferences is scoped to this Activity's class, so the flag is shared only by that
        // Activity. It defaults to true, which shows the dialog on first run.
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        boolean showPrivacy = sp.getBoolean("bili", true);

        int juheAppId = ConfigManager.instance().getAppId();
        int juheChannelId = ConfigManager.instance().getJuheChannel();

        //获取协议地址
        String xieyiUrl;
        // The debug flag only switches the base URL. Both variants point at privacyPolicy.html
        // with the app and channel ids as query parameters, for example appId=100&channelId=7 for
        // ids 100 and 7.
        if (ConfigManager.instance().getIsDebug()) {
            xieyiUrl = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", juheAppId, juheChannelId);
        } else {
            xieyiUrl = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", juheAppId, juheChannelId);
        }

        if (showPrivacy) {
            new JuheXieYiDialog(activity, xieyiUrl, new JuheXieYiCallback() {
                @Override
                public void onSuccess(String msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // commit writes synchronously, so the flag is saved before
                            // initialization starts and the dialog does not appear again.
                            sp.edit().putBoolean("bili", false).commit();
                            biliInit();
                        }
                    });
                }

                @Override
                public void onFailure(String code) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Declining the dialog exits the game, and the init callback is not
                            // invoked on this path.
                            JuHeToolUtils.juHeExitGame(mActivity);
                        }
                    });
                }
            }).show();
        } else {
            biliInit();
        }
    }

    /**
     * Reads the channel parameters and initializes the SDK. The init callback saved earlier
     * reports the outcome.
     */
    private void biliInit() {
        Log.d(TAG, " 开始init 1 ");

        String merchantId = JuHeToolUtils.getJuHeString("BILI_MERCHANTID");
        String appId = JuHeToolUtils.getJuHeString("BILI_APPID");
        mServerId = JuHeToolUtils.getJuHeString("BILI_SERVERID");
        mServerName = JuHeToolUtils.getJuHeString("BILI_SERVERNAME");
        String appKey = JuHeToolUtils.getJuHeString("BILI_APPKEY");
        // appKey is read but not checked. If any of the other four values is null, initialization
        // stops with a toast and an init failure before the SDK is called.
        if (merchantId == null || appId == null || mServerId == null || mServerName == null) {
            JuHeToolUtils.juHeToast(mActivity, "请配置渠道参数！");
            mInitCallback.onFailed(JUHE_RESULT.JINLI_ERROR.code, JUHE_RESULT.JINLI_ERROR.msg);
            return;
        }
        Log.d(TAG, " 开始init 2 ");
        // Besides the init result listener, the SDK receives an exit listener that ends the game
        // and a consent listener that only logs. It also gets a device-info config with IMEI, MAC,
        // sensor, serial-number and camera collection enabled.
        GSCPubCommon.getInstance().init(mActivity, merchantId, appId, mServerId, appKey, new InitCallbackListener() {
            public void onSuccess() {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, " init onSuccess: ");
                        mInitCallback.onSuccess("success");
                        // The account listener is registered whether init succeeds or fails. On
                        // success the caller is notified first; on failure the listener is
                        // registered first.
                        setAccountListener();
                    }
                });
            }

            public void onFailed() {
                mActivity.runOnUiThread(
                        new Runnable() {
                            public void run() {
                                Log.d(TAG, " init onFailed: ");
                                setAccountListener();
                                mInitCallback.onFailed(JUHE_RESULT.JINLI_ERROR.code, JUHE_RESULT.JINLI_ERROR.msg);
                            }
                        });
            }
        }, new ExitCallbackListener() {
            @Override
            public void onExit() {
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        }, new AgreeProtocolCallbackListener() {
            @Override
            public void onUserAgree() {
                Log.d(TAG, " init onUserAgree: 用户同意了协议 ");
            }
        }, new DeviceConfig.Builder().enableIMEI(true).enableMAC(true)
                .enableSensorInfo(true)
                .enableSN(true)
                .enableCameraInfo(true)
                .build());
    }


    /**
     * Registers the handler the SDK calls when the logged-in account becomes invalid.
     */
    private void setAccountListener() {
        GSCPubCommon.getInstance().setAccountListener(new AccountCallBackListener() {
            @Override
            public void onAccountInvalid() {
                // Acts only once a login callback exists. The caller then gets onLogoutSuccess,
                // the same as for a normal logout, and the heartbeat is stopped.
                if (mLoginCallback != null) {

                    mLoginCallback.onLogoutSuccess("success");
                    //账号异常
                    //关闭心跳
                    GSCPubCommon.getInstance().stopHeart(mActivity);
                }
            }
        });
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void showUserCenter() {

    }

    /**
     * Creates an order on the backend, then starts the SDK payment with the signed fields the
     * backend returns. The amounts are computed once and reused, so the backend order and the SDK
     * payment carry the same total_fee and game_money.
     */
    public void pay(Context activity, final PayInfo payInfo, final IFlashCallback payCallback) {


        final int juheAppId = ConfigManager.instance().getAppId();
        final int juheChannelId = ConfigManager.instance().getJuheChannel();


        // An amount string that is null or not a number throws out of pay before any request is
        // made.
        Double price = Double.parseDouble(payInfo.getAmount()) * 100;
        // 元转分时四舍五入，避免浮点误差少算一分
        final int needPayAmt = (int) Math.round(price);

        // game_money is ten times the rounded fee. "0.29" scales to 28.999999999999996, rounds to
        // 29 and yields 290; "6.00" gives 600 and 6000.
        final int gameMoneyAmt = needPayAmt * 10;

        // Extra order fields for the backend, using the uid and user name stored by login and the
        // server id stored by biliInit.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", mUid);
            jsonObject.put("username", mUserName);
            jsonObject.put("role", payInfo.getRoleName());
            jsonObject.put("serverId", mServerId);
            jsonObject.put("total_fee", needPayAmt);
            jsonObject.put("game_money", gameMoneyAmt);
            jsonObject.put("subject", payInfo.getProductName());
            jsonObject.put("body", payInfo.getProductName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        LittleApiImp.createOrder(mAccessToken, payInfo, juheAppId, juheChannelId, jsonObject.toString(), new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                String order_sign = "";
                String outTradeNo = "";
                String extension_info = "";
                String notify_url = "";
                // If any of the four fields is missing or unparsable, the pay fails with
                // JSON_EXCEPTION and the channel payment below never starts.
                try {
                    // data.extension holds a JSON string rather than an object, so it is parsed a
                    // second time to reach the four order fields.
                    JSONObject dataJson = res.getJSONObject("data");
                    String extension = dataJson.getString("extension");
                    JSONObject extensionObj = new JSONObject(extension);
                    outTradeNo = extensionObj.getString("out_trade_no");
                    extension_info = extensionObj.getString("extension_info");
                    notify_url = extensionObj.getString("notify_url");
                    order_sign = extensionObj.getString("order_sign");


                } catch (Exception e) {
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    return;
                }

                // Long.valueOf needs the login uid to be a decimal number. Subject and body both
                // take the product name, matching the order request sent to the backend.
                GSCPubCommon.getInstance().pay(Long.valueOf(mUid),
                        mUserName,
                        payInfo.getRoleName(),
                        mServerId, needPayAmt,
                        gameMoneyAmt,
                        outTradeNo,
                        payInfo.getProductName(),
                        payInfo.getProductName(),
                        extension_info,
                        notify_url,
                        order_sign,
                        new OrderCallbackListener() {
                            public void onSuccess(String out_trade_no, String bs_trade_no) {
                                mActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "onSuccess");
                                        payCallback.onSuccess("success");
                                    }
                                });
                            }

                            public void onFailed(final String out_trade_no, final BSGameSdkError error) {
                                mActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "onFailed\npayOutTradeNo: "
                                                + out_trade_no + "\nErrorCode : " + error.getErrorCode() + "\nErrorMessage : "
                                                + error.getErrorMessage());
                                        // SDK error code 1000 is mapped to PAY_CANCEL. Every other
                                        // failure code becomes BILI_ERROR with the SDK code and
                                        // message appended.
                                        if (error.getErrorCode() == 1000) {
                                            payCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
                                        } else {
                                            payCallback.onFailed(JUHE_RESULT.BILI_ERROR.code, JUHE_RESULT.BILI_ERROR.msg + error.getErrorCode() + " | errorMsg:" + error.getErrorMessage());
                                        }
                                    }
                                });
                            }

                            public void onError(final String out_trade_no, final BSGameSdkError error) {
                                mActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "onError\npayOutTradeNo: "
                                                + out_trade_no + "\nErrorCode : " + error.getErrorCode() + "\nErrorMessage : "
                                                + error.getErrorMessage());
                                        // onError is always reported as BILI_ERROR, with no cancel
                                        // mapping.
                                        payCallback.onFailed(JUHE_RESULT.BILI_ERROR.code, JUHE_RESULT.BILI_ERROR.msg + error.getErrorCode() + " | errorMsg:" + error.getErrorMessage());
                                    }
                                });
                            }
                        });


            }

            @Override
            public void onFailure(int code, String msg) {
                // Order creation failed, so no SDK payment is started.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    /**
     * Every report goes to the backend first, whatever its type. LOGIN and CREATE then add SDK
     * role reporting, and CREATE also calls createRole with the raw role name, which may be null
     * or empty.
     */
    public void submitGameData(GameData gameData, int type) {



        Log.d(TAG, "submitGameData1:   type=" + type);


        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);

        Log.d(TAG, "submitGameData2:   type=" + type);

        // 上报玩家基本信息
        if (type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            // Used when the game sends no role name or an empty one.
            String roleName = "角色名1";

            // Only the first LOGIN or CREATE report sends notifyZone. It uses the server id and
            // name from channel config, not values from gameData.
            if (!mNotifyZone) {
                if (gameData.getRoleName() != null && gameData.getRoleName().length() != 0) {
                    roleName = gameData.getRoleName();
                }

                Log.d(TAG, "notifyZone:   mServerId=" + mServerId
                        + " mServerName=" + mServerName + " roleId=" + gameData.getRoleId() + " roleName=" + roleName);

                mNotifyZone = true;
                GSCPubCommon.getInstance().notifyZone(mServerId, mServerName,
                        gameData.getRoleId(), roleName);

            }
        } else if (type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            //创建角色上报
            GSCPubCommon.getInstance().createRole(gameData.getRoleName(), gameData.getRoleId());

            // Same fallback and once-only zone report as the LOGIN branch, run after createRole.
            String roleName = "角色名1";

            if (!mNotifyZone) {
                if (gameData.getRoleName() != null && gameData.getRoleName().length() != 0) {
                    roleName = gameData.getRoleName();
                }

                Log.d(TAG, "notifyZone:   mServerId=" + mServerId
                        + " mServerName=" + mServerName + " roleId=" + gameData.getRoleId() + " roleName=" + roleName);

                mNotifyZone = true;
                GSCPubCommon.getInstance().notifyZone(mServerId, mServerName,
                        gameData.getRoleId(), roleName);

            }

        }
    }


    /**
     * Hands exit handling to the SDK. The game ends only if the SDK calls onExit.
     */
    public void exitGame() {

        GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
            @Override
            public void onExit() {
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });
    }

}
