/*
 * Adapts the aggregated SDK interface to the Meizu game center SDK. init reads the Meizu app id
 * and key and shows a privacy consent dialog on first launch, then meizuinit starts the Meizu
 * platform and game bar. login opens Meizu login; a successful result is verified by the
 * aggregation server, which returns the token and user id used later by pay and submitGameData.
 * pay creates a server order first and then opens Meizu online payment with the signed fields from
 * that order. Pause, resume and destroy are forwarded to the game bar once it exists.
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
import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.GameRoleInfo;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.meizu.gamesdk.online.common.exception.ParamsException;
import com.meizu.gamesdk.online.core.MzGameBarPlatform;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuImp implements ISDKApi {

    /**
     * Filled from channelUserId in the server login reply and sent as the uid in both the order
     * request and the Meizu buy info; it stays null until a login succeeds.
     */
    String userId;

    private static MeizuImp imp;
    private static final String TAG = "MeizuImp";
    private Activity mActivity = null;
    private SharedPreferences sp;
    MzGameBarPlatform mzGameBarPlatform;
    /**
     * Starts empty and is replaced only when the server login reply carries a token, so a reply
     * without one keeps the previous value; it is passed to createOrder and submitGameData.
     */
    private String accessToken = "";
    /**
     * Set on each pay call and read by mzPayListener, so only the latest payment's callback is
     * notified.
     */
    private IFlashCallback iFlashPayCallback;
    private IFlashCallback iFlashInitCallback;
    private OnLoginCallback loginCallback = null;
    /**
     * Reported as the channel id in the login data handed to the game.
     */
    private int channelId = 8;
    /**
     * Blocks a second login while one is in progress; mzLoginListener clears it on every result,
     * whatever the code.
     */
    private boolean isLogin = false;
    /**
     * Meizu credentials as strings read from the channel config; not the integer app id from
     * ConfigManager, which init and pay shadow with local variables of the same name.
     */
    private String appId;
    private String appKey;


    /**
     * Only logs the identity authentication result; nothing is passed on to the game.
     */
    MzAuthenticateListener mzAuthenticateListener = new MzAuthenticateListener() {
        @Override
        public void onAuthenticateIDResult(int code, String msg) {
            Log.d(TAG, "onAuthenticateIDResult: msg = " + msg);
        }
    };

    @Override
    public void login(final Activity activity, final OnLoginCallback cb) {
        Log.v(TAG,"调用了login" );
        // A repeated call during a pending login returns without calling cb at all.
        if (isLogin) {
            return;
        }
        isLogin = true;
        loginCallback = cb;

        // The Meizu login UI is started on the UI thread because login may be called from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "login: 1");
                MzGameCenterPlatform.login(activity, mzLoginListener);
            }
        });
    }

    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {
        appId = JuHeToolUtils.getJuHeString("MZAppId");
        appKey = JuHeToolUtils.getJuHeString("MZAppKey");
        // If either key is missing the dialog and the Meizu init are skipped, and cb gets
        // INIT_ERROR instead.
        if (appId == null || appKey == null) {
            JuHeToolUtils.juHeToast(activity, "请配置渠道参数！");
            cb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            return;
        }
        iFlashInitCallback = cb;
        mActivity = activity;

        // Per-activity preferences; the "meizu" flag defaults to true, so a first launch shows the
        // consent dialog and later launches skip it once it is stored as false.
        sp=activity.getPreferences(Context.MODE_PRIVATE);
        boolean needAgree=sp.getBoolean("meizu",true);
        // This int appId is the aggregation app id and shadows the Meizu appId field inside init
        // only.
        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        String privacyUrl;
        if (ConfigManager.instance().getIsDebug()) {
            // For example, appId 100 and channel 8 give privacyPolicy.html?appId=100&channelId=8
            // under the debug or release server base.
            privacyUrl = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        } else {
            privacyUrl = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        }
        if(needAgree)
        {
            new JuheXieYiDialog(activity, privacyUrl, new JuheXieYiCallback() {
                @Override
                public void onSuccess(String result) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("meizu","init1");
                            // commit writes synchronously, so the flag is saved before the
                            // platform starts and the dialog will not appear again.
                            sp.edit().putBoolean("meizu",false).commit();
                            meizuinit();
                        }
                    });
                }

                @Override
                public void onFailure(String reason) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refusing the consent ends the game; init's callback is never called
                            // in that case.
                            JuHeToolUtils.juHeExitGame(mActivity);
                        }
                    });
                }
            }).show();
        }else
        {
            meizuinit();
        }

    }

    /**
     * Needs mActivity, appId, appKey and iFlashInitCallback, which init sets before any path
     * reaches here.
     */
    private void meizuinit()
    {
        // The game bar must exist before the lifecycle hooks do anything; until then they return
        // early.
        mzGameBarPlatform = new MzGameBarPlatform(mActivity, 1);
        mzGameBarPlatform.onActivityCreate();

        MzGameCenterPlatform.init(mActivity, appId, appKey);
        MzGameCenterPlatform.setMzAuthenticateListener(mActivity, mzAuthenticateListener);
        // Success is reported right after the Meizu init calls return; it does not wait for any
        // SDK callback.
        iFlashInitCallback.onSuccess("success");
    }

    MzPayListener mzPayListener = new MzPayListener() {
        @Override
        public void onPayResult(int code, Bundle bundle, String message) {
            // Code 0 counts as success; any code other than 0 and 2 goes to the game with Meizu's
            // own code and message.
            switch (code) {
                case 0:
                    iFlashPayCallback.onSuccess("pay success");
                    break;
                case 2:
                    // not reported to the game
                    break;
                default:
                    iFlashPayCallback.onFailed(code, message);
                    break;
            }
        }
    };

    MzLoginListener mzLoginListener = new MzLoginListener() {
        @Override
        public void onLoginResult(int code, MzAccountInfo mzAccountInfo, String message) {
            // Cleared first so that a failure or logout also allows a new login.
            isLogin=false;
            switch (code) {
                case 0:
                    //登陆成功
                    Log.d(TAG, "login: 2");
                    try {
                        // The Meizu session and uid are sent to the aggregation server, which
                        // verifies them and returns the channel user.
                        String session = mzAccountInfo.getSession();
                        String uid = mzAccountInfo.getUid();
                        JSONObject postData = new JSONObject();
                        postData.put("sessionId", session);
                        postData.put("uid", uid);
                        final int appId = ConfigManager.instance().getAppId();
                        LittleApiImp.juheLogin(appId,ConfigManager.instance().getJuheChannel(), postData.toString(), null, null, new WebAPICallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                JSONObject data = new JSONObject();
                                try {
                                    // This code is the server's result and shadows the Meizu
                                    // result code of the outer method.
                                    int code = response.getInt("code");
                                    String msg = response.getString("msg");
                                    Log.v(TAG,"msg = "+msg);
                                    if (code == 0) {
                                        data = response.getJSONObject("data");
                                        if (data.has("token")) {
                                            accessToken = data.getString("token");
                                        }
                                        // channelUserName and channelUserId are required; if
                                        // either is missing getString throws and the game gets
                                        // JSON_EXCEPTION.
                                        String userName = data.getString("channelUserName");
                                        userId = data.getString("channelUserId");
                                        JuHeLoginData juHePlatLoginData = new JuHeLoginData();
                                        juHePlatLoginData.setAccessToken(accessToken);
                                        juHePlatLoginData.setCode(code);
                                        juHePlatLoginData.setUserId(userId);
                                        juHePlatLoginData.setUserName(userName);
                                        juHePlatLoginData.setMsg(msg);
                                        juHePlatLoginData.setChannelId(channelId);
                                        loginCallback.onLoginSuccess(JSON.toJSONString(juHePlatLoginData));
                                    } else {
                                        Log.d(TAG, "==============" + msg + "    " + appId);
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                JuHeToolUtils.juHeToast(mActivity, msg);
                                            }
                                        });
                                        // A server refusal is shown as a toast and also reported
                                        // as SERVER_ERROR with the server message.
                                        loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                                }
                            }

                            @Override
                            public void onFailure(int errCode, String response) {
                                Log.d(TAG, "==============" + response + errCode + "    " + appId);
                                // Transport failures always use NETWORK_ERROR, whatever errCode
                                // the web layer passed.
                                loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, response);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }
                    break;
                case -1:
                    //登出
                    Log.d(TAG, "logout: 2");
                    // Unlike the other branches, this one checks for null, because a logout result
                    // can arrive before login was ever called.
                    if (loginCallback != null) {
                        loginCallback.onLogoutSuccess("");
                    }
                    break;
                default:
                    // Other Meizu codes, such as a cancelled login, are passed through unchanged.
                    loginCallback.onLoginFailed(code, message);
                    break;
            }
        }
    };

    /**
     * Does nothing for this channel.
     */
    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {
    }

    @Override
    public void logout() {
        Log.d(TAG, "logout: 1");
        // The result arrives at the same login listener, whose -1 branch reports the logout to the
        // game.
        MzGameCenterPlatform.logout(mActivity, mzLoginListener);
    }

    @Override
    public void pay(final Context context, final PayInfo payInfo, final IFlashCallback callback) {
        iFlashPayCallback = callback;
        final int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        final String amount = payInfo.getAmount();
        final String productId = payInfo.getProductId();
        final String productName = payInfo.getProductName();
        JSONObject postData = new JSONObject();
        try {
            // this.appId is the Meizu string id; the local appId holds the aggregation id used for
            // createOrder.
            postData.put("app_id", this.appId);
            postData.put("uid", userId);
            postData.put("product_id", productId);
            postData.put("product_body", productName);
            postData.put("product_subject", productName);
            postData.put("product_unit", "");
            // One unit is always bought, so the per-unit price and the total are both the payment
            // amount; an amount of "6" sends 6 for each.
            postData.put("buy_amount", 1);
            postData.put("product_per_price", amount);
            postData.put("total_price", amount);
            postData.put("pay_type", 0);

            // The server creates and signs the order; its reply supplies the order id and the
            // signing fields that Meizu needs.
            LittleApiImp.createOrder(accessToken, payInfo, appId, juheChannel, postData.toString(), new WebAPICallback() {
                @Override
                public void onSuccess(JSONObject response) {

                    try {
                        int code = response.getInt("code");
                        if (code == 0) {
                            iFlashPayCallback = callback;
                            String orderId = "";
                            JSONObject data = response.getJSONObject("data");
                            String extension = data.getString("extension");
                            // extension arrives as a JSON string inside data and is parsed a
                            // second time to read sign, sign_type, user_info, create_time and
                            // pay_type.
                            JSONObject extensionJson = new JSONObject(extension);
                            orderId = data.getString("juheOrderId");
                            data.getString("payCallbackUrl");
                            String signType = extensionJson.getString("sign_type");
                            String sign = extensionJson.getString("sign");
                            String cpUserInfo = extensionJson.getString("user_info");
                            long createTime = extensionJson.getLong("create_time");
                            int payType = extensionJson.getInt("pay_type");
                            final MzBuyInfo mzBuyInfo = new MzBuyInfo();
                            // Buy count, prices and product fields must match what was sent to the
                            // server above, since the server signed those values.
                            mzBuyInfo.setBuyCount(1)
                                    .setCreateTime(createTime)
                                    .setCpUserInfo(cpUserInfo)
                                    .setOrderAmount(amount)
                                    .setPerPrice(amount)
                                    .setProductUnit("")
                                    .setProductBody(productName)
                                    .setProductId(productId)
                                    .setProductSubject(productName)
                                    .setSign(sign)
                                    .setSignType(signType)
                                    .setOrderId(orderId)
                                    .setAppid(MeizuImp.this.appId)
                                    .setUserUid(userId)
                                    .setPayType(payType);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The result goes to mzPayListener, which reports to
                                    // iFlashPayCallback.
                                    MzGameCenterPlatform.payOnline(mActivity, mzBuyInfo.toBundle(), mzPayListener);
                                }
                            });
                        } else {
                            final String msg = response.getString("msg");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeToast(mActivity, msg);
                                }
                            });
                            callback.onFailed(code, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }
                }

                @Override
                public void onFailure(int errCode, String response) {
                    // Network failures report NETWORK_ERROR, and Meizu payment is never started.
                    callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
        }
    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        // Role data goes to the aggregation server first and is then reported to Meizu.
        LittleApiImp.submitGameData(type, mActivity, accessToken, gameData);
        String roleId = gameData.getRoleId();
        String roleName = gameData.getRoleName();
        int roleLevel = gameData.getRoleLevel();
        String serverId = gameData.getServerId();
        gameData.getServerName();
        GameRoleInfo gameRole = new GameRoleInfo();
        // The server id is used as the Meizu role zone.
        gameRole.setRoleId(roleId)
                .setRoleName(roleName)
                .setRoleZone(serverId)
                .setRoleLevel(roleLevel);
        try {
            MzGameCenterPlatform.submitRoleInfo(mActivity, gameRole.toBundle());
        } catch (ParamsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, and cb is never called.
     */
    @Override
    public void getServerState(final Activity activity, final IFlashCallback cb) {
    }

    @Override
    public void exitGame() {
        // The Meizu exit dialog decides whether the game closes.
        MzGameCenterPlatform.exitSDK(mActivity, new MzExitListener() {
            @Override
            public void callback(int code, String message) {
                // 1: the player confirmed leaving the game
                if (code == 1) {
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        // Returns early until meizuinit has created the game bar, for example while the consent
        // dialog is still open.
        if (mzGameBarPlatform == null) {
            return;
        }
        mzGameBarPlatform.onActivityPause();
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Same guard as onPause.
        if (mzGameBarPlatform == null) {
            return;
        }
        mzGameBarPlatform.onActivityResume();
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Same guard, so an activity destroyed before init finished does not touch a missing game
        // bar.
        if (mzGameBarPlatform == null) {
            return;
        }
        mzGameBarPlatform.onActivityDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Does nothing for this channel.
     */
    @Override
    public void showUserCenter() {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    /**
     * No splash step here, and cb is never called.
     */
    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {
    }

    /**
     * Does nothing; switching accounts goes through the Meizu login listener instead.
     */
    @Override
    public void switchAccount(final Activity activity) {
    }
}
