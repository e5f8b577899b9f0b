/*
 * Connects the game-facing ISDKApi calls to the channel SDK reached through SuperHelper, and to
 * the aggregation server through LittleApiImp. init must run first: it stores the activity and
 * helper that the lifecycle forwards, pay and submitGameData rely on, and it registers the logout
 * listener. login first runs the SDK login, then sends the channel user id and token to the
 * server. A successful reply fills mAccessToken and is returned to the game as JuHeLoginData JSON.
 * pay uses that token to create a server order, then hands the order id to the SDK payment.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.GameInforListen;
import com.mellerel.common.listen.LoginListen;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.common.listen.LogoutListen;
import com.mellerel.common.listen.PayListen;
import com.mellerel.presenter.SuperHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BTImp implements ISDKApi {
    private Activity mActivity;
    private SuperHelper superHelper;
    /**
     * Starts empty and is set only by a successful server login whose data holds a token. pay
     * sends it to createOrder, and submitGameData skips the server report while it is empty.
     */
    private String mAccessToken = "";
    /**
     * Fixed value, copied into every JuHeLoginData sent to the game.
     */
    private int channelId = 1;
    /**
     * Stored by login so the logout listener registered in init can reach the game. It is null
     * until the first login, so a logout before then is not forwarded.
     */
    private OnLoginCallback loginCallback;

    @Override
    public void init(Activity activity, final IFlashCallback cb, Bundle bundle) {
        mActivity = activity;
        // Cached for the lifecycle forwards below, while login, pay and the other calls fetch
        // geApi() again each time.
        superHelper = SuperHelper.geApi();
        superHelper.activity_creat(activity, bundle);
        // Success is reported right after activity_creat returns, without waiting for any SDK
        // callback, so init never reports a failure to the game.
        cb.onSuccess("success");
        // Registered once per init. logout_success calls whichever callback the latest login
        // stored, and both failure paths only log.
        SuperHelper.geApi().register_logoutListen(new LogoutListen() {
            @Override
            public void defeat(String s) {
                Log.e("sdklog", s);
            }

            @Override
            public void logout_success(String success) {
                if (loginCallback != null) {
                    loginCallback.onLogoutSuccess("success");
                }
            }

            @Override
            public void logout_defeat(String defeat) {
                Log.e("sdklog", defeat);
            }
        });

    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }


    /**
     * sdk登录
     *
     * @param activity
     * @param loginCallback
     */

    @Override
    public void login(final Activity activity, final OnLoginCallback loginCallback) {
        // Set before the SDK login starts, so a later logout reaches this callback. A second login
        // call replaces it.
        this.loginCallback = loginCallback;
        SuperHelper.geApi().login(new LoginListen() {
            @Override
            public void defeat(String s) {
                // SDK-side failures from both defeat and login_defeat map to JINLI_ERROR, with the
                // SDK message after the prefix.
                loginCallback.onLoginFailed(JUHE_RESULT.JINLI_ERROR.code, "登录失败:" + s);
            }

            @Override
            public void login_defeat(String s) {
                loginCallback.onLoginFailed(JUHE_RESULT.JINLI_ERROR.code, "登录失败:" + s);
            }

            @Override
            public void login_success(String s) {
                try {
                    //根据sdk的登录回调，获取 必要 的登录 参数
                    JSONObject loginJson = new JSONObject(s);
                    // getString throws JSONException when a key is missing, and the outer catch
                    // turns that into JSON_EXCEPTION.
                    String channelUid = loginJson.getString("super_user_id");
                    String channelToken = loginJson.getString("token");
                    // 仅校验字段存在
                    loginJson.getInt("auth");
                    loginJson.getString("birthday");
                    // Only the id and token are forwarded, as a JSON string such as
                    // {"superUserId":"u1","token":"t1"}.
                    JSONObject channelUserInfoExtJson = new JSONObject();
                    channelUserInfoExtJson.put("superUserId", channelUid);
                    channelUserInfoExtJson.put("token", channelToken);
                    //登录成功，调聚合登录服务端，来获取用户的信息
                    final int appId = ConfigManager.instance().getAppId();
                    // The server reply comes back through this WebAPICallback. onSuccess means a
                    // JSON reply arrived, and its code field still decides the outcome.
                    LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(),
                            channelUserInfoExtJson.toString(), null, null, new WebAPICallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    Log.v("btimp", result.toString());
                                    try {
                                        int code = result.getInt("code");
                                        final String msg = result.getString("msg");
                                        Log.v("JuheSdkImp", msg);
                                        // Code 0 means the login is accepted. Any other code shows
                                        // msg as a toast and fails the login with SERVER_ERROR.
                                        if (code == 0) {
                                            JSONObject data = result.getJSONObject("data");
                                            //token
                                            if (data.has("token")) {
                                                mAccessToken = data.getString("token");
                                            }
                                            // Both fields are required. A missing one throws into
                                            // the catch below and fails the login as
                                            // JSON_EXCEPTION.
                                            String userName = data.getString("channelUserName");
                                            String userId = data.getString("channelUserId");
                                            //组装数据发送给游戏客户端
                                            JuHeLoginData loginData = new JuHeLoginData();
                                            loginData.setAccessToken(mAccessToken);
                                            loginData.setCode(code);
                                            loginData.setUserId(userId);
                                            loginData.setUserName(userName);
                                            loginData.setMsg(msg);
                                            loginData.setChannelId(channelId);
                                            // fastjson serialises the bean, so the game receives
                                            // the token, code, user id and name, msg and channelId
                                            // as one JSON string.
                                            loginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                        } else {
                                            // runOnUiThread runs the toast on the activity's UI
                                            // thread, whichever thread delivers this reply.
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
                                public void onFailure(int code, final String msg) {
                                    Log.d("JuheSDKLogin", "==============" + msg + code + "    " + appId);
                                    // The transport's own code is only logged, and the game always
                                    // receives NETWORK_ERROR.
                                    loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }
        });
    }

    @Override
    public void logout() {
        // The outcome arrives through the listener registered in init, not here.
        SuperHelper.geApi().logout();
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void showUserCenter() {

    }

    /**
     * 支付
     *
     * @param payInfo
     * @param payCallback
     */

    @Override
    public void pay(Context context, final PayInfo payInfo, final IFlashCallback payCallback) {
        // Payment has two steps: create the order on the server, then start the SDK payment with
        // the returned order id.
        int juheChannel = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannel, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int code = result.getInt("code");
                    // A non-zero code shows the server msg as a toast and fails the payment with
                    // NETWORK_ERROR. The SDK payment is not started.
                    if (code == 0) {
                        JSONObject data = result.getJSONObject("data");
                        // The server order id becomes game_order_sn, which ties the channel
                        // payment to the server order.
                        String juheOrderId = data.getString("juheOrderId");
                        MellerelPay mellerelPay = new MellerelPay();
                        // Count is fixed at 1, so the money field carries the whole amount.
                        mellerelPay.setCount(1);
                        mellerelPay.setGame_order_sn(juheOrderId);
                        mellerelPay.setGood_id(payInfo.getProductId());
                        mellerelPay.setGood_name(payInfo.getProductName());
                        // Amount arrives as a string, e.g. "6.00" becomes 6.0f. A null or
                        // non-numeric value throws here and fails the pay as JSON_EXCEPTION.
                        mellerelPay.setMoney(Float.parseFloat(payInfo.getAmount()));
                        // Milliseconds since the epoch, written as a decimal string.
                        mellerelPay.setPay_time(System.currentTimeMillis() + "");
                        // TextUtils.isEmpty also covers null, so a null or empty extra param sends
                        // the literal "remark".
                        if (TextUtils.isEmpty(payInfo.getExtraParam())) {
                            mellerelPay.setRemark("remark");
                        } else {
                            mellerelPay.setRemark(payInfo.getExtraParam());
                        }
                        mellerelPay.setRole_id(payInfo.getRoleId());
                        mellerelPay.setRole_name(payInfo.getRoleName());
                        mellerelPay.setRole_level(payInfo.getRoleLevel() + "");
                        mellerelPay.setService_id(payInfo.getServerId());
                        mellerelPay.setService_name(payInfo.getServerName());

                        // pay_success reports "pay success" to the game. Both defeat and
                        // pay_defeat report YOFI_ERROR with the SDK message.
                        SuperHelper.geApi().pay(mellerelPay, new PayListen() {
                            @Override
                            public void defeat(String s) {
                                Log.e("sdklog", "支付上报失败" + s);
                                payCallback.onFailed(JUHE_RESULT.YOFI_ERROR.code, s);
                            }

                            @Override
                            public void pay_success(String s) {
                                Log.e("sdklog", "支付上报成功" + s);
                                payCallback.onSuccess("pay success");
                            }

                            @Override
                            public void pay_defeat(String s) {
                                payCallback.onFailed(JUHE_RESULT.YOFI_ERROR.code, s);
                                Log.e("sdklog", "支付上报失败" + s);
                            }
                        });
                    } else {
                        final String msg = result.getString("msg");
                        // The toast uses the activity stored by init, not the context passed to
                        // pay.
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
            public void onFailure(int code, final String msg) {
                // Transport failure before any reply: the SDK payment is never started.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Each lifecycle forward uses the superHelper field, so it relies on init having run.
        superHelper.activity_destroy();
    }


    @Override
    public void onPause(Activity activity) {
        superHelper.activity_pause();
    }

    @Override
    public void onStop(Activity activity) {
        superHelper.activity_stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        superHelper.activity_configurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        superHelper.activity_newIntent(intent);
    }

    @Override
    public void onRestart(Activity activity) {
        superHelper.activity_restart();
    }

    @Override
    public void onStart(Activity activity) {
        superHelper.activity_start();
    }

    @Override
    public void onResume(Activity activity) {
        superHelper.activity_resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        superHelper.activity_save_instance_state(outState);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the request code, result code and data reach the SDK. The activity argument is not
        // passed on.
        superHelper.activity_Result(requestCode, resultCode, data);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        superHelper.activity_restore_instance_state(savedInstanceState);
    }

    /**
     * 买量数据上报
     * <p>
     * type 1 创建角色 2 角色登录  3角色升级
     *
     * @param gameData
     */

    @Override
    public void submitGameData(GameData gameData, int type) {
        // The server report needs both init and a login token. The SDK report below runs in every
        // case.
        if (mActivity != null && !TextUtils.isEmpty(mAccessToken)) {
            Log.d("submitGameData", "submitGameData");
            LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);
        }
        GameInfor gameInfor = new GameInfor();
        // A type outside CREATE, LOGIN and LEVELUP leaves role_type unset, but the data is still
        // sent to the SDK.
        if (type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            gameInfor.setRole_type("createrole");
        } else if (type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            gameInfor.setRole_type("enterserver");
        } else if (type == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            gameInfor.setRole_type("levelup");
        }
        gameInfor.setService_name(gameData.getServerName());
        gameInfor.setService_id(gameData.getServerId());
        gameInfor.setRole_id(gameData.getRoleId());
        gameInfor.setRole_name(gameData.getRoleName());
        gameInfor.setRole_level(gameData.getRoleLevel() + "");
        // GameData has no source for power, money, experience, VIP or party, so fixed values are
        // sent for them.
        gameInfor.setPower_value("1");
        gameInfor.setMoney("0");
        gameInfor.setExperience("1");
        gameInfor.setVip("1");
        gameInfor.setPartyName("暂无");
        gameInfor.setRole_time(gameData.getRoleCreateTime() + "");
        // The SDK outcome is ignored, and all three callbacks are empty.
        SuperHelper.geApi().setData(gameInfor, new GameInforListen() {
            @Override
            public void defeat(String s) {

            }

            @Override
            public void game_info_success(String s) {

            }

            @Override
            public void game_info_defeat(String s) {

            }
        });
    }

    /**
     * 退出
     */
    @Override
    public void exitGame() {
        // The SDK asks the player. confirm ends the process through System.exit(0), and cancel
        // only logs, so the game keeps running.
        SuperHelper.geApi().EndGame(new LogoutGameListen() {
            @Override
            public void confirm() {
                System.out.println("我是游戏退出方法");
                BTImp.this.finish();
                System.exit(0);
            }

            @Override
            public void cancel() {
                System.out.println("我是游戏取消方法");
            }
        });
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    /**
     * 动态权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded unchanged to the SDK.
        superHelper.activity_RequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 固定返回服务正常状态
     *
     * @param cb
     * @param activity
     */
    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {
        // No network call is made: the reply is always code 0 and state 0. A JSONException from
        // put is only logged, and cb is still called.
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("state", 0);
        } catch (JSONException e) {
            Log.d("DefaultImp", e.toString());
        }
        cb.onSuccess(json.toString());
    }
}
