/*
 * Adapts ISDKApi to two libraries: TapLoginHelper handles sign-in, and YuMinSDK handles payment
 * and role data. init configures the login helper with a client id from the aggregation config and
 * reports success right away. login registers a result listener and then opens the login screen; a
 * successful login is exchanged with the aggregation server for a session token kept in
 * mAccessToken. pay uses that token to create a server order, then hands the server order id and
 * the game's PayInfo fields to YuMinSDK. The activity lifecycle hooks and exitGame do nothing.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.LoginSdkConfig;
import com.taptap.sdk.RegionType;
import com.taptap.sdk.TapLoginHelper;
import com.yumin.sdk.YuMinSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns login and payment outcomes into the aggregation callbacks, using JUHE_RESULT codes for
 * most failures.
 */
public class TapTapImp implements ISDKApi {

    /**
     * Set only by init and read by the toast in pay, so pay relies on init having run.
     */
    private Activity mActivity;
    /**
     * Empty until a server login reply includes a token, and sent as-is with every createOrder
     * request.
     */
    private String mAccessToken = "";
    /**
     * Copied into the JuHeLoginData reported after a successful login.
     */
    private int channelId = 1;

    @Override
    public void init(Activity activity, IFlashCallback callback, Bundle savedInstanceState) {
        //从聚合配置中读取TapTap的clientId
        String clientId = JuHeToolUtils.getJuHeString("TAPTAP_CLIENTID");

        mActivity = activity;
        LoginSdkConfig sdkConfig = new LoginSdkConfig();
        // The helper is configured for the CN region before init is called on it.
        sdkConfig.regionType = RegionType.CN;
        TapLoginHelper.init(activity, clientId, sdkConfig);
        callback.onSuccess("success");
    }

