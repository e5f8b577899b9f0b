/*
 * Connects the game-facing ISDKApi calls to the Qimeng channel SDK and the aggregator backend
 * reached through LittleApiImp. init must run first: it keeps the activity that most other calls
 * use, registers the logout listener, and reports init success once the agreement callback fires.
 * Login is a two-step exchange. The channel's token and username go to the backend, and the
 * backend's reply becomes a JuHeLoginData plus the stored access token. pay and submitGameData
 * send that token to the backend, then hand the backend order or role data to the channel SDK. The
 * lifecycle methods forward straight to the SDK singleton.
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
import com.qimeng.sdk.QiMengSDKManager;
import com.qimeng.sdk.bean.RoleInfo;
import com.qimeng.sdk.listener.LoginResultParam;
import com.qimeng.sdk.listener.OnAgreementClick;
import com.qimeng.sdk.listener.OnExitCallback;
import com.qimeng.sdk.listener.OnLogoutCallback;
import com.qimeng.sdk.listener.OnPayCallback;
import com.qimeng.sdk.listener.OnUploadCallback;
import com.qimeng.sdk.listener.PayParam;

import org.json.JSONException;
import org.json.JSONObject;

public class QimengImp implements ISDKApi {
    /**
     * Set only by init; login, pay, logout, exit and onNewIntent all read it, so init has to come
     * first.
     */
    private Activity mActivity;
    private IFlashCallback mInitCallback;
    private OnLoginCallback mLoginCallback;
    private IFlashCallback mPayCallback;
    /**
     * Starts empty and is replaced only when a successful backend login response carries a
     * "token"; pay and submitGameData send whatever it holds at the time.
     */
    private String mAccessToken = "";
    /**
     * Written by submitGameData and read by sendGameInfo, which depends on it being set.
     */
    private GameData mGameData;

    /**
     * Copied into every successful login result as its channel id.
     */
    private int channelId = 65;

    @Override
    public void login(final Activity activity, final OnLoginCallback loginCallback) {
        // Kept in a field because the logout listener registered in init reports through this same
        // callback.
        mLoginCallback = loginCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread and passes mActivity from init, not the activity argument.
                QiMengSDKManager.getInstance().login(mActivity, true, new com.qimeng.sdk.listener.OnLoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginResultParam loginResultParam) {
                        JSONObject data = new JSONObject();
                        try {
                            // The channel token and username are wrapped into a JSON string for
                            // the backend; a failed put is only printed, so the field is left out.
                            data.put("token", loginResultParam.getToken());
                            data.put("username", loginResultParam.getUsername());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LittleApiImp.juheLogin(ConfigManager.instance().getAppId(), ConfigManager.instance().getJuheChannel(), data.toString(), null, null,
                                new WebAPICallback() {
                                    @Override
                                    public void onSuccess(JSONObject res) {
                                        try {
                                            int code = res.getInt("code");
                                            String msg = res.getString("msg");
                                            Log.v("JuheSdkImp", msg);
                                            // Only code 0 counts as success; any other code is
                                            // reported as SERVER_ERROR with the server's msg.
                                            if (code == 0) {
                                                JSONObject jsonObject = res.getJSONObject("data");
                                                // The token is optional, and without it mAccessToken
                                                // keeps its previous value. channelUserName and
                                                // channelUserId are required: if either is missing,
                                                // a JSONException is thrown and JSON_EXCEPTION is
                                                // reported.
                                                if (jsonObject.has("token"))
                                                    mAccessToken = jsonObject.getString("token");
                                                String channelUserName = jsonObject.getString("channelUserName");
                                                String channelUserId = jsonObject.getString("channelUserId");
                                                JuHeLoginData loginData = new JuHeLoginData();
                                                loginData.setAccessToken(mAccessToken);
                                                loginData.setCode(code);
                                                loginData.setUserId(channelUserId);
                                                loginData.setUserName(channelUserName);
                                                loginData.setMsg(msg);
                                                loginData.setChannelId(channelId);
                                                // The login result reaches the game as a
                                                // fastjson-serialized string of JuHeLoginData.
                                                mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                            } else {
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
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
                                    public void onFailure(int code, String msg) {
                                        // A transport failure keeps the backend message but
                                        // replaces its code with NETWORK_ERROR.
                                        mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onLoginFailure(int code, String message) {
                        // The channel's own failure is folded into the message, e.g. code 5 and
                        // "x" become "code:5,msg:x" under QIMENG_ERROR.
                        loginCallback.onLoginFailed(JUHE_RESULT.QIMENG_ERROR.code, "code:" + code + ",msg:" + message);
                    }
                });
            }
        });
    }

    @Override
    public void logout() {
        // The result of logging out arrives through the listener set in initQMNotifiers, not here.
        QiMengSDKManager.getInstance().logout(mActivity);
    }

    @Override
    public void init(Activity activity, IFlashCallback initCallback, Bundle savedInstanceState) {
        mActivity = activity;
        mInitCallback=initCallback;
        // The SDK gets its onCreate before any listener is registered on it.
        QiMengSDKManager.getInstance().onCreate(activity);
        initQMNotifiers();

        // This is the only place the init callback is called, so init success waits until the user
        // clicks through the agreement.
        QiMengSDKManager.getInstance().setAgreementClickCallBack(new OnAgreementClick() {
            @Override
            public void onClick() {
                mInitCallback.onSuccess("success");
            }
        });
    }

    @Override
    public void pay(Context activity, final PayInfo payInfo, IFlashCallback payCallback) {
        mPayCallback = payCallback;
        // Channel and app id are read on the calling thread before the order request is posted.
        final int channel = ConfigManager.instance().getJuheChannel();
        final int appId = ConfigManager.instance().getAppId();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The order is created with the token from the last backend login; before any
                // login, that is the empty string.
                LittleApiImp.createOrder(mAccessToken, payInfo, appId, channel,"",
                        new WebAPICallback() {
                            @Override
                            public void onSuccess(JSONObject res) {
                                try {
                                    final int code = res.getInt("code");
                                    // A zero code means the backend created the order, and its
                                    // juheOrderId is required; if it is missing, the catch below
                                    // reports JSON_EXCEPTION.
                                    if (code == 0) {
                                        JSONObject data = res.getJSONObject("data");
                                        String juheOrderId = data.getString("juheOrderId");

                                        PayParam payParam = new PayParam();
                                        payParam.roleId = payInfo.getRoleId();
                                        payParam.roleName = payInfo.getRoleName();
                                        // Numbers are turned into strings by concatenation, e.g.
                                        // level 12 becomes "12"; the amount keeps whatever numeric
                                        // form getAmount returns.
                                        payParam.roleLevel = payInfo.getRoleLevel()+"";
                                        payParam.money = payInfo.getAmount()+"";
                                        payParam.serverid = payInfo.getServerId();
                                        payParam.serverName = payInfo.getServerName();
                                        payParam.productName = payInfo.getProductName();
                                        // The description reuses the product name.
                                        payParam.productDesc = payInfo.getProductName();
                                        payParam.productID = payInfo.getProductId();
                                        // The backend order id rides in attach, which ties the
                                        // channel payment back to the created order.
                                        payParam.attach = juheOrderId;

                                        QiMengSDKManager.getInstance().pay(mActivity, payParam, new OnPayCallback() {
                                            @Override
                                            public void paySuccess(int code, String msg) {
                                                // Success reports only "success"; the channel's code
                                                // and msg are not passed on.
                                                mPayCallback.onSuccess("success");
                                            }

                                            @Override
                                            public void payError(int code, String msg) {
                                                mPayCallback.onFailed(JUHE_RESULT.QIMENG_ERROR.code, "code:" + code + ",msg:" + msg);
                                            }
                                        });
                                    } else {
                                        // A non-zero order code is reported with the server's msg
                                        // under the NETWORK_ERROR code.
                                        String msg = res.getString("msg");
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                            }
                                        });
                                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception while reading the order response, not just
                                    // JSON errors, ends up as JSON_EXCEPTION.
                                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                            }
                        });
            }
        });
    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        // The backend gets every submission, but the channel only gets CREATE, LOGIN and LEVELUP;
        // other types go to the backend alone.
        mGameData=gameData;
        //更新角色信息
        LittleApiImp.submitGameData(type,mActivity,mAccessToken,gameData);
        //渠道需要上报的角色信息
        if(type==Constants.SUBMIT_TYPE.CREATE.getValue()){
            sendGameInfo(type);
        }else if(type==Constants.SUBMIT_TYPE.LOGIN.getValue()){
            sendGameInfo(type);
        }else if(type==Constants.SUBMIT_TYPE.LEVELUP.getValue()){
            sendGameInfo(type);
        }

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void switchAccount(Activity activity) {
        // Switching accounts is a channel logout; the outcome comes back through the logout
        // listener.
        QiMengSDKManager.getInstance().logout(activity);
    }

    @Override
    public void exitGame() {
        // After the channel confirms exit, the game is shut down by JuHeToolUtils.juHeExitGame; on
        // fail nothing happens and the game keeps running.
        QiMengSDKManager.getInstance().exit(mActivity, new OnExitCallback() {
            @Override
            public void success() {
                JuHeToolUtils.juHeExitGame(mActivity);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    @Override
    public void onStart(Activity activity) {
        // Each lifecycle method hands the activity it is given straight to the SDK singleton.
        QiMengSDKManager.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        QiMengSDKManager.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        QiMengSDKManager.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        QiMengSDKManager.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        QiMengSDKManager.getInstance().onStop(activity);
    }


    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        QiMengSDKManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The stored init activity is passed, since this callback gets no activity argument.
        QiMengSDKManager.getInstance().onNewIntent(mActivity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        QiMengSDKManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Builds a RoleInfo from the last stored game data and reports it to the channel; it is called
     * only from submitGameData, after mGameData is set.
     */
    private void sendGameInfo(final int type) {
        final RoleInfo info = new RoleInfo();
        info.serverId = mGameData.getServerId();
        info.serverName = mGameData.getServerName();
        info.roleId = mGameData.getRoleId();
        // Balance and party name are not taken from GameData: they are always sent as "0" and "".
        info.roleBalance= "0";
        info.roleLevel = mGameData.getRoleLevel() + "";
        info.vipLevel = mGameData.getVipLevel() + "";
        info.roleName = mGameData.getRoleName();
        info.partyName = "";
        // The 1000L literal makes the product a long, so a large int value cannot overflow, e.g.
        // 1700 becomes "1700000".
        info.roleCreateTime = (mGameData.getRoleCreateTime() * 1000L) + "";
        // The create flag is true only for the CREATE type; LOGIN and LEVELUP send false.
        info.isCreateRole = (type == Constants.SUBMIT_TYPE.CREATE.getValue());

        Log.d("QimengChannel", "updateGameRoleData，type=" + type);
        Log.d("QimengChannel", "updateGameRoleData，isCreateRole=" + info.isCreateRole);

        // The upload result is only logged and never reaches the game.
        QiMengSDKManager.getInstance().updateGameRoleData(mActivity, info, new OnUploadCallback() {
            @Override
            public void upLoadSucced() {
                Log.d("QimengChannel", "角色上报成功,type=" + type);
                Log.d("QimengChannel", "角色上报成功,isCreateRole="+info.isCreateRole);
            }

            @Override
            public void upLoadFail(int code, String msg) {
                Log.e("QimengChannel", "角色上报失败,code=" + code + ",msg=" + msg);
            }
        });
    }

    /**
     * 注销接口监听
     */
    private void initQMNotifiers() {
        // Any channel logout, whether started by logout, switchAccount or the SDK itself, is
        // reported to the login callback as "success".
        QiMengSDKManager.getInstance().setUserLogoutCallback(new OnLogoutCallback() {
            @Override
            public void onSuccess() {
                mLoginCallback.onLogoutSuccess("success");
            }
        });
    }

}
