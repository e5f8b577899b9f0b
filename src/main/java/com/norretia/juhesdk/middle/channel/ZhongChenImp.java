/*
 * Connects the aggregator's ISDKApi calls to the YoFiSDK channel SDK, adding the aggregator
 * server's own login and order steps around them. init shows a privacy agreement dialog on first
 * launch, tracked by a preference flag, then starts YoFiSDK with an orientation choice. login
 * takes the access token from the YoFiSDK login and exchanges it with the aggregator server
 * through LittleApiImp.juheLogin; the server's token is kept in mAccessToken and reused by pay and
 * submitGameData. pay first creates an order on the aggregator server and then hands that order id
 * and the channel goods id to YoFiSDK.pay. init must run first, since it sets mActivity, and pay
 * sends an empty token until a login has succeeded.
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
import com.brinefen.sdk.YoFiSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhongChenImp implements ISDKApi {
    /**
     * Set only in init; the pay toast, submitGameData and exitGame all use it, so calling them
     * before init passes null.
     */
    private Activity mActivity;
    /**
     * Token issued by the aggregator server on the last successful login; stays "" until then and
     * is passed as-is to createOrder and submitGameData.
     */
    private String mAccessToken = "";
    /**
     * Reported in JuHeLoginData only; init and pay declare a local channelId read from
     * ConfigManager that shadows this field.
     */
    private int channelId = 22;
    private String tag = "ZhongChenImp";
    /**
     * Kept so initSdk, which may run later from the agreement dialog's accept callback, can still
     * report the init result.
     */
    IFlashCallback initCb;
    /**
     * Stored so the dialog callback can clear the first-launch flag.
     */
    SharedPreferences sp;

    @Override
    public void login(final Activity activity,
                      final OnLoginCallback loginCallback) {
        // On success YoFiSDK returns a JSON string; only its accessToken is copied into a fresh
        // JSON object, which becomes the login payload sent to the aggregator server.
        YoFiSDK.login(activity, new com.brinefen.sdk.OnLoginCallback() {
            public void onLoginSuccess(String result) {
                Log.v("yofiimp",result);
                try {
                    // A result that is not JSON or lacks accessToken throws JSONException, caught
                    // by the outer catch and reported as JSON_EXCEPTION.
                    JSONObject jResult = new JSONObject(result);
                    String token = jResult.getString("accessToken");
                    JSONObject entity = new JSONObject();
                    try {
                        entity.put("accessToken", token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int appId = ConfigManager.instance().getAppId();
                    // Sends appId, the configured channel, the token payload and two nulls; the
                    // reply arrives in one of the two callbacks below.
                    LittleApiImp.juheLogin(appId, ConfigManager.instance()
                            .getJuheChannel(), entity.toString(), null, null,
                            new WebAPICallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    Log.v("yofiimp", result.toString());
                                    JSONObject j = new JSONObject();
                                    try {
                                        int code = result.getInt("code");
                                        String msg = result.getString("msg");
                                        Log.v("JuheSdkImp", msg);
                                        // Code 0 is success; any other code shows the server msg
                                        // as a toast and reports SERVER_ERROR with that msg.
                                        if (code == 0) {
                                            JSONObject data = result
                                                    .getJSONObject("data");
                                            // The token is optional; when absent, mAccessToken
                                            // keeps its previous value, which is "" on a first
                                            // login.
                                            if (data.has("token")) {
                                                mAccessToken = data.getString("token");
                                            }

                                            // Both user fields are required; a missing one throws
                                            // JSONException and the login is reported as
                                            // JSON_EXCEPTION instead.
                                            String channelUserName = data.getString("channelUserName");
                                            String channelUserId = data.getString("channelUserId");
                                            JuHeLoginData juHeLoginData = new JuHeLoginData();
                                            juHeLoginData
                                                    .setAccessToken(mAccessToken);
                                            juHeLoginData.setCode(code);
                                            juHeLoginData
                                                    .setUserId(channelUserId);
                                            juHeLoginData
                                                    .setUserName(channelUserName);
                                            juHeLoginData.setMsg(msg);
                                            juHeLoginData.setChannelId(channelId);
                                            // The login data is serialized to a JSON string with
                                            // fastjson before it reaches the game.
                                            loginCallback
                                                    .onLoginSuccess(JSON
                                                            .toJSONString(juHeLoginData));
                                        } else {
                                            // Only the toast is posted to the UI thread; the
                                            // failure callback runs right away on the current
                                            // thread.
                                            activity.runOnUiThread(
                                                    new Runnable() { // 调用主线程

                                                        public void run() {
                                                            JuHeToolUtils.juHeToast(activity, msg);
                                                        }
                                                    });
                                            loginCallback
                                                    .onLoginFailed(
                                                            JUHE_RESULT.SERVER_ERROR.code,
                                                            msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        loginCallback
                                                .onLoginFailed(
                                                        JUHE_RESULT.JSON_EXCEPTION.code,
                                                        JUHE_RESULT.JSON_EXCEPTION.msg);
                                    }
                                }


                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    // errorCode is only logged; the game always receives
                                    // NETWORK_ERROR's code with the message from the request
                                    // layer.
                                    Log.d("JuheSDKLogin", "==============" + msg + errorCode + "    " + appId);
                                    loginCallback
                                            .onLoginFailed(
                                                    JUHE_RESULT.NETWORK_ERROR.code,
                                                    msg);
                                }

                            });

                } catch (JSONException e) {
                    e.printStackTrace();
                    loginCallback
                            .onLoginFailed(
                                    JUHE_RESULT.JSON_EXCEPTION.code,
                                    JUHE_RESULT.JSON_EXCEPTION.msg);
                }


            }

            public void onLoginFailed(int i) {
                // YoFiSDK's failure code is dropped, so every channel login failure reaches the
                // game as NETWORK_ERROR.
                loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, JUHE_RESULT.NETWORK_ERROR.msg);
            }

            public void onLogoutSuccess(String s) {
                Log.d("TAG", "onLogoutSuccess: yumin_logout_success");
                // Logout success is forwarded after a 1000 ms delay; new Handler() binds to the
                // calling thread's Looper, so this callback must arrive on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("---------->我是handler的延迟操作");
                        loginCallback.onLogoutSuccess("success");
                    }
                    }, 1000);

            }

            public void onHaveNewMessages() {
                loginCallback.onHaveNewMessages();

            }

            public void onTapTapMomentMessage(boolean b) {

            }
        });
    }

    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {
        mActivity = activity;
        initCb = cb;

        // getPreferences gives a file private to this activity class, so the flag is tied to the
        // activity passed in here.
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install shows the dialog; it becomes false only after the
        // user accepts.
        boolean first = sp.getBoolean("zhongchen",true); // zhongchen mark
        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        // Both URLs put appId and channelId into the query string; the debug one is chosen when
        // ConfigManager reports debug mode.
        String privacyDebugUrl = String.format(Constants.DEBUG_SERVER_URL
                        + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",
                appId, channelId);
        String privacyReleaseUrl = String.format(Constants.SERVER_URL
                        + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",
                appId, channelId);
        String privacyUrl = privacyReleaseUrl;
        if (ConfigManager.instance().getIsDebug()) {
            privacyUrl = privacyDebugUrl;
        }
        Log.v("zhongchen","init");
        // 判断是否第一次启动SDK
        if(first) {
            final String url = privacyUrl;
            // The dialog is created and shown on the UI thread, whatever thread called init.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String str) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 标志位，不再提示用户协议
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putBoolean("zhongchen",false).commit();
                                    initSdk();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String err) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Declining exits the game; initCb is never called on this
                                    // path.
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });
                        }
                    }).show();
                }
            });
        } else {
            // 直接初始化游戏
            initSdk();
        }
    }

    private void initSdk() {
        // Maps the configured orientation to YoFiSDK's landscape flag: only "1" gives false; null,
        // "0" and any other value such as "2" give true.
        String orientation = JuHeToolUtils.getOrientation();
        boolean launchInLandscape = true;
        if (orientation == null || orientation.equals("0")) { //横屏竖屏都支持
            launchInLandscape = true;
        } else if (orientation.equals("1")) { //支持竖屏
            launchInLandscape = false;
        } else { //横屏
            launchInLandscape = true;
        }
        YoFiSDK.init(mActivity, launchInLandscape, new com.brinefen.sdk.IFlashCallback() {
            public void onSuccess(String s) {
                initCb.onSuccess("success");
            }

            public void onFailed(int i, String s) {
                // YoFiSDK's failure code and message are replaced by INIT_ERROR.
                initCb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            }
        });
    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    @Override
    public void logout() {
        // Completion arrives through onLogoutSuccess of the listener registered in login,
        // forwarded after a one-second delay.
        YoFiSDK.logout();

    }

    @Override
    public void switchAccount(Activity activity) {
    }

    @Override
    public void pay(Context context, final PayInfo payInfo,
                    final IFlashCallback payCallback) {
        int channelId = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        Log.d(tag, payInfo.toString());
        // Uses mAccessToken from the last login and an empty string as the final argument; the
        // aggregator server replies with its order id and the channel product id.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, channelId, "",
                new WebAPICallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.d(tag, result.toString());
                        try {
                            int code = result.getInt("code");
                            if (code == 0) {
                                JSONObject data = result.getJSONObject("data");
                                // The aggregator order id becomes YoFiSDK's CP order id, and
                                // channelGoodsId replaces the game's product id; the other fields
                                // are copied unchanged from payInfo.
                                String juheOrderId = data.getString("juheOrderId"); //万能sdk订单id
                                String channelGoodsId = data.getString("channelGoodsId"); //zhongchen 商品id

                                com.brinefen.sdk.imp.middle.data.PayInfo yofi_payInfo = new com.brinefen.sdk.imp.middle.data.PayInfo();
                                yofi_payInfo.setCpOrderId(juheOrderId);
                                yofi_payInfo.setAmount(payInfo.getAmount());
                                yofi_payInfo.setProductId(channelGoodsId);
                                yofi_payInfo.setProductName(payInfo.getProductName());
                                yofi_payInfo.setServerId(payInfo.getServerId());
                                yofi_payInfo.setServerName(payInfo.getServerName());
                                yofi_payInfo.setRoleId(payInfo.getRoleId());
                                yofi_payInfo.setRoleName(payInfo.getRoleName());
                                yofi_payInfo.setRoleLevel(payInfo.getRoleLevel());
                                yofi_payInfo.setExtraParam(payInfo.getExtraParam());

                                YoFiSDK.pay(context, yofi_payInfo, new com.brinefen.sdk.IFlashCallback() {
                                    public void onSuccess(String s) {
                                        payCallback.onSuccess("pay success");
                                        Log.d("LittleDemo", "success");
                                    }

                                    public void onFailed(int code, String s) {
                                        // Keeps YoFiSDK's code and builds the message from
                                        // YOFI_ERROR's msg, so code 3 gives that msg followed by
                                        // ":3".
                                        payCallback.onFailed(code, JUHE_RESULT.YOFI_ERROR.msg + ":" + code);
                                        Log.d("LittleDemo code", code + "");
                                    }
                                });
                            } else {
                                // A nonzero server code toasts the server msg and reports
                                // NETWORK_ERROR's code with it.
                                String msg = result.getString("msg");
                                mActivity.runOnUiThread(
                                        new Runnable() { // 调用主线程
                                            public void run() {
                                                JuHeToolUtils.juHeToast(mActivity, msg);
                                            }
                                        });
                                payCallback.onFailed(
                                        JUHE_RESULT.NETWORK_ERROR.code,
                                        msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            payCallback.onFailed(
                                    JUHE_RESULT.JSON_EXCEPTION.code,
                                    JUHE_RESULT.JSON_EXCEPTION.msg);
                        }
                    }


                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // A failed order request is reported as NETWORK_ERROR with the request
                        // layer's message; errorCode is not passed on.
                        Log.d(tag, msg);
                        payCallback.onFailed(
                                JUHE_RESULT.NETWORK_ERROR.code,
                                msg);
                    }
                });
    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {
        // Passes YoFiSDK's success string through unchanged; on failure it keeps the code but
        // sends an empty message.
        YoFiSDK.getServerState(activity, new com.brinefen.sdk.IFlashCallback() {
            public void onSuccess(String s) {
                cb.onSuccess(s);
            }

            public void onFailed(int code, String s) {
                cb.onFailed(code, "");
            }
        });
    }

    @Override
    public void submitGameData(GameData gameData, int scene) {
        // Role data goes first to the aggregator server with the current token, then to YoFiSDK as
        // a copy of the role fields with the same scene.
        LittleApiImp.submitGameData(scene, mActivity, mAccessToken, gameData);

        com.brinefen.sdk.imp.middle.data.GameData yofi_game_data = new com.brinefen.sdk.imp.middle.data.GameData();
        yofi_game_data.setBattlePoint(gameData.getBattlePoint());
        yofi_game_data.setRoleCreateTime(gameData.getRoleCreateTime());
        yofi_game_data.setRoleId(gameData.getRoleId());
        yofi_game_data.setRoleLevel(gameData.getRoleLevel());
        yofi_game_data.setRoleName(gameData.getRoleName());
        yofi_game_data.setServerId(gameData.getServerId());
        yofi_game_data.setServerName(gameData.getServerName());
        yofi_game_data.setVipLevel(gameData.getVipLevel());

        YoFiSDK.submitGameData(yofi_game_data, scene);
    }

    @Override
    public void exitGame() {
        // Builds and shows the confirm dialog directly without runOnUiThread, so it must be called
        // on the UI thread; confirming exits the game and cancelling only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("你确定要离开吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // 退出游戏
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showContact(String roleId,
                            String roleName,
                            String serverId,
                            String serverName) {

        // Forwards the role and server details to YoFiSDK's contact screen unchanged.
        YoFiSDK.showContact(roleId, roleName, serverId, serverName);

    }

    @Override
    public void showUserCenter() {
        YoFiSDK.showUserCenter();
    }


    // oaid
    @Override
    public String getOaid() {
        // Returns whatever YoFiSDK reports; no value is cached here.
        return YoFiSDK.getOaid();
    }

    /**
     * Not forwarded; of the lifecycle hooks, only onPause and onResume reach YoFiSDK.
     */
    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        // Forwarded so YoFiSDK can track when the activity goes to the background.
        YoFiSDK.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // Forwarded so YoFiSDK can track when the activity returns to the foreground.
        YoFiSDK.onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