    @Override
    public void login(final Activity activity, final OnLoginCallback loginCallback) {
        //1、配置TapTap平台登录回调方法
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken currentAcessToken) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The three AccessToken fields go to the server as one JSON string, which the
                    // server checks before any session is granted.
                    jsonObject.put("access_token", currentAcessToken.access_token);
                    jsonObject.put("kid", currentAcessToken.kid);
                    jsonObject.put("mac_key", currentAcessToken.mac_key);
                    int appId = ConfigManager.instance().getAppId();
                    LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), jsonObject.toString(), null, null,
                            new WebAPICallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    Log.v("yofiimp", response.toString());
                                    JSONObject dataResult = new JSONObject();
                                    try {
                                        int code = response.getInt("code");
                                        final String msg = response.getString("msg");
                                        Log.v("JuheSdkImp", msg);
                                        if (code == 0) {
                                            JSONObject datas = response.getJSONObject("data");
                                            // The token is optional in the reply; without it
                                            // mAccessToken keeps its earlier value, possibly
                                            // empty.
                                            if (datas.has("token")) {
                                                mAccessToken = datas.getString("token");
                                            }
                                            // Missing user fields throw JSONException, which the
                                            // inner catch reports as JSON_EXCEPTION.
                                            String userName = datas.getString("channelUserName");
                                            String userId = datas.getString("channelUserId");
                                            JuHeLoginData loginData = new JuHeLoginData();
                                            loginData.setAccessToken(mAccessToken);
                                            loginData.setCode(code);
                                            loginData.setUserId(userId);
                                            loginData.setUserName(userName);
                                            loginData.setMsg(msg);
                                            loginData.setChannelId(channelId);
                                            loginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                        } else {
                                            // Uses the activity passed to login rather than
                                            // mActivity, so the toast appears on the screen that
                                            // started this login.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    JuHeToolUtils.juHeToast(activity, msg);
                                                }
                                            });
                                            loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // Transport failures become NETWORK_ERROR, with the server
                                    // code only logged.
                                    Log.d("JuheSDKLogin", "==============" + msg + code + "    " + appId);
                                    loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onLoginCancel() {
                // A cancel is reported as a failure with code -1.
                loginCallback.onLoginFailed(-1, "取消登录");
            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                // Login errors keep the library's own code and message instead of a JUHE_RESULT
                // code.
                loginCallback.onLoginFailed(error.getCode(), error.getMessage());
            }
        });

        //2、调用TapTap平台登录
        TapLoginHelper.startTapLogin(activity, new String[]{"public_profile"});
    }


    @Override
    public void logout() {
        //调用TapTap平台登出
        TapLoginHelper.logout();
    }

    @Override
    public void switchAccount(Activity activity) {
    }

    @Override
    public void showUserCenter() {
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {
    }

    @Override
    public void pay(final Context act, final PayInfo payInfo, final IFlashCallback payCallback) {
        int juheChannel = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();

        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannel, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    final int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject dataObj = response.getJSONObject("data");
                        // Only juheOrderId is read from the reply; a missing value throws, and the
                        // catch reports JSON_EXCEPTION.
                        String juheOrderId = dataObj.getString("juheOrderId");

                        // Written with its full name because the imported PayInfo is the
                        // aggregation class.
                        com.yumin.sdk.imp.middle.data.PayInfo yuminPayInfo = new com.yumin.sdk.imp.middle.data.PayInfo();
                        yuminPayInfo.setCpOrderId(juheOrderId);
                        yuminPayInfo.setAmount(payInfo.getAmount());
                        yuminPayInfo.setProductId(payInfo.getProductId());
                        yuminPayInfo.setProductName(payInfo.getProductName());
                        yuminPayInfo.setServerId(payInfo.getServerId());
                        yuminPayInfo.setServerName(payInfo.getServerName());
                        yuminPayInfo.setRoleId(payInfo.getRoleId());
                        yuminPayInfo.setRoleName(payInfo.getRoleName());
                        yuminPayInfo.setRoleLevel(payInfo.getRoleLevel());
                        yuminPayInfo.setExtraParam(payInfo.getExtraParam());
                        // The original order details are passed through from the game's PayInfo,
                        // with only the order id replaced by the server's.
                        YuMinSDK.pay(act, yuminPayInfo, new com.yumin.sdk.IFlashCallback() {
                            @Override
                            public void onSuccess(String responses) {
                                payCallback.onSuccess("pay success");
                                Log.d("LittleDemo", "success");
                            }

                            @Override
                            public void onFailed(int errorcode, String s) {
                                // The library error code is appended to the message, so errorcode
                                // 5 gives YOFI_ERROR.msg + ":5" under the YOFI_ERROR code.
                                payCallback.onFailed(JUHE_RESULT.YOFI_ERROR.code, JUHE_RESULT.YOFI_ERROR.msg + ":" + errorcode);
                                Log.d("LittleDemo code", errorcode + "");
                            }
                        });
                    } else {
                        // A non-zero server code shows its msg as a toast and fails with
                        // NETWORK_ERROR.
                        final String msg = response.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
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
            public void onFailure(int code, String msg) {
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    @Override
    public void submitGameData(GameData gameData, int submitType) {
        com.yumin.sdk.imp.middle.data.GameData yuminGameData = new com.yumin.sdk.imp.middle.data.GameData();

        yuminGameData.setBattlePoint(gameData.getBattlePoint());
        yuminGameData.setRoleCreateTime(gameData.getRoleCreateTime());
        yuminGameData.setRoleId(gameData.getRoleId());
        yuminGameData.setRoleLevel(gameData.getRoleLevel());
        yuminGameData.setRoleName(gameData.getRoleName());
        yuminGameData.setServerId(gameData.getServerId());
        yuminGameData.setServerName(gameData.getServerName());
        yuminGameData.setVipLevel(gameData.getVipLevel());

        YuMinSDK.submitGameData(yuminGameData, submitType);
    }

    @Override
    public void onRestart(Activity activity) {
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
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onNewIntent(final Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    @Override
    public void getServerState(Activity activity, final IFlashCallback getServerCallback) {

    }

    @Override
    public void initSplashChannel(final IFlashCallback initspCallback, final Activity activity) {

    }

    @Override
    public void exitGame() {

    }
}
