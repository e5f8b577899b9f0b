/*
 * Connects the game-facing ISDKApi calls to the Qidian channel SDK (Sdk, User, Payment, QDSDK) and
 * to the aggregation server reached through LittleApiImp. init must come first: it stores the
 * Activity and registers one set of QDSDK notifiers, which later report init, login, switch, pay
 * and exit results to the callbacks held in fields. Login flows from the channel's LoginNotifier
 * into onLoginSuccess, which trades the channel token for a server token kept in mAccessToken. pay
 * and submitGameData then send that token to the server. Lifecycle methods forward to Sdk.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.norretia.juhesdk.web.WebAPICallback;
import com.qdsdk.BaseCallBack;
import com.qdsdk.Extend;
import com.qdsdk.Payment;
import com.qdsdk.QDSDK;
import com.qdsdk.Sdk;
import com.qdsdk.User;
import com.qdsdk.entity.GameRoleInfo;
import com.qdsdk.entity.QdOrderInfo;
import com.qdsdk.entity.UserInfo;
import com.qdsdk.notifier.ExitNotifier;
import com.qdsdk.notifier.InitNotifier;
import com.qdsdk.notifier.LoginNotifier;
import com.qdsdk.notifier.LogoutNotifier;
import com.qdsdk.notifier.PayNotifier;
import com.qdsdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class QidianImp implements ISDKApi{


    /**
     * Set by init and used by logout, pay, exitGame, sendGameInfo, realNameRegister and the exit
     * notifier, so those calls rely on init having run.
     */
    private Activity mActivity;
    /**
     * Latest data from submitGameData; pay takes the VIP level from it when present, and
     * sendGameInfo reads every role field from it.
     */
    private GameData mGameData;
    /**
     * Callbacks are kept in fields because the notifiers are registered once in init but must
     * reach the callback of the latest call; login and pay replace theirs on every call.
     */
    private IFlashCallback mInitCallback;
    private IFlashCallback mPayCallback;
    private OnLoginCallback mLoginCallback;
    /**
     * Server token from the login reply's data.token; stays empty until a reply carries one, and
     * is sent with createOrder and submitGameData.
     */
    private String mAccessToken = "";

    /**
     * Channel id written into the JuHeLoginData passed to the game on login success.
     */
    private int channelId = 31;

    /**
     * User handed over by the switch-account notifier, held until the next login call uses it.
     */
    private UserInfo switchUserInfo;

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    /**
     * A pending switched user is logged in straight away through onLoginSuccess and then cleared,
     * so only one login reuses it; otherwise the Qidian login UI opens and its result arrives
     * through the LoginNotifier.
     */
    @Override
    public void login(Activity activity, OnLoginCallback cb) {
        mLoginCallback = cb;
        if (switchUserInfo != null) {
            onLoginSuccess(switchUserInfo);
            switchUserInfo = null;
        } else {
            User.getInstance().login(activity);
        }
    }

    @Override
    public void logout() {
        User.getInstance().logout(mActivity);
    }

    /**
     * Notifiers are registered before Sdk.init so the InitNotifier is in place to report the init
     * result to cb.
     */
    @Override
    public void init(Activity activity, IFlashCallback cb, Bundle extra) {
        mActivity = activity;
        mInitCallback = cb;
        initQDNotifiers();
        // Product code and key come from string resources looked up by name in the app package; if
        // a name is absent getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        String productCode = activity.getResources().getString(activity.getResources().getIdentifier("QIDIAN_PRODUCTCODE", "string", activity.getPackageName()));
        String productKey = activity.getResources().getString(activity.getResources().getIdentifier("QIDIAN_PRODUCTKEY", "string", activity.getPackageName()));
        Sdk.getInstance().init(activity, productCode, productKey);
        // Sdk gets onCreate here; the other lifecycle events are forwarded by their own methods
        // below.
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
    }

    /**
     * Works in two stages: the server first creates an order, then the Qidian payment starts with
     * the server's juheOrderId as the CP order id. cb only hears about server or parsing failures
     * here; the payment outcome reaches it later through the PayNotifier, via mPayCallback.
     */
    @Override
    public void pay(Context activity, PayInfo info, final IFlashCallback cb) {
        mPayCallback = cb;
        int juheChannelId = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        LittleApiImp.createOrder(mAccessToken, info, appId, juheChannelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject jsonData) {
                try {
                    int status = jsonData.getInt("code");
                    if (status == 0) {
                        JSONObject jsonObject = jsonData.getJSONObject("data");
                        final String orderId = jsonObject.getString("juheOrderId");
                        // The value is not kept, but getString throws if the key is missing, so
                        // such a reply ends in the catch as a JSON error.
                        jsonObject.getString("payCallbackUrl");
                        GameRoleInfo gameRoleInfo = new GameRoleInfo();
                        gameRoleInfo.setServerID(info.getServerId());
                        gameRoleInfo.setServerName(info.getServerName());
                        gameRoleInfo.setGameRoleName(info.getRoleName());
                        gameRoleInfo.setGameRoleID(info.getRoleId());
                        gameRoleInfo.setGameRoleLevel(String.valueOf(info.getRoleLevel()));
                        // Placeholder VIP level, balance and party name; the VIP level is replaced
                        // below when game data has been submitted.
                        gameRoleInfo.setVipLevel("0");
                        gameRoleInfo.setGameRoleBalance("0");
                        gameRoleInfo.setPartyName("");

                        if (mGameData != null) {
                            gameRoleInfo.setVipLevel(String.valueOf(mGameData.getVipLevel()));
                        }
                        QdOrderInfo order = new QdOrderInfo();
                        // Server order id links the channel payment to the server order.
                        order.setCpOrderID(orderId);
                        order.setGoodsID(info.getProductId());
                        order.setGoodsName(info.getProductName());
                        order.setGoodsDesc("");
                        // The amount string is parsed as a number. Price keeps the parsed value,
                        // and amount is that value times 100, e.g. "6.00" gives price 6.0 and
                        // amount 600.0. A non-numeric string throws, and the catch below tells cb
                        // of the failure.
                        order.setPrice(Double.parseDouble(info.getAmount()));
                        order.setCount(1);
                        order.setAmount(Double.parseDouble(info.getAmount()) * 100);
                        order.setExtrasParams("");
                        Payment.getInstance().pay(mActivity, order, gameRoleInfo);
                    } else {
                        // A non-zero server code goes to cb as a network error carrying the
                        // server's message.
                        final String msg = jsonData.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        cb.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // Transport failure of the order request; the channel payment is never started.
                cb.onFailed(JUHE_RESULT.NETWORK_ERROR.code, error);
            }
        });
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    /**
     * The data is stored before sendGameInfo runs because that method reads the field. Every
     * submit goes to the server; only the CREATE, LOGIN and LEVELUP types are also reported to
     * Qidian, as "create", "enter" and "uplevel".
     */
    @Override
    public void submitGameData(GameData gameData, int method) {
        mGameData = gameData;
        LittleApiImp.submitGameData(method, mActivity, mAccessToken, gameData);
        if (method == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            sendGameInfo("create");
        } else if (method == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            sendGameInfo("enter");
        } else if (method == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            sendGameInfo("uplevel");
        }
    }

    /**
     * When the channel supplies its own exit dialog the exit goes straight to Sdk; otherwise a
     * local confirm dialog asks first. In both paths the app ends only in the ExitNotifier's
     * onSuccess.
     */
    @Override
    public void exitGame() {
        //是否拥有系统续退出弹框
        if(QDSDK.getInstance().containExitDialog()) {
            Sdk.getInstance().exit(mActivity);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("退出")   //设置标题内容
                    .setMessage("是否退出游戏?")// 设置显示信息
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {// 为按钮命名 设置监听
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //调用退出的方法
                            Sdk.getInstance().exit(mActivity);
                        }
                    })
                    .setNegativeButton("取消", null)//设置取消按钮
                    .show();//显示弹框
        }
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    /**
     * Lifecycle callbacks from here down pass the Activity event to Sdk unchanged.
     */
    @Override
    public void onStart(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Has no Activity parameter, so only the Intent is forwarded.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    /**
     * Builds the Qidian role record from mGameData, with fixed values for party id "0", balance
     * "0", profession id "1" and unknown gender and profession. The role name also serves as party
     * name. Only called from submitGameData, after mGameData is assigned.
     */
    private void sendGameInfo(String type) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setAction(type);
        roleInfo.setPartyId("0");
        roleInfo.setPartyName(mGameData.getRoleName());
        roleInfo.setPartyRoleId(mGameData.getRoleId());
        roleInfo.setPartyRoleName(mGameData.getRoleName());


        roleInfo.setGameRoleID(mGameData.getRoleId());
        roleInfo.setGameRoleName(mGameData.getRoleName());
        roleInfo.setGameRoleBalance("0");
        roleInfo.setGameRoleGender("未知");
        roleInfo.setVipLevel(String.valueOf(mGameData.getVipLevel()));
        roleInfo.setGameRoleLevel(String.valueOf(mGameData.getRoleLevel()));
        roleInfo.setGameRolePower(String.valueOf(mGameData.getBattlePoint()));
        roleInfo.setRoleCreateTime(String.valueOf(mGameData.getRoleCreateTime()));
        roleInfo.setProfessionId("1");
        roleInfo.setProfession("未知");

        roleInfo.setServerID(mGameData.getServerId());
        roleInfo.setServerName(mGameData.getServerName());
        User.getInstance().setGameRoleInfo(mActivity, roleInfo);
    }

    /**
     * Each notifier reads its callback field when it fires, not when it is registered, so the
     * matching init, login or pay call must have stored that field before the channel reports.
     */
    private void initQDNotifiers() {
        QDSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                mInitCallback.onSuccess("success");

            }

            @Override
            public void onFailed(String message, String stack) {
                mInitCallback.onFailed(JUHE_RESULT.QIDIAN_ERROR.code, JUHE_RESULT.QIDIAN_ERROR.msg + ":" + message);

            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(final UserInfo user) {
                // A null user produces no callback at all.
                if (user != null) {
                    onLoginSuccess(user);
                }
            }

            @Override
            public void onFailed(String message, String stack) {
                mLoginCallback.onLoginFailed(JUHE_RESULT.QIDIAN_ERROR.code, JUHE_RESULT.QIDIAN_ERROR.msg + ":" + message);

            }

            @Override
            public void onCancel() {
                // Cancel is reported as a Qidian error, with no message suffix.
                mLoginCallback.onLoginFailed(JUHE_RESULT.QIDIAN_ERROR.code, JUHE_RESULT.QIDIAN_ERROR.msg);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // Logout success is reported on the callback from the latest login call.
                mLoginCallback.onLogoutSuccess("success");
            }

            @Override
            public void onFailed(String message, String stack) {

            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            // The new user is kept and a logout is reported, so the game calls login again, which
            // then uses switchUserInfo without opening the channel UI. A null user or a cancel
            // does nothing.
            @Override
            public void onSuccess(UserInfo user) {
                if (user != null) {
                    switchUserInfo = user;
                    mLoginCallback.onLogoutSuccess("success");
                }
            }

            @Override
            public void onFailed(String msg, String stack) {
                mLoginCallback.onLoginFailed(JUHE_RESULT.QIDIAN_ERROR.code, JUHE_RESULT.QIDIAN_ERROR.msg + ":" + msg);
            }

            @Override
            public void onCancel() {

            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String transactionid, String orderid, JSONObject data) {
                // Only "success" reaches the game; the transaction and order ids are not passed
                // on.
                mPayCallback.onSuccess("success");
            }

            @Override
            public void onFailed(String orderid, String msg, String stack) {
                mPayCallback.onFailed(JUHE_RESULT.QIDIAN_ERROR.code, JUHE_RESULT.QIDIAN_ERROR.msg + ":" + msg);

            }

            @Override
            public void onCancel(String orderid) {
                mPayCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Finishes the Activity, then ends the whole process with exit code 0.
                mActivity.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String msg, String stack) {

            }
        });
    }

    /**
     * Runs after each successful server login. Function 32 is called only when the channel reports
     * it supported, and both outcomes are only logged, with no callback.
     */
    private void realNameRegister() {
        // 进行实名认证接口调用
        if (Extend.getInstance().isFunctionSupported(32)) {
            Extend.getInstance().callFunctionWithParamsCallBack(mActivity, 32, new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                    String status = (String) objects[0];
                    Log.d("QidianChannel", "实名认证状态" + status);
                }

                @Override
                public void onFailed(Object... objects) {
                    String error = (String) objects[0];
                    Log.e("QidianChannel", "realNameRegister failed error:" + error);
                }
            }, new Object[0]);
        }
    }

    /**
     * Sends the channel token and channel session token as JSON to the server login. On code 0 it
     * copies the server's user fields into Qidian's UserInfo, saves the token and gives the game a
     * fastjson-serialized JuHeLoginData. Any other code, parse error or transport failure goes to
     * onLoginFailed.
     */
    private void onLoginSuccess(final UserInfo userInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", userInfo.getToken());
            jsonObject.put("sessionId", userInfo.getChannelToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int appId = ConfigManager.instance().getAppId();
        int juheChannelId = ConfigManager.instance().getJuheChannel();
        LittleApiImp.juheLogin(appId, juheChannelId, jsonObject.toString(), null, null, new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject jsonData) {
                try {
                    final int code = jsonData.getInt("code");
                    String msg = jsonData.getString("msg");
                    Log.v("JuheSdkImp", msg);

                    if (code == 0) {
                        final JSONObject data = jsonData.getJSONObject("data");
                        // extension is a JSON object encoded as a string, so it is parsed a second
                        // time; optString below yields "" for absent keys instead of throwing.
                        JSONObject extension = new JSONObject(data.getString("extension"));
                        String uid = extension.optString("uid");
                        String userName = extension.optString("user_name");
                        String nickName = extension.optString("nick_name");
                        String sdkToken = extension.optString("sdk_token");
                        User.getInstance().getUserInfo().setUid(uid);
                        User.getInstance().getUserInfo().setUserName(userName);
                        User.getInstance().getUserInfo().setNickName(nickName);
                        User.getInstance().getUserInfo().setCpToken(sdkToken);

                        realNameRegister();
                        if (data.has("token")) {
                            // Without a token key the previous mAccessToken stays, which is empty
                            // before the first successful login.
                            mAccessToken = data.getString("token");
                        }
                        // getString throws when channelUserName or channelUserId is missing, which
                        // turns the login into a JSON_EXCEPTION failure.
                        final String channelUserName = data.getString("channelUserName");
                        final String channelUserId = data.getString("channelUserId");
                        final JuHeLoginData juHeLoginData = new JuHeLoginData();
                        juHeLoginData.setAccessToken(mAccessToken);
                        juHeLoginData.setCode(code);
                        juHeLoginData.setUserId(channelUserId);
                        juHeLoginData.setUserName(channelUserName);
                        juHeLoginData.setMsg(msg);
                        juHeLoginData.setChannelId(channelId);
                        mLoginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        // A non-zero code is reported as a server error with the server's message.
                        mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {

                // Transport failure of the server login, reported with the error text.
                mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, error);
            }
        });
    }

}
