/*
 * Adapts the aggregation SDK's ISDKApi calls to the UniSDK channel: init registers one
 * IUniSDKListener for the channel's results, and most public methods forward to UniUser, UniPay or
 * UniSDK. Login takes two steps. The channel hands uid and token to the listener, which sends them
 * to the aggregation server through LittleApiImp.juheLogin and reports success only after the
 * server replies. The server token is kept in mAccessToken and reused by pay and submitGameData.
 * The login and pay callbacks are stored by login and pay and read later by the listener, so init,
 * then login, must come before the events that use them.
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
import com.morefun.unisdk.IUniSDKListener;
import com.morefun.unisdk.UmSdk;
import com.morefun.unisdk.UniSDK;
import com.morefun.unisdk.plugin.UniPay;
import com.morefun.unisdk.plugin.UniUser;
import com.morefun.unisdk.yhtdata.RechargeParams;
import com.morefun.unisdk.yhtdata.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class UmarkImp implements ISDKApi {

    /**
     * Set only in init; the login and pay server callbacks use it to post toasts on the UI thread.
     */
    private Activity mActivity;

    /**
     * Server-issued token, empty until a login response carries one; sent with order creation and
     * game data reports.
     */
    private String mAccessToken = "";
    private int channelId = 30;
    private GameData mGameData;
    /**
     * Written by login and read by the listener's login, logout and switch-account handlers, so
     * login must run before those events arrive.
     */
    private OnLoginCallback mLoginCallback;
    /**
     * Written by pay; onPayResult reports through whichever callback the latest pay stored, so a
     * second pay replaces the first one's callback.
     */
    private IFlashCallback mPayCallback;

    /**
     * Read from the UMARK_ORDERKEY string resource in init, passed to InitSDK and attached to each
     * RechargeParams.
     */
    private String mOrderKey = "";

    @Override
    public void login(Activity activity, OnLoginCallback myLoginListener) {
        // Stored first because the result arrives later through the listener's onLogin, not
        // through this call.
        this.mLoginCallback = myLoginListener;
        UniUser.getInstance().login();
    }

    @Override
    public void logout() {
        UniUser.getInstance().logout();
    }

    @Override
    public void init(final Activity activity, final IFlashCallback initCallback, Bundle savedInstanceState) {
        this.mActivity = activity;

        // One listener handles init, login, logout, account switch and pay results; it is
        // registered before InitSDK is called below.
        UniSDK.getInstance().setSDKListener(new IUniSDKListener() {

            @Override
            public void onResult(int code, String msg) {
                Log.d("UmarkChannel", "onResult code:" + code + ".msg:" + msg);
            }

            @Override
            public void onInit(int code, String msg) {
                // 100003: 初始化成功
                if (code == 100003) {
                    initCallback.onSuccess("success");
                } else {
                    // Any other code fails with the raw channel values appended, e.g. code 5 and
                    // msg "x" give UMARK_ERROR.msg + ":5 msg:x".
                    initCallback.onFailed(JUHE_RESULT.UMARK_ERROR.code, JUHE_RESULT.UMARK_ERROR.msg + ":" + code + " msg:" + msg);
                }
                Log.d("UmarkChannel", "onInit code:" + code + ".msg:" + msg);
            }

            @Override
            public void onLogin(int code, String msg) {

                // 100000: 登录成功, msg 为包含 uid 和 token 的 JSON
                if (code == 100000) {

                    Log.d("UmarkChannel", "onLogin code:" + code + ".msg:" + msg);
                    try {

                        // msg must be a JSON object with string fields uid and token; non-JSON
                        // text or a missing field throws and ends in the JSON_EXCEPTION failure
                        // below.
                        JSONObject jsonObject = new JSONObject(msg);
                        final String new_uid = jsonObject.getString("uid");
                        final String new_token = jsonObject.getString("token");

                        JSONObject param = new JSONObject();
                        try {
                            param.put("token", new_token);
                            param.put("uid", new_uid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sends the channel credentials with the app id and channel from
                        // ConfigManager; the game gets no login result until this server callback
                        // runs.
                        LittleApiImp.juheLogin(ConfigManager.instance().getAppId(),
                                ConfigManager.instance().getJuheChannel(),
                                param.toString(),
                                null, null, new WebAPICallback() {
                                    @Override
                                    public void onSuccess(JSONObject data) {

                                        JSONObject json = new JSONObject();
                                        try {
                                            int code = data.getInt("code");
                                            String msg = data.getString("msg");
                                            Log.v("JuheSdkImp", msg);
                                            if (code == 0) {
                                                JSONObject dataobj = data.getJSONObject("data");
                                                // token is optional: without it mAccessToken keeps
                                                // its earlier value, the empty string before any
                                                // successful login.
                                                if (dataobj.has("token")) {
                                                    mAccessToken = dataobj.getString("token");
                                                }
                                                // channelUserName and channelUserId are required; if
                                                // either is missing getString throws and the catch
                                                // reports JSON_EXCEPTION instead of success.
                                                String channelUserName = dataobj.getString("channelUserName");
                                                String channelUserId = dataobj.getString("channelUserId");

                                                JuHeLoginData loginData = new JuHeLoginData();
                                                loginData.setAccessToken(mAccessToken);
                                                loginData.setCode(code);
                                                loginData.setUserId(channelUserId);
                                                loginData.setUserName(channelUserName);
                                                loginData.setMsg(msg);
                                                loginData.setChannelId(channelId);
                                                // fastjson serializes the login data through its
                                                // getters, so the game receives a JSON string rather
                                                // than the object.
                                                mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                            } else {
                                                // runOnUiThread lets the toast show even when this
                                                // callback is not on the main thread; the failure
                                                // callback itself runs on the current thread.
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
                                    public void onFailure(int code, String errorMsg) {

                                        // Transport failures become NETWORK_ERROR with the raw
                                        // error text.
                                        mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, errorMsg);
                                    }
                                });

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }

                } else {
                    // A non-success channel code fails at once, without contacting the server.
                    mLoginCallback.onLoginFailed(JUHE_RESULT.UMARK_ERROR.code, JUHE_RESULT.UMARK_ERROR.msg + ":" + code + " msg:" + msg);
                }
            }

            @Override
            public void onLogout() {
                Log.d("UmarkChannel", "onLogout");
                mLoginCallback.onLogoutSuccess("success");
            }

            @Override
            public void onSwitchAccount() {
                Log.d("UmarkChannel", "onSwitchAccount");
                // An account switch is reported exactly like a logout, so the game cannot tell the
                // two apart from this callback.
                mLoginCallback.onLogoutSuccess("success");
            }

            @Override
            public void onPayResult(int code, String msg) {
                // Code 100007 (pending) produces no callback and the game keeps waiting; every
                // code other than 100005 and 100007 is a failure.
                if (code == 100005) {// 支付成功
                    mPayCallback.onSuccess("success");
                } else if (code == 100007) {// 支付中
                } else {// 都支付失败
                    mPayCallback.onFailed(JUHE_RESULT.UMARK_ERROR.code, JUHE_RESULT.UMARK_ERROR.msg + ":" + code + " msg:" + msg);
                }
                Log.d("UmarkChannel", "onPayResult");
            }
        });

        // getIdentifier finds the resource by name at run time and returns 0 when it is absent, in
        // which case getString throws Resources.NotFoundException.
        String appid = activity.getResources().getString(
                activity.getResources().getIdentifier("UMARK_APPID", "string", activity.getPackageName()));
        String channel = activity.getResources().getString(
                activity.getResources().getIdentifier("UMARK_CHANNEL", "string", activity.getPackageName()));
        mOrderKey = activity.getResources().getString(
                activity.getResources().getIdentifier("UMARK_ORDERKEY", "string", activity.getPackageName()));

        // Integer.parseInt throws NumberFormatException unless UMARK_APPID and UMARK_CHANNEL hold
        // plain integers, and then onCreate below is never forwarded.
        UmSdk.getInstance().InitSDK(activity, Integer.parseInt(appid), Integer.parseInt(channel), mOrderKey);
        UniSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void pay(final Context activity, final PayInfo payInfo, final IFlashCallback payCallback) {
        // Overwrites any earlier pay callback; the listener's onPayResult reads this field.
        this.mPayCallback = payCallback;

        int juheChannelId = ConfigManager.instance().getJuheChannel();
        int appid = ConfigManager.instance().getAppId();
        // Order creation sends mAccessToken, so a pay before a successful login sends the empty
        // string.
        LittleApiImp.createOrder(mAccessToken,
                payInfo,
                appid,
                juheChannelId,
                "",
                new WebAPICallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            int code = data.getInt("code");
                            if (code == 0) {
                                JSONObject json = data.getJSONObject("data");
                                // juheOrderId and payCallbackUrl are required; a missing key
                                // throws and is caught below as JSON_EXCEPTION.
                                String orderId = json.getString("juheOrderId");
                                String payUrl = json.getString("payCallbackUrl");

                                // The channel payment starts only once the server order exists;
                                // its outcome comes back through onPayResult, not this callback.
                                RechargeParams rechargeParams = new RechargeParams();
                                // The PayInfo amount passes through unchanged, in whatever unit
                                // PayInfo uses, while the currency is fixed to CNY.
                                rechargeParams.setPrice(payInfo.getAmount());
                                rechargeParams.setCurrency("CNY");  // 货币
                                rechargeParams.setProductId(payInfo.getProductId());
                                rechargeParams.setProductName(payInfo.getProductName());
                                rechargeParams.setProductDesc(payInfo.getProductName());
                                rechargeParams.setRoleName(payInfo.getRoleName());
                                rechargeParams.setRoleLevel(String.valueOf(payInfo.getRoleLevel()));
                                rechargeParams.setServerName(payInfo.getServerName());
                                rechargeParams.setRoleId(payInfo.getRoleId());
                                rechargeParams.setServerId(payInfo.getServerId());
                                rechargeParams.setCpExpansion("");  // cp透传字段
                                rechargeParams.setCpOrderNo(orderId); // 聚合订单号
                                rechargeParams.setOrderTitle(payInfo.getProductName());
                                rechargeParams.setCallback(payUrl); // 充值后回调的地址
                                rechargeParams.setOrderDesc(payInfo.getProductName());
                                rechargeParams.setOrderExp("0");
                                rechargeParams.setOrderKey(mOrderKey);
                                UniPay.getInstance().pay(rechargeParams);
                            } else {
                                final String msg = data.getString("msg");
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JuHeToolUtils.juHeToast(mActivity, msg);
                                    }
                                });
                                // A non-zero server code is toasted and reported as NETWORK_ERROR
                                // with the server's message.
                                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading the response or starting the payment
                            // lands here as JSON_EXCEPTION.
                            payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, error);
                    }
                });

    }

    @Override
    public void switchAccount(Activity activity) {
        // The outcome arrives in the listener's onSwitchAccount, which the game sees as a logout.
        UniUser.getInstance().switchAccount();
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        // Stored before the type checks because getUserExtraData reads this field rather than
        // taking the data as an argument.
        this.mGameData = gameData;
        // The server report runs for every type; only CREATE, LOGIN and LEVELUP are also forwarded
        // to the channel, as data types 1, 2 and 3.
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);
        if (type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            UniUser.getInstance().submitExtraData(getUserExtraData(1));
        } else if (type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            UniUser.getInstance().submitExtraData(getUserExtraData(2));
        } else if (type == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            UniUser.getInstance().submitExtraData(getUserExtraData(3));
        }
    }

    @Override
    public void exitGame() {
        UniUser.getInstance().exit();
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void onStart(Activity activity) {
        // Each lifecycle method forwards its event to UniSDK and drops the activity argument.
        UniSDK.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        UniSDK.getInstance().onRestart();
    }

    @Override
    public void onPause(Activity activity) {
        UniSDK.getInstance().onPause();
    }

    @Override
    public void onResume(Activity activity) {
        UniSDK.getInstance().onResume();
    }

    @Override
    public void onStop(Activity activity) {
        UniSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        UniSDK.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed(Activity activity) {
        UniSDK.getInstance().onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        UniSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data go to UniSDK as received.
        UniSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initSplashChannel(IFlashCallback initCallback, Activity activity) {

    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {
    }

    /**
     * 上传参数 创建角色，角色登录，角色升级上传的数据
     */

    private UserExtraData getUserExtraData(int type) {
        // Builds the payload from the last GameData passed to submitGameData, so mGameData must
        // already be set.
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(type);  // 1。角色创建； 2。角色登录；3，角色升级；
        // Coin count and name-change flag are fixed values, not read from GameData.
        userExtraData.setMoneyNum("");  // 玩家拥有币的数量
        userExtraData.setRoleCreateTime(String.valueOf(mGameData.getRoleCreateTime()));
        userExtraData.setRoleID(mGameData.getRoleId());
        userExtraData.setRoleName(mGameData.getRoleName());  // 角色名称
        userExtraData.setRoleLevel(String.valueOf(mGameData.getRoleLevel()));  // 角色等级
        // Level-up time and event time are both the current time in whole seconds, even for create
        // and login reports; e.g. 1700000000123 ms becomes 1700000000 by integer division.
        userExtraData.setRoleLevelUpTime(String.valueOf(System.currentTimeMillis() / 1000));   // 角色升级时间
        userExtraData.setServerID(mGameData.getServerId());
        userExtraData.setServerName(mGameData.getServerName());
        userExtraData.setEventTime(String.valueOf(System.currentTimeMillis() / 1000));
        userExtraData.setBattlePoint(String.valueOf(mGameData.getBattlePoint()));  // 战力
        userExtraData.setChangeName("0");     // 是否更改过名称
        userExtraData.setVip(String.valueOf(mGameData.getVipLevel()));       // VIP等级

        return userExtraData;
    }

    /**
     * Permission results are not passed on to UniSDK.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
