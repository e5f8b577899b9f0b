/*
 * Connects the game-facing ISDKApi to the QuickSDK channel library and to the aggregation backend
 * reached through LittleApiImp. init first gates startup on a per-activity privacy-consent flag,
 * then registers every QuickSDK notifier and starts the library. login only opens the QuickSDK
 * login UI; the registered LoginNotifier exchanges the channel token with the backend, stores the
 * returned access_token and then reports to the stored OnLoginCallback. pay and submitGameData
 * reuse that access_token, so they depend on init and a completed login having run first, and the
 * activity field set by init or login is used by nearly every later call.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-session state in instance fields that the QuickSDK notifiers read later, so the same
 * instance must serve init, login and pay for the callbacks to reach the right listeners.
 */
public class QuickSdkImp implements ISDKApi {

    private static final String TAG = "quicksdkImp";
    /**
     * Preferences of the activity passed to init, kept so the consent dialog callback can clear
     * the flag after the user agrees.
     */
    SharedPreferences sp;
    /**
     * Last activity handed to init or login; pay, exit, toasts and QuickSDK calls all use this
     * one, not the Context or Activity arguments of later calls.
     */
    private Activity activity;
    /**
     * Backend session token, empty until a backend login response carries one; pay and
     * submitGameData send whatever value it holds at call time.
     */
    private String access_token = "";
    /**
     * Only the anonymous login callback reads this field, so the login result always reports 66
     * here; the locals named channelId in init and pay are separate variables read from
     * ConfigManager.
     */
    private int channelId = 66;
    /**
     * Set by init and completed by the InitNotifier once QuickSDK finishes starting.
     */
    IFlashCallback initCb;
    /**
     * Replaced on every pay call, so only the most recent pay request receives PayNotifier
     * results.
     */
    IFlashCallback payCb;

    /**
     * Receives the outcomes of login, logout and account switching; the login and switch notifiers
     * call it without a null check, so login must have stored it first.
     */
    OnLoginCallback mLoginCallback;

    @Override
    public void login(final Activity activity, final OnLoginCallback loginCallback) {
        Log.d(TAG, "begin login");
        this.activity = activity;
        this.mLoginCallback = loginCallback;
        // Posted to the UI thread because doLogin must run on the main thread, and callers may
        // invoke login from another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });

    }

    /**
     * 登陆接口,必须在主线程中调用
     */
    private void doLogin() {
        User.getInstance().login(activity);
    }

    @Override
    public void logout() {
        Log.v(TAG, "调用了logout");
        // The result comes back through the LogoutNotifier, which reports onLogoutSuccess.
        User.getInstance().logout(activity);
    }

    @Override
    public void showUserCenter() {
        // Only logs; nothing is opened and no callback is invoked.
        Log.d(TAG, "调用了showUserCenter");
    }

