/*
 * Adapts the game-facing ISDKApi to the YoFiSDK channel SDK, passing many lifecycle and account
 * calls straight through and adding server round trips for login and payment. Login runs the
 * channel login on the UI thread, sends the channel's access token to LittleApiImp.juheLogin, and
 * keeps the returned token in mAccessToken, which pay and submitGameData later send with their
 * requests. Payment first creates an order through LittleApiImp and only then opens the channel
 * payment with the order and goods ids the server returned. Only init and login set mActivity, so
 * one of them has to run before exitGame or any path that shows a toast.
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
import com.brinefen.sdk.YoFiSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class YoFiImp implements ISDKApi {

    /**
     * Token from the juhe login response, used by pay and submitGameData; it changes only when a
     * login response carries a "token" key, so before that they send the initial value.
     */
    private String mAccessToken = "";
    /**
     * Shared by the toast, dialog and channel calls; overwritten by every init and login call.
     */
    private Activity mActivity;
    /**
     * Kept after login returns because logout and new-message notices arrive later through the
     * same channel listener.
     */
    OnLoginCallback mLoginCallback;
    /**
     * Sent as the channelId of the login result; pay reads its channel id from ConfigManager
     * instead.
     */
    private int channelId = 1;
    SharedPreferences sp;

    @Override
    public void login(final Activity activity, final OnLoginCallback callback) {
        mActivity = activity;
        mLoginCallback = callback;
        Log.d("yofiImp", "begin login");
        // The channel login is started on the UI thread whatever thread login was called from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }


    private void doLogin() {
        // This one listener handles login results and also later logout and message events for the
        // session.
        YoFiSDK.login(mActivity, new com.brinefen.sdk.OnLoginCallback() {
            @Override
            public void onLoginSuccess(String result) {
                Log.v("yofiImp", result);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // A channel result without "accessToken" throws here and is reported through
                    // the outer catch as JSON_EXCEPTION.
                    String yofiToken = resultJson.getString("accessToken");
                    JSONObject jsonParams = new JSONObject();
                    try {
                        jsonParams.put("accessToken",yofiToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Held in a final local so the failure handler below can log it.
                    final int appId = ConfigManager.instance().getAppId();
                    //聚合登录
                    LittleApiImp.juheLogin(appId, ConfigManager.instance()
                                    .getJuheChannel(), jsonParams.toString(), null,
                            null, new WebAPICallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    Log.v("yofiImp", response.toString());
                                    JSONObject json = new JSONObject();
                                    try {
                                        final int code = response.getInt("code");
                                        final String msg = response.getString("msg");
                                        Log.v("JuheSdkImp", msg);

                                        // Only code 0 counts as success; any other code is a
                                        // server-side rejection whose msg is shown to the player.
                                        if (code == 0) {
                                            JSONObject jsonObject = response
                                                    .getJSONObject("data");
                                            // The token is optional; when absent, mAccessToken
                                            // keeps whatever value it had before.
                                            if (jsonObject.has("token")) {
                                                mAccessToken = jsonObject.getString("token");
                                            }
                                            // Unlike the token, both user fields are required: if
                                            // either is missing the JSONException catch reports
                                            // JSON_EXCEPTION instead of a login.
                                            String userName = jsonObject.getString("channelUserName");
                                            String userID = jsonObject.getString("channelUserId");

                                            // The result is serialized with JSON.toJSONString, so
                                            // the game receives it as a JSON string rather than an
                                            // object.
                                            JuHeLoginData jhData = new JuHeLoginData();
                                            jhData.setAccessToken(mAccessToken);
                                            jhData.setCode(code);
                                            jhData.setUserId(userID);
                                            jhData.setUserName(userName);
                                            jhData.setMsg(msg);
                                            jhData.setChannelId(channelId);

                                            /**
                                             * callback返回的数据
                                             */
                                            mLoginCallback.onLoginSuccess(JSON.toJSONString(jhData));

                                        } else {
                                            // Only the toast is posted to the UI thread; the
                                            // failure callback below runs right away on the thread
                                            // that delivered the response.
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    JuHeToolUtils.juHeToast(mActivity, msg);
                                                }
                                            });
                                            mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                        }

                                    } catch (JSONException e) {
                                        // Reached when code, msg, data or a required user field is
                                        // missing or has the wrong type.
                                        e.printStackTrace();
                                        mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                                    }

                                }

                                @Override
                                public void onFailure(final int code, final String msg) {
                                    Log.d("JuheSDKLogin", "==============" + msg + code + "    " + appId);
                                    // Transport failures are reported as NETWORK_ERROR with the
                                    // server's message; the transport code is only logged.
                                    mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);

                                }
                            }
                    );
                }catch (JSONException e){
                    e.printStackTrace();
                    mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }

            }

            @Override
            public void onLoginFailed(int i) {
                // The channel's failure code is dropped and replaced by the generic NETWORK_ERROR
                // code and message.
                mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, JUHE_RESULT.NETWORK_ERROR.msg);
            }

            @Override
            public void onLogoutSuccess(String result) {
                Log.d("yofiImp", "onLogoutSuccess: yofi_logout_success");
                // Handler() binds to the calling thread's Looper; a zero delay still queues the
                // callback, so the game hears of the logout after this handler returns.
                Handler handler=new Handler();
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("---------->我是handler的延迟操作");
                        mLoginCallback.onLogoutSuccess("success");
                    }
                };
                handler.postDelayed(runnable, 0);
            }

            @Override
            public void onTapTapMomentMessage(boolean hasNewMessage) {


            }
            @Override
            public void onHaveNewMessages() {
                // Forwarded unchanged to the game's login callback.
                mLoginCallback.onHaveNewMessages();
            }
        });
    }

    /**
     * Holds the callback for the asynchronous init result; a second init call replaces it.
     */
    IFlashCallback initCb;

    @Override
    public void init(final Activity activity, final IFlashCallback callback, Bundle bundle) {
        mActivity = activity;
        initCb = callback;
        Log.v("yofiImp", "开始初始化init");
        initSdk();
    }

    private void initSdk() {
        String orientationValue = JuHeToolUtils.getOrientation();
        Log.d("juHeOrientation", "聚合屏幕值:" + orientationValue);
        boolean portraitOrientation = true;
        // Portrait unless the value is exactly "1": null gives true, "0" gives true, "2" gives
        // true (not "1"), and only "1" gives false (landscape).
        if ((orientationValue == null) || orientationValue.equals("0") || (!orientationValue.equals("1"))) {
            portraitOrientation = true;
        } else {
            portraitOrientation = false;
        }
        YoFiSDK.init(this.mActivity, portraitOrientation, new com.brinefen.sdk.IFlashCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.v("yofiImp", "初始化init成功");
                initCb.onSuccess("success");
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.v("yofiImp", "初始化init失败");
                // The channel's code and msg are replaced by INIT_ERROR's own code and message.
                initCb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            }
        });
    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void logout() {
        Log.v("yofiImp", "调用了logout");
        // No result comes back from this call; the only logout notice in this class is
        // onLogoutSuccess in the listener registered by doLogin.
        YoFiSDK.logout();
    }



    @Override
    public void pay(Context activity, PayInfo payInfo, final IFlashCallback payCallback) {
        // This local shadows the channelId field, so orders use the configured juhe channel, not
        // the value reported at login.
        final int channelId = ConfigManager.instance().getJuheChannel();
        final int appId = ConfigManager.instance().getAppId();

        // The order request carries mAccessToken, so it is tied to the session set up by the last
        // successful login.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, channelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // Only code 0 continues to the channel payment; any other code shows the
                    // server msg and fails as NETWORK_ERROR.
                    if (code == 0) {
                        JSONObject jsonObject = response.getJSONObject("data");
                        String juheOrderId = jsonObject.getString("juheOrderId");
                        String channelGoodsId = jsonObject.getString("channelGoodsId");

                        // Channel order data mixes sources: the order id and product id come from
                        // the server response, while amount, product name, server and role fields
                        // are copied from the game's PayInfo.
                        com.brinefen.sdk.imp.middle.data.PayInfo yofiPayInfo = new com.brinefen.sdk.imp.middle.data.PayInfo();
                        // The juhe order id, not the game's own order id, is sent to the channel
                        // as its CP order id.
                        yofiPayInfo.setCpOrderId(juheOrderId);//cp订单号
                        yofiPayInfo.setAmount(payInfo.getAmount());
                        yofiPayInfo.setProductId(channelGoodsId);//当前交易的商品id
                        yofiPayInfo.setProductName(payInfo.getProductName());//商品名
                        yofiPayInfo.setServerId(payInfo.getServerId());
                        yofiPayInfo.setServerName(payInfo.getServerName());
                        yofiPayInfo.setRoleId(payInfo.getRoleId());
                        yofiPayInfo.setRoleName(payInfo.getRoleName());
                        yofiPayInfo.setRoleLevel(payInfo.getRoleLevel());//角色等级

                        yofiPayInfo.setExtraParam(payInfo.getExtraParam());

                        // Uses the Context passed to pay, not mActivity.
                        YoFiSDK.pay(activity, yofiPayInfo, new com.brinefen.sdk.IFlashCallback() {
                            @Override
                            public void onSuccess(String msg) {
                                payCallback.onSuccess("pay success");
                                Log.d("yofiImp", "pay success");
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // The channel's code is passed through and also appended to
                                // YOFI_ERROR's message; code 3 would give YOFI_ERROR.msg followed
                                // by ":3".
                                payCallback.onFailed(code, JUHE_RESULT.YOFI_ERROR.msg + ":" + code);
                                Log.d("yofiImp", "payfailed" + code);
                            }
                        });

                    } else {
                        // Read before the toast so the UI runnable and the failure callback get
                        // the same message.
                        String msg = response.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }

                } catch (Exception e) {
                    // Catches any Exception, so a missing field, and equally an exception thrown
                    // synchronously by YoFiSDK.pay, is reported as JSON_EXCEPTION.
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // The request's own failure code is replaced by NETWORK_ERROR; only the message is
                // kept.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {
        YoFiSDK.getServerState(activity,new com.brinefen.sdk.IFlashCallback() {
            @Override
            public void onSuccess(String msg) {
                cb.onSuccess(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The channel's failure code is passed through but its message is dropped.
                cb.onFailed(code, "");
            }
        });
    }

    /**
     * The same role data is sent twice: first to the juhe server with mAccessToken, then converted
     * to the channel's GameData and given to YoFiSDK with the same methodId.
     */
    @Override
    public void submitGameData(GameData gameData, int methodId) {
        //聚合对接方直接调用接口，给服务器上传数据
        LittleApiImp.submitGameData(methodId, mActivity, mAccessToken, gameData);

        //渠道数据提交
        com.brinefen.sdk.imp.middle.data.GameData yofiGd = new com.brinefen.sdk.imp.middle.data.GameData();
        // The fields are copied one by one, so any field not listed here never reaches the
        // channel.
        yofiGd.setBattlePoint(gameData.getBattlePoint()); //战斗力
        yofiGd.setRoleCreateTime(gameData.getRoleCreateTime()); //角色创建时间
        yofiGd.setRoleId(gameData.getRoleId()); //角色id
        yofiGd.setRoleLevel(gameData.getRoleLevel()); //角色等级
        yofiGd.setRoleName(gameData.getRoleName()); //角色昵称
        yofiGd.setServerId(gameData.getServerId()); //区服id
        yofiGd.setServerName(gameData.getServerName()); //区服名
        yofiGd.setVipLevel(gameData.getVipLevel()); //角色Vip等级

        YoFiSDK.submitGameData(yofiGd, methodId);
    }

    @Override
    public void eventRecord(String eventName, Bundle bundle) {
        YoFiSDK.eventRecord(eventName,bundle);
    }

    @Override
    public void exitGame() {
        // Needs mActivity from init or login; the game ends only on the confirm button, and
        // cancelling just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("你确定要离开吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // The dialog is closed before exiting so it is not left attached to the finishing
                // activity.
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent resultData) {

    }

    @Override
    public void onPause(Activity activity) {
        // Pause, resume and destroy are the lifecycle events passed to the channel; the empty
        // hooks here forward nothing.
        YoFiSDK.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        YoFiSDK.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        YoFiSDK.destory(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void switchAccount(Activity activity) {
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {
        YoFiSDK.showContact( roleId,roleName,serverId,serverName);
    }

    @Override
    public void showUserCenter() {
        YoFiSDK.showUserCenter();
    }

    @Override
    public String getOaid() {
        // Returns the channel SDK's value unchanged.
        return YoFiSDK.getOaid();
    }

    @Override
    public void tapTapOpenReview() {
            YoFiSDK.tapTapOpenReview();

    }

    @Override
    public void clearWebCache() {
        YoFiSDK.clearWebCache();
    }

}
