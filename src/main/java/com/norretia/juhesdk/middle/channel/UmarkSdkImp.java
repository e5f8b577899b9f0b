/*
 * Connects the aggregated SDK interface to the UmarkGameSdk channel and to the aggregation server
 * through LittleApiImp. init stores the activity and init callback, reads the app id, channel and
 * orientation, and starts Umark. Umark login hands its userId, token and time to the server, which
 * replies with an access token and user data that are passed to the login callback as fastjson
 * text. pay first creates a server order with that token, then passes the returned order fields to
 * Umark pay, whose result reaches the pay callback. init must run before logout, pay and
 * submitGameData, which use the stored activity, and server login should finish before pay so the
 * token is set.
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
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.middle.manager.LittleApiImp;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;
import com.umarkgame.umarksdk.UmarkGameSdk;
import com.umarkgame.umarksdk.bean.InitConfigure;
import com.umarkgame.umarksdk.bean.LoginResult;
import com.umarkgame.umarksdk.bean.PayResult;
import com.umarkgame.umarksdk.bean.RechargeParams;
import com.umarkgame.umarksdk.bean.RoleInfo;
import com.umarkgame.umarksdk.bean.RoleLevelParams;
import com.umarkgame.umarksdk.bean.RoleLoginParams;
import com.umarkgame.umarksdk.interfaces.OnSdkBindListener;
import com.umarkgame.umarksdk.interfaces.OnSdkCreateRoleListener;
import com.umarkgame.umarksdk.interfaces.OnSdkInitListener;
import com.umarkgame.umarksdk.interfaces.OnSdkLoginListener;
import com.umarkgame.umarksdk.interfaces.OnSdkLogoutListener;
import com.umarkgame.umarksdk.interfaces.OnSdkPayListener;
import com.umarkgame.umarksdk.interfaces.OnSdkRoleLevelListener;
import com.umarkgame.umarksdk.interfaces.OnSdkRoleLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UmarkSdkImp implements ISDKApi {
    /**
     * Set only by init; logout, the Umark pay call, the toasts and submitGameData all read it.
     */
    private Activity mActivity;
    private IFlashCallback mInitCallBack;
    /**
     * Set by login; it also receives logout success from onSdkLogoutListener.
     */
    private OnLoginCallback mLoginCallback;
    /**
     * Replaced on every pay call, so Umark's pay result goes to the callback of the latest pay.
     */
    private IFlashCallback mPayCallback;
    /**
     * Holds the last GameData given to submitGameData.
     */
    private GameData mGameData;

    /**
     * Starts empty and changes only when a server login reply with code 0 contains a token field;
     * pay and submitGameData send whatever it holds when they are called.
     */
    private String mAccessToken = "";
    /**
     * Fixed value written into JuHeLoginData; it is separate from the juheChannelId that
     * ConfigManager supplies to the server.
     */
    private int channelId = 32;
    private String mOrderKey = "";

    /**
     * Passes Umark's init result to mInitCallBack, so init must have stored that callback before
     * Umark replies.
     */
    private OnSdkInitListener onSdkInitListener = new OnSdkInitListener(){

        @Override
        public void onSuccess() {
            Log.d("UmarkSDKChannel", "init onSuccess");
            mInitCallBack.onSuccess("onSuccess");
        }

        @Override
        public void onFailed(String msg) {
            Log.d("UmarkSDKChannel", "init onFailed");
            // The Umark text is appended to the error message, so a message "x" becomes
            // UMARKSDK_ERROR.msg + " msg:x".
            mInitCallBack.onFailed(JUHE_RESULT.UMARKSDK_ERROR.code, JUHE_RESULT.UMARKSDK_ERROR.msg + " msg:" + msg);
        }
    };

    /**
     * Turns a Umark login into a server login; only a non-null LoginResult starts the exchange.
     */
    private OnSdkLoginListener onSdkLoginListener = new OnSdkLoginListener() {
        @Override
        public void onSuccess(final LoginResult loginResult) {
            if (loginResult != null) {
                String userId = loginResult.userId;
                String token = loginResult.token;
                String time = loginResult.time;
                Log.d("UmarkSDKChannel", "onLoginSuccess.msg:" + loginResult.message);
                //拼装相关参数
                try {
                    JSONObject loginJson = new JSONObject();
                    // Failures in put are only printed, and the request goes ahead with whatever
                    // fields were added.
                    try {
                        loginJson.put("userId", userId);
                        loginJson.put("token", token);
                        loginJson.put("time", time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // App id and channel come from ConfigManager here, not from the string
                    // resources that init reads.
                    int appid = ConfigManager.instance().getAppId();
                    int juheChannelId = ConfigManager.instance().getJuheChannel();

                    // The reply arrives asynchronously in the WebAPICallback; the two null
                    // arguments are passed through as they are.
                    LittleApiImp.juheLogin(appid, juheChannelId, loginJson.toString(), null, null,
                            new WebAPICallback() {
                                @Override
                                public void onSuccess(JSONObject res) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        int code = res.getInt("code");
                                        String msg = res.getString("msg");
                                        Log.v("JuheSdkImp", msg);
                                        // Code 0 is the only success; any other code is treated as
                                        // a server error and its msg is shown and reported.
                                        if(code == 0){
                                            jsonObject = res.getJSONObject("data");
                                            // The token is optional; if it is missing,
                                            // mAccessToken keeps its earlier value.
                                            if(jsonObject.has("token")){
                                                mAccessToken = jsonObject.getString("token");
                                            }

                                            // getString throws JSONException when channelUserName
                                            // or channelUserId is missing, and that ends in the
                                            // JSON_EXCEPTION failure below.
                                            String channelUserName =  jsonObject.getString("channelUserName");
                                            String channelUserId =  jsonObject.getString("channelUserId");

                                            JuHeLoginData juHeLoginData = new JuHeLoginData();
                                            juHeLoginData.setAccessToken(mAccessToken);
                                            juHeLoginData.setCode(code);
                                            juHeLoginData.setUserId(channelUserId);
                                            juHeLoginData.setUserName(channelUserName);
                                            juHeLoginData.setMsg(msg);
                                            juHeLoginData.setChannelId(channelId);

                                            mLoginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                                        }else{
                                            // The toast goes through runOnUiThread so it shows on
                                            // the UI thread whatever thread delivers the reply.
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    JuHeToolUtils.juHeToast(mActivity,msg);
                                                }
                                            });
                                            // The failure is reported right away and does not wait
                                            // for the toast to run.
                                            mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                                    }
                                }
                                @Override
                                public void onFailure(int error, String msg) {
                                    // The transport error code is not passed on; every transport
                                    // failure is reported as NETWORK_ERROR with the callback's
                                    // message.
                                    mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }
        }

        @Override
        public void onFailed(String msg) {
            Log.d("UmarkSDKChannel", "onLoginFailed.msg:" + msg);
            // A Umark login failure is reported with the JSON_EXCEPTION code and Umark's own
            // message.
            mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, msg);
        }
    };

    /**
     * The same listener is given to both Umark login and Umark logout, so a logout reported
     * through either call reaches onLogoutSuccess.
     */
    private OnSdkLogoutListener onSdkLogoutListener = new OnSdkLogoutListener() {
        @Override
        public void onSuccess() {
            mLoginCallback.onLogoutSuccess("success");
        }

        @Override
        public void onFailed() {

        }
    };

    private OnSdkPayListener onSdkPayListener = new OnSdkPayListener() {
        @Override
        public void onSuccess(PayResult result) {
            // Success is reported only for a non-null result; Umark's message is only logged.
            if (result != null) {
                Log.i("UmarkSDKChannel", "paySuccess_message:" + result.message);
                mPayCallback.onSuccess("success");
            }
        }

        @Override
        public void onFailed(int code) {
            Log.i("UmarkSDKChannel", "payFail_message:" + code);

            // The Umark code is appended to the message, so code 5 gives UMARKSDK_ERROR.msg +
            // ":5".
            mPayCallback.onFailed(JUHE_RESULT.UMARKSDK_ERROR.code, JUHE_RESULT.UMARKSDK_ERROR.msg + ":" + code);
        }
    };

    /**
     * The role create, role login, role level and bind listeners ignore their results, so role
     * reporting to Umark sends nothing back to the game.
     */
    private OnSdkCreateRoleListener onSdkRoleCreateListener = new OnSdkCreateRoleListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(String msg) {

        }
    };

    private OnSdkRoleLoginListener onSdkRoleLoginListener = new OnSdkRoleLoginListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(String msg) {

        }
    };

    private OnSdkRoleLevelListener onSdkRoleLevelListener = new OnSdkRoleLevelListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(String msg) {

        }
    };

    private OnSdkBindListener onSdkBindListener = new OnSdkBindListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(String msg) {

        }
    };

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity ac) {

    }

    @Override
    public void login(Activity activity, OnLoginCallback loginCallback) {
        // The callback is stored before Umark login starts so the listener can reach it.
        mLoginCallback = loginCallback;
        // The activity argument is not stored; later calls use mActivity from init.
        UmarkGameSdk.getInstance().login(activity, onSdkLoginListener, onSdkLogoutListener);
    }

    @Override
    public void logout() {
        // Relies on mActivity stored by init.
        UmarkGameSdk.getInstance().logout(mActivity, onSdkLogoutListener);
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void init(Activity activity, IFlashCallback initCallback, Bundle bundle) {
        mActivity = activity;
        mInitCallBack = initCallback;

        // Resources are looked up by name at run time, so UMARKSDK_APPID and UMARKSDK_CHANNEL must
        // exist as string resources in the app's package.
        String appId = activity.getResources().getString(activity.getResources().getIdentifier
                ("UMARKSDK_APPID", "string", activity.getPackageName()));
        String channel =  activity.getResources().getString(activity.getResources().getIdentifier
                ("UMARKSDK_CHANNEL", "string", activity.getPackageName()));
        String orientation = JuHeToolUtils.getOrientation();

        // On this path Umark is never started, but mActivity and mInitCallBack are already stored.
        if(orientation == null || appId == null || channel == null) {
            JuHeToolUtils.juHeToast(activity, "请配置渠道参数！");
            initCallback.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            return;
        }

        InitConfigure configure = new InitConfigure();
        // Integer.parseInt throws NumberFormatException unless the app id, channel and orientation
        // strings are decimal integers.
        configure.appid = Integer.parseInt(appId);
        configure.channel = Integer.parseInt(channel);
        configure.hw = 0;
        configure.screenDirection = Integer.parseInt(orientation);

        UmarkGameSdk.getInstance().init(activity, configure, onSdkInitListener);
    }

    @Override
    public void pay(final Context activity, final PayInfo payInfo, final IFlashCallback payCallback) {
        // Only Umark's pay result uses mPayCallback; server-side failures below use the
        // payCallback argument directly.
        mPayCallback = payCallback;
        int juheChannelId = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        // Sends the current access token, so a pay before server login sends the token's initial
        // empty value.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId,
                juheChannelId, "",
                new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                try {
                    int code = res.getInt("code");
                    if (code == 0) {
                        JSONObject jsonObject = res.getJSONObject("data");
                        // The server's juheOrderId is what Umark receives as cpOrderId.
                        String cpOrderId = jsonObject.getString("juheOrderId");
                        // getString throws when payCallbackUrl is absent, so the reply must
                        // include it even though the value is not kept.
                        jsonObject.getString("payCallbackUrl");
                        String extension = jsonObject.getString("extension");

                        // extension is JSON text inside the reply and is parsed a second time; if
                        // any of its seven keys is missing, a JSONException ends in the
                        // JSON_EXCEPTION failure.
                        JSONObject extension_json = new JSONObject(extension);
                        String orderKey = extension_json.getString("orderKey");
                        String cpExpansion = extension_json.getString("cpExpansion");
                        String currency = extension_json.getString("currency");
                        String orderDesc = extension_json.getString("orderDesc");
                        String orderTitle = extension_json.getString("orderTitle");
                        String productId = extension_json.getString("productId");
                        String money = extension_json.getString("money");

                        RechargeParams params = new RechargeParams();
                        // Name and description both come from the product name, and the price
                        // comes from the server's money value, not from payInfo.
                        params.goodsName = payInfo.getProductName(); //自定义商品名
                        params.goodsDesc = payInfo.getProductName();//自定义商品描述
                        params.goodsPrice = money;
                        params.roleId = payInfo.getRoleId(); //充值角色ID
                        params.serverId = payInfo.getServerId();//充值区服ID
                        params.cpExpansion = cpExpansion;//游戏透传字段
                        params.productId = productId;//订单信息里商品id
                        params.cpOrderId = cpOrderId;//订单信息里的游戏订单
                        params.orderKey = orderKey;//订单信息里的商户自定订单号
                        params.orderDesc = orderDesc;//订单信息里的描述
                        params.orderTitle = orderTitle;//订单信息里的标题
                        params.currency = currency;//订单信息里的币种
                        // Uses mActivity from init, not the Context passed to pay.
                        UmarkGameSdk.getInstance().pay(mActivity, params, onSdkPayListener);
                    } else {
                        // A non-zero code is shown as a toast and reported with the NETWORK_ERROR
                        // code.
                        final String msg = res.getString("msg");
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
            public void onFailure(int error, String msg) {

                // Transport failures keep only the message; the error code is replaced by
                // NETWORK_ERROR.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        mGameData = gameData;
        // Every type goes to the server first; only create, login and level-up are also sent to
        // Umark, and any other type goes only to the server.
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);
        if(type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.playerId = gameData.getRoleId();
            roleInfo.playerName = gameData.getRoleName();
            // Area, area name and child channel are fixed at "0", and eventTime is the role
            // creation time as text in all three branches.
            roleInfo.areaId = "0";
            roleInfo.areaName = "0";
            roleInfo.serverId = gameData.getServerId();
            roleInfo.serverName = gameData.getServerName();
            roleInfo.childChannel = "0";
            roleInfo.eventTime = "" + gameData.getRoleCreateTime();
            // isTest is 1 when ConfigManager is in debug mode, otherwise 0.
            roleInfo.isTest = ConfigManager.instance().getIsDebug() ? 1 : 0;
            UmarkGameSdk.getInstance().createRole(mActivity, roleInfo, onSdkRoleCreateListener);
        }else if(type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            RoleLoginParams roleLoginParams = new RoleLoginParams();
            roleLoginParams.playerId = gameData.getRoleId();
            roleLoginParams.playerName = gameData.getRoleName();
            roleLoginParams.areaId = "0";
            roleLoginParams.areaName = "0";
            roleLoginParams.serverId = gameData.getServerId();
            roleLoginParams.serverName = gameData.getServerName();
            roleLoginParams.childChannel = "0";
            roleLoginParams.eventTime = "" + gameData.getRoleCreateTime();
            // The login params take the level as text, while the level-up params take
            // getRoleLevel() as it is.
            roleLoginParams.playerLevel = "" + gameData.getRoleLevel();
            roleLoginParams.isTest = ConfigManager.instance().getIsDebug() ? 1 : 0;
            UmarkGameSdk.getInstance().roleLogin(mActivity, roleLoginParams, onSdkRoleLoginListener);
        }else if(type == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            RoleLevelParams roleLevelParams = new RoleLevelParams();
            roleLevelParams.playerId = gameData.getRoleId();
            roleLevelParams.playerName = gameData.getRoleName();
            roleLevelParams.areaId = "0";
            roleLevelParams.areaName = "0";
            roleLevelParams.serverId = gameData.getServerId();
            roleLevelParams.serverName = gameData.getServerName();
            roleLevelParams.childChannel = "0";
            roleLevelParams.eventTime = "" + gameData.getRoleCreateTime();
            roleLevelParams.isTest = ConfigManager.instance().getIsDebug() ? 1 : 0;
            roleLevelParams.playerLevel = gameData.getRoleLevel();
            UmarkGameSdk.getInstance().roleLevel(mActivity, roleLevelParams, onSdkRoleLevelListener);
        }
    }

    @Override
    public void getServerState(Activity ac, IFlashCallback cb) {

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void exitGame() {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart(Activity ac) {
        // The lifecycle hooks pass the activity straight to Umark; onNewIntent and onBackPressed
        // do nothing.
        UmarkGameSdk.getInstance().onStart(ac);
    }

    @Override
    public void onRestart(Activity ac) {
        UmarkGameSdk.getInstance().onRestart(ac);
    }

    @Override
    public void onPause(Activity ac) {
        UmarkGameSdk.getInstance().onPause(ac);
    }

    @Override
    public void onResume(Activity ac) {
        UmarkGameSdk.getInstance().onResume(ac);
    }

    @Override
    public void onStop(Activity ac) {
        UmarkGameSdk.getInstance().onStop(ac);
    }

    @Override
    public void onDestroy(Activity ac) {
        UmarkGameSdk.getInstance().onDestroy(ac);
    }

    @Override
    public void onActivityResult(Activity ac, int requestCode, int resultCode, Intent intent) {
        // Only the codes and intent are passed on; the activity argument is not forwarded.
        UmarkGameSdk.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        UmarkGameSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed(Activity ac) {

    }
}
