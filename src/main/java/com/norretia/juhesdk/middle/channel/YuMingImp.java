/*
 * Adapts the YuMinSDK channel SDK to the aggregation layer's ISDKApi calls, translating its
 * callbacks into the caller's callbacks with JUHE_RESULT codes. Login runs in two stages: the
 * channel login yields an accessToken, and LittleApiImp.juheLogin exchanges it with the server for
 * the aggregation token kept in mAccessToken. pay and submitGameData later send that token, so
 * they depend on a finished login. Payment likewise creates a server order first and only then
 * opens the channel payment, keyed by the server's order id. mActivity, set by init or login, is
 * shared by toasts, the channel login and the exit dialog.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.yumin.sdk.YuMinSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悠明渠道sdk实现
 */
public class YuMingImp implements ISDKApi {

    /**
     * Held from init until the channel init listener fires; it receives the success or failure
     * result.
     */
    IFlashCallback initCb;
    /**
     * Stored by login and reused by the channel's login listener, which also routes logout success
     * and new-message notifications here. Those notifications therefore reach only the callback
     * given to the most recent login.
     */
    OnLoginCallback mLoginCallback;
    /**
     * Assigned by both init and login; toasts and exitGame use it, so one of those two must have
     * run first.
     */
    private Activity mActivity;
    /**
     * Starts empty and is replaced only when a successful server login carries "token". Until then
     * pay and submitGameData send the empty string.
     */
    private String mAccessToken = "";
    /**
     * Reported as the channel id in every successful login result.
     */
    private int channelId = 22;
    SharedPreferences sp;