    @Override
    public void init(final Activity act, final IFlashCallback cb, Bundle arg) {
        this.activity = act;
        this.initCb = cb;
        Log.v(TAG, "初始化init开始");
        // getPreferences is private storage tied to this activity's class, so the flag belongs
        // to that activity and not to the app as a whole.
        sp = act.getPreferences(Context.MODE_PRIVATE);
        // Defaults to true, so the consent dialog appears on the first launch and on any launch
        // before the user has agreed.
        boolean juhexieyi = sp.getBoolean("quicksdk_xieyi", true);
        final int appId = ConfigManager.instance().getAppId();
        // This local shadows the field of the same name and only feeds the privacy URL below.
        int channelId = ConfigManager.instance().getJuheChannel();
        String url = "";
        // Debug builds point the privacy page at the debug server, others at the production
        // server; both pass appId and channelId as query values.
        if(ConfigManager.instance().getIsDebug()){
            url = String.format(Constants.DEBUG_SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,channelId);
        }else{
            url = String.format(Constants.SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,channelId);
        }

        if (juhexieyi) {
            final String finalUrl = url;
            // The dialog must be built and shown on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JuheXieYiDialog dialog  = new JuheXieYiDialog(act, finalUrl, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String readTime) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // commit writes the flag synchronously before starting the
                                    // SDK, so a crash during startup still leaves consent recorded
                                    // and later launches go straight to initSdk.
                                    sp.edit().putBoolean("quicksdk_xieyi", false).commit();
                                    initSdk();
                                }
                            });

                        }
                        @Override
                        public void onFailure(String readTime) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Refusing the privacy terms ends the game instead of
                                    // continuing without consent.
                                    JuHeToolUtils.juHeExitGame(activity);
                                }
                            });

                        }
                    });
                    dialog.show();
                }
            });
        } else {
            initSdk();
        }

    }

    /**
     * Notifiers are registered before Sdk.init so that the init outcome and every later login or
     * pay event already has a listener to land in.
     */
    private void initSdk() {
        String orientation = JuHeToolUtils.getOrientation();
        Log.d(TAG, "聚合屏幕值:" + orientation);

        // Only "1" selects portrait; null, "0" and any other value such as "2" leave the default
        // of landscape.
        boolean isLandScape = true;
        if (orientation == null || orientation.equals("0")) {
            isLandScape = true;
        } else if (orientation.equals("1")) {
            isLandScape = false;
        }
        QuickSDK.getInstance().setIsLandScape(isLandScape);
        initQkNotifiers();
        // Product code and key are read from the aggregation configuration under these keys and
        // passed to the library unchanged.
        String productCode = JuHeToolUtils.getJuHeString("QUICKSDK_PRODUCT_CODE");
        String productKey = JuHeToolUtils.getJuHeString("QUICKSDK_PRODUCT_KEY");
        Sdk.getInstance().init(activity, productCode, productKey);
        // onCreate is forwarded here, not from an activity lifecycle hook, so QuickSDK sees it
        // only after consent and init.
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    /**
     * Registers all six notifiers through the builder chain; each later QuickSDK event is routed
     * through the listeners and fields held by this instance.
     */
    private void initQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: ");
                // An empty string is the only payload sent on successful initialisation.
                initCb.onSuccess("");
            }

            @Override
            public void onFailed(String error, String trace) {
                Log.d(TAG, "onFailed: " + error + "trace=" + trace);
                initCb.onFailed(JUHE_RESULT.INIT_ERROR.code, error);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (null != userInfo) {
                    Log.d(TAG,
                            "登陆成功" + "\n\r"
                                    + "UserID:  " + userInfo.getUID() + "\n\r"
                                    + "UserName:  " + userInfo.getUserName());
                    final String token = userInfo.getToken();
                    final String uid = userInfo.getUID();
                    try {
                        JSONObject jsonData = new JSONObject();
                        // Channel and parent channel types from Extend are sent as channelCode and
                        // parentChannelCode so the backend can tell which sub-channel issued the
                        // token.
                        final int channelType = Extend.getInstance().getChannelType();
                        final int parentChannelType = Extend.getInstance().getParentChannelType();

                        // A failed put is only logged; the request below is still sent with
                        // whatever fields were already added.
                        try {
                            jsonData.put("token", token);
                            jsonData.put("uid", uid);
                            jsonData.put("channelCode", channelType);
                            jsonData.put("parentChannelCode", parentChannelType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "failed =" + e.toString());
                        }

                        final int appId = ConfigManager.instance().getAppId();
                        // Exchanges the QuickSDK token and uid for a backend session; the two null
                        // arguments are passed through to juheLogin as they are.
                        LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), jsonData.toString(), null, null, new WebAPICallback() {
                            @Override
                            public void onSuccess(JSONObject res) {
                                Log.v(TAG, res.toString());
                                try {
                                    int code = res.getInt("code");
                                    final String msg = res.getString("msg");
                                    Log.v(TAG, msg);
                                    // Backend code 0 means success; any other code is a
                                    // server-side rejection whose msg is shown to the user and
                                    // returned.
                                    if (code == 0) {
                                        JSONObject jo = res.getJSONObject("data");
                                        // When the data object has no token the previous
                                        // access_token stays in place, which is the empty string
                                        // on a first login.
                                        if (jo.has("token")) {
                                            access_token = jo.getString("token");
                                        }
                                        // getString throws when channelUserName or channelUserId
                                        // is missing, which the catch below reports as
                                        // JSON_EXCEPTION rather than a partial success.
                                        String channelUserName = jo.getString("channelUserName");
                                        String channelUserId = jo.getString("channelUserId");
                                        JuHeLoginData data = new JuHeLoginData();
                                        data.setAccessToken(access_token);
                                        data.setCode(code);
                                        data.setUserId(channelUserId);
                                        data.setUserName(channelUserName);
                                        data.setMsg(msg);
                                        data.setChannelId(channelId);
                                        // The result object is serialized with fastjson, so the
                                        // game receives one JSON string instead of an object.
                                        mLoginCallback.onLoginSuccess(JSON.toJSONString(data));

                                    } else {
                                        // The toast is posted to the main thread whichever thread
                                        // delivers the response.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                JuHeToolUtils.juHeToast(activity, msg);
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
                                Log.d("JuheSDKLogin", "==============" + msg + code + "    " + appId);
                                // Transport failures are mapped to NETWORK_ERROR and the backend's
                                // own code is dropped, keeping only its message.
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
            public void onFailed(String error, String trace) {
                Log.d(TAG, "登陆失败:" + error);
                // QuickSDK login failures and cancellations both use -1, so the message text is
                // the only way to tell them apart.
                mLoginCallback.onLoginFailed(-1, error);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel: 取消登陆");
                mLoginCallback.onLoginFailed(-1, "cancel login");
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: 注销成功");
                // Guarded because a logout can be reported even when login was never called on
                // this instance.
                if (mLoginCallback != null) {
                    mLoginCallback.onLogoutSuccess("");
                }
            }

            @Override
            public void onFailed(String error, String trace) {
                Log.d(TAG, "注销失败:" + error);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (null != userInfo) {
                    Log.d(TAG,
                            "切换账号成功" + "\n\r"
                                    + "UserID:  " + userInfo.getUID() + "\n\r"
                                    + "UserName:  " + userInfo.getUserName());
                    // A successful account switch is reported to the game as a logout, so the game
                    // returns to its login flow rather than receiving the new account.
                    mLoginCallback.onLogoutSuccess("");
                }
            }

            @Override
            public void onFailed(String error, String trace) {
                Log.d(TAG, "切换账号失败:" + error);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,
                                  String extrasParams) {
                Log.d(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                // cpOrderID here is the backend juheOrderId set in pay, which lets logs be matched
                // to backend orders.
                payCb.onSuccess("success");
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);
                // Cancel is reported as -2 and failure as -1, letting the game distinguish them by
                // code.
                payCb.onFailed(-2, "取消支付");
            }

            @Override
            public void onFailed(String cpOrderID, String error, String trace) {
                Log.d(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + error);
                payCb.onFailed(-1, error);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                //此处为退出时回调，可以执行游戏退出操作
                JuHeToolUtils.juHeExitGame(activity);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "退出失败：" + message);
            }
        });
    }

    @Override
    public void pay(Context context, final PayInfo payEntity, final IFlashCallback payCallback) {
        payCb = payCallback;
        int channelId = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        // The empty string is passed to createOrder as given; the current access_token, empty
        // before a successful login, travels with the order.
        LittleApiImp.createOrder(access_token, payEntity, appId, channelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                Log.d(TAG, res.toString());
                try {
                    int code = res.getInt("code");
                    if (code == 0) {
                        JSONObject jo = res.getJSONObject("data");
                        // The backend order id becomes QuickSDK's cpOrderID, and its channel goods
                        // id and callback URL are forwarded so the channel reports payment against
                        // the backend order.
                        String juhe_order_id = jo.getString("juheOrderId");
                        String goodsID = jo.getString("channelGoodsId");
                        String callbackUrl = jo.getString("payCallbackUrl");
                        Float amt = Float.valueOf(payEntity.getAmount());

                        // Fields the payment entity has no values for are filled with fixed
                        // constants so every role field is set before calling pay.
                        GameRoleInfo gameRoleInfo = new GameRoleInfo();
                        gameRoleInfo.setServerID(payEntity.getServerId());
                        gameRoleInfo.setServerName(payEntity.getServerName());
                        gameRoleInfo.setGameRoleName(payEntity.getRoleName());
                        gameRoleInfo.setGameRoleID(payEntity.getRoleId());
                        gameRoleInfo.setRoleCreateTime("123456");
                        gameRoleInfo.setGameUserLevel(payEntity.getRoleLevel() + "");
                        gameRoleInfo.setVipLevel("1");
                        gameRoleInfo.setGameBalance("1");
                        gameRoleInfo.setPartyName("default");

                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setCpOrderID(juhe_order_id);
                        orderInfo.setGoodsName(payEntity.getProductName());
                        orderInfo.setGoodsDesc(payEntity.getProductName());
                        // Each order is for a count of one, with the full amount as its price.
                        orderInfo.setCount(1);
                        orderInfo.setAmount(amt);
                        orderInfo.setGoodsID(goodsID);
                        orderInfo.setExtrasParams("");
                        orderInfo.setCallbackUrl(callbackUrl);

                        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
                    } else {
                        final String msg = res.getString("msg");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(activity, msg);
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
                Log.d(TAG, msg);
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });


    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        Log.d(TAG, "beging submitGameData type=" + type);
        LittleApiImp.submitGameData(type, activity, access_token, gameData);

        // Values the GameData has no field for are filled with fixed constants so every QuickSDK
        // role field is set.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(gameData.getServerId());
        gameRoleInfo.setServerName(gameData.getServerName());
        gameRoleInfo.setGameRoleName(gameData.getRoleName());
        gameRoleInfo.setGameRoleID(gameData.getRoleId());
        gameRoleInfo.setGameUserLevel(gameData.getRoleLevel() + "");
        gameRoleInfo.setVipLevel("1");
        gameRoleInfo.setGameBalance("1");
        gameRoleInfo.setPartyName("-1");
        gameRoleInfo.setRoleCreateTime(gameData.getRoleCreateTime() + "");
        gameRoleInfo.setPartyId("-1");
        gameRoleInfo.setGameRoleGender("男");
        gameRoleInfo.setGameRolePower("38");
        gameRoleInfo.setPartyRoleId("1");
        gameRoleInfo.setPartyRoleName("001");
        gameRoleInfo.setProfession("01");
        gameRoleInfo.setProfessionId("01");
        gameRoleInfo.setFriendlist("无");
        // Only role creation passes true; login and level-up pass false, and any other type
        // reaches the backend but not QuickSDK.
        if (type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
        } else if (type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
        } else if (type == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
        }
    }

    @Override
    public void finish() {

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void exitGame() {
        // When QuickSDK shows its own exit dialog, exiting directly avoids asking the player
        // twice.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            // Otherwise the player confirms here first; cancelling only closes the dialog and the
            // game keeps running.
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle("是否退出游戏?");
            alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int whichButton) {
                    dialog.dismiss();
                    // 执行SDK退出接口
                    Sdk.getInstance().exit(activity);
                }
            });
            alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.create().show();
        }
    }

    @Override
    public void onAttachedToWindow() {

    }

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
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Forwarded so QuickSDK can handle intents delivered back to a running activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        // Forwarded so results from screens QuickSDK opened reach the library.
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode,
                data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

}