    private String tag = "YuMingImp";
    /**
     * Returns at once; the result arrives later through cb, because the channel login is posted to
     * the UI thread.
     */
    @Override
    public void login(final Activity activity, OnLoginCallback cb) {

        Log.d("yumImp","begin login");
        mActivity = activity;
        mLoginCallback = cb;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 需要在ui线程当中进行登录
                doLogin();
            }
        });
    }

    /**
     * 登陆
     */
    private void doLogin() {
        // On channel success, the string s must be JSON holding "accessToken". If that key is
        // missing, the outer catch reports JSON_EXCEPTION and the server is never called.
        YuMinSDK.login(mActivity, new com.yumin.sdk.OnLoginCallback() {
            @Override
            public void onLoginSuccess(String s) {
                Log.v("yumImp",s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String token = jsonObject.getString("accessToken");
                    JSONObject param = new JSONObject();
                    try {
                        param.put("accessToken", token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    /*
                     * JUHELogin
                     */
                    int appId = ConfigManager.instance().getAppId();
                    // Sends {"accessToken": token} with the configured app id and aggregation
                    // channel; the two null arguments are passed unchanged to LittleApiImp.
                    LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), param.toString(), null, null, new WebAPICallback() {
                        @Override
                        public void onSuccess(JSONObject res) {
                            Log.v("yumImp",res.toString());
                            JSONObject notify = new JSONObject();
                            try {

                                // Both "code" and "msg" are required; a missing one jumps to the
                                // catch and reports JSON_EXCEPTION.
                                int code = res.getInt("code");
                                String msg = res.getString("msg");
                                Log.v("JuheSdkImp",msg);
                                JSONObject data = null;
                                if(code==0){ //0代表成功
                                    data = res.getJSONObject("data");
                                    // Without "token", mAccessToken keeps its earlier value: empty
                                    // on a first login, or a token left by a previous login.
                                    if(data.has("token")){
                                        // 聚合的token 用此token为依据
                                        mAccessToken = data.getString("token");

                                    }
                                    // Both user fields are required. If either is absent the catch
                                    // reports JSON_EXCEPTION, even though code was 0 and
                                    // mAccessToken may already have been updated.
                                    String channelUserName = data.getString("channelUserName");
                                    String channelUserId = data.getString("channelUserId");

                                    // callback
                                    JuHeLoginData juHeLoginData = new JuHeLoginData();
                                    juHeLoginData.setAccessToken(mAccessToken);
                                    juHeLoginData.setCode(code);
                                    juHeLoginData.setUserId(channelUserId);
                                    juHeLoginData.setUserName(channelUserName);
                                    juHeLoginData.setMsg(msg);
                                    juHeLoginData.setChannelId(channelId);

                                    // The login data is serialized to a JSON string with fastjson,
                                    // so the callback receives text, not the object.
                                    mLoginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                                }else{

                                    // The toast is posted to the UI thread because this server
                                    // callback is not assumed to run there. The failure itself is
                                    // reported directly, with SERVER_ERROR and the server's
                                    // message.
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
                        public void onFailure(int code, String msg) {
                            Log.d("JuheSDKLogin", "==============" + msg + code+"    "+appId);
                            // Transport failures keep the transport message but always carry the
                            // NETWORK_ERROR code.
                            mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onLoginFailed(int i) {
                // The channel's failure code i is dropped; every channel login failure becomes
                // NETWORK_ERROR with its stock message.
                mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, JUHE_RESULT.NETWORK_ERROR.msg);
            }

            @Override
            public void onLogoutSuccess(String s) {
                Log.d("yumImp", "onLogoutSuccess: yumin_logout_success");

                // 延迟1000毫秒再回调登出成功
                Handler handler = new Handler();
                // new Handler() binds to the calling thread's Looper, so this listener must be
                // invoked on a Looper thread such as the UI thread. After 1000 ms the caller gets
                // "success"; the channel's string s is ignored.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        System.out.println("---------->我是handler的延迟操作");
                        mLoginCallback.onLogoutSuccess("success");
                    }
                }, 1000);

            }

            @Override
            public void onHaveNewMessages() {
                mLoginCallback.onHaveNewMessages();
            }

            // TapTap moment notifications are ignored; nothing is forwarded to mLoginCallback.
            @Override
            public void onTapTapMomentMessage(boolean b) {

            }

        });
    }

    @Override
    public void init(final Activity activity, IFlashCallback cb, Bundle bundle) {
        mActivity = activity;
        initCb = cb;
        Log.v("yumImp","初始化init开始");
        // The result is delivered later through initCb, not by a return value.
        initSdk();
    }
    /**
     * 初始化渠道sdk
     */
    private void initSdk() {

        String juHeOrientation = JuHeToolUtils.getOrientation();
        Log.d("juHeOrientation","聚合屏幕值:"+juHeOrientation);
        // Any other value, such as "2", matches neither branch and keeps this default of true.
        boolean isPortrait = true;
        if (juHeOrientation==null || juHeOrientation.equals("0") ){
            isPortrait = true;
        }else if(juHeOrientation.equals("1")){
            // 只有值为"1"时传false,其余都传true
            isPortrait = false;
        }
        YuMinSDK.init(mActivity, isPortrait,new com.yumin.sdk.IFlashCallback() {
            @Override
            public void onSuccess(String s) {
                Log.v("yumImp","初始化init成功");
                // The channel's success string is not passed on; the caller always receives
                // "success".
                initCb.onSuccess("success");
            }

            @Override
            public void onFailed(int code, String s) {
                Log.v("yumImp","初始化init失败");
                // The channel's own code and message are replaced by INIT_ERROR.
                initCb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            }
        });

    }



    @Override
    public void logout() {
        Log.v("yumImp","调用了logout");
        // The result is not returned here. The channel reports it through the login listener's
        // onLogoutSuccess, which forwards it after a one-second delay.
        YuMinSDK.logout();
    }


    @Override
    public void pay(Context act, PayInfo payInfo, final IFlashCallback payCallback) {

        int juheChannel = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        Log.d(tag,payInfo.toString());

        // An empty game-info string is sent on every order.
        String gameInfo = "";

        // The server order is created first using the login token; no channel payment starts
        // unless this succeeds with code 0.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannel, gameInfo, new WebAPICallback() {

            @Override
            public void onFailure(int code, String msg) {
                Log.d(tag, msg);
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }

            @Override
            public void onSuccess(JSONObject res) {
                Log.d(tag, res.toString());
                try {
                    int code = res.getInt("code");
                    if (code == 0) {
                        // On code 0, "data" must contain "juheOrderId" and "channelGoodsId"; a
                        // missing key ends in the catch as JSON_EXCEPTION.
                        JSONObject data = res.getJSONObject("data");
                        String juheOrderId = data.getString("juheOrderId");
                        //渠道商品id
                        String channelGoodsId = data.getString("channelGoodsId");

                        com.yumin.sdk.imp.middle.data.PayInfo yuminPayInfo = new com.yumin.sdk.imp.middle.data.PayInfo();
                        // The server order id becomes the channel's CP order id, and the channel
                        // goods id replaces the caller's product id. All other fields are copied
                        // from payInfo unchanged.
                        yuminPayInfo.setCpOrderId(juheOrderId);
                        yuminPayInfo.setAmount(payInfo.getAmount());
                        yuminPayInfo.setProductId(channelGoodsId);
                        yuminPayInfo.setProductName(payInfo.getProductName());
                        yuminPayInfo.setServerId(payInfo.getServerId());
                        yuminPayInfo.setServerName(payInfo.getServerName());
                        yuminPayInfo.setRoleId(payInfo.getRoleId());
                        yuminPayInfo.setRoleName(payInfo.getRoleName());
                        yuminPayInfo.setRoleLevel(payInfo.getRoleLevel());
                        yuminPayInfo.setExtraParam(payInfo.getExtraParam());

                        // The channel payment runs on the Context passed to pay, not on mActivity.
                        YuMinSDK.pay(act, yuminPayInfo, new com.yumin.sdk.IFlashCallback() {
                            @Override
                            public void onSuccess(String success) {
                                payCallback.onSuccess("pay success");
                                Log.d("yumImp", "pay success");
                            }

                            @Override
                            public void onFailed(int code, String s) {
                                // The channel code is passed through untranslated, and the message
                                // appends it. For example, code 3 gives YOFI_ERROR.msg followed by
                                // ":3".
                                payCallback.onFailed(code, JUHE_RESULT.YOFI_ERROR.msg + ":" + code);
                                Log.d("yumImp", "pay failed" + code);
                            }
                        });

                    } else {
                        // If "msg" is missing, the catch reports JSON_EXCEPTION instead of the
                        // server error.
                        String msg = res.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        // A server rejection is reported with the NETWORK_ERROR code but keeps the
                        // server's message.
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }

            }
        });
    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {
        // Success passes the channel's string through unchanged. Failure keeps the channel code
        // but sends an empty message.
        YuMinSDK.getServerState(activity, new com.yumin.sdk.IFlashCallback() {
            @Override
            public void onSuccess(String s) {
                cb.onSuccess(s);
            }

            @Override
            public void onFailed(int code, String s) {
                cb.onFailed(code,"");
            }
        });
    }


    @Override
    public void switchAccount(Activity act) {
        //没有切换账号
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        // Game data goes to two places: the server, with mActivity and the login token, and the
        // channel SDK, field by field with the same type. The server call comes first.
        LittleApiImp.submitGameData(type,mActivity, mAccessToken, gameData);
        com.yumin.sdk.imp.middle.data.GameData data = new com.yumin.sdk.imp.middle.data.GameData();
        data.setBattlePoint(gameData.getBattlePoint());
        data.setRoleCreateTime(gameData.getRoleCreateTime());
        data.setRoleId(gameData.getRoleId());
        data.setRoleLevel(gameData.getRoleLevel());
        data.setRoleName(gameData.getRoleName());
        data.setServerId(gameData.getServerId());
        data.setServerName(gameData.getServerName());
        data.setVipLevel(gameData.getVipLevel());
        YuMinSDK.submitGameData(data,type);


    }

    @Override
    public void eventRecord(String eventName, Bundle bundle) {

       // The event name and bundle are forwarded to the channel unchanged.
       YuMinSDK.eventRecord(eventName,bundle);
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Resume and pause are forwarded to the channel; the other lifecycle hooks do nothing.
        YuMinSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {

        YuMinSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Activity destruction is passed to the channel SDK.
        YuMinSDK.destory(activity);
    }
    /**
     * 退出游戏
     */
    @Override
    public void exitGame() {

        // The dialog is built on mActivity, so init or login must have run and this must be called
        // on the UI thread. Confirming dismisses the dialog and then exits through JuHeToolUtils;
        // cancelling only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("你确定要离开吗？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JuHeToolUtils.juHeExitGame(mActivity);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 客服
     */
    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

        // The role and server details are forwarded unchanged to the channel's contact screen.
        YuMinSDK.showContact(roleId, roleName, serverId, serverName);
    }

    /**
     * 用户中心
     */
    @Override
    public void showUserCenter() {
        Log.d(tag,"调用了showUserCenter");
        YuMinSDK.showUserCenter();
    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {
    }

    @Override
    public String getOaid() {
        // Returns exactly what the channel SDK reports, with no caching or fallback.
        return YuMinSDK.getOaid();
    }

    @Override
    public void tapTapOpenReview() {
        YuMinSDK.tapTapOpenReview();
    }

    @Override
    public void clearWebCache() {
        YuMinSDK.clearWebCache();
    }
}
