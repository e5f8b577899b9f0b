/*
 * Adapts the DJ_GameProxy channel SDK to the ISDKApi interface, so the aggregate layer can use one
 * contract to init, log in, pay, report role data, exit and forward activity lifecycle events.
 * Login runs in two stages: the channel SDK signs the user in, then its userId, token and check
 * URL go to the aggregate server through LittleApiImp.juheLogin, and the token it returns is kept
 * in mAccessToken. Later calls send that token with createOrder in pay and with submitGameData, so
 * both rely on an earlier successful login. The user listener registered in init reports switch
 * and logout events through the callback that login stores.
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
import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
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

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuanXiImp implements ISDKApi {
    /**
     * Last activity passed to init or login. Methods that receive no activity (pay, logout,
     * submitGameData, exitGame and the permission forward) use it, so init or login must have run
     * before any of them.
     */
    private Activity mActivity;
    private static final String TAG="HuanXiImp";
    /**
     * Stored by login and also used by the user listener from init, which reports switch-account
     * and logout events through it.
     */
    OnLoginCallback mLoginCallback;
    /**
     * Replaced on each pay call. Only the channel payment result reports through it;
     * order-creation failures call the cb parameter directly.
     */
    IFlashCallback mPayCb;
    SharedPreferences sp;
    /**
     * Aggregate-server token from the last successful login. It stays empty until then, and a
     * login response without a token field keeps the previous value.
     */
    private String mAccessToken = "";
    /**
     * Set as the channel id on every login result built in doLogin.
     */
    private int channelId = 57;
    IFlashCallback  initCb;
    @Override
    public void login(final Activity context, final OnLoginCallback cb) {
        Log.d(TAG, "begin login");
        this.mActivity =context;
        this.mLoginCallback=cb;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }

    /**
     * Starts the channel login. On success it exchanges the channel credentials with the aggregate
     * server, and only that server's answer decides what the game's login callback receives.
     */
    private void doLogin() {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().login()");
        DJ_GameProxy.getInstance().login(mActivity, new DJ_LoginCallBack() {
            @Override
            public void onLoginFailed(int code, String message) {
                // Code 2 is logged as a cancel, but both branches make the same onLoginFailed call
                // with the channel's code and a fixed message, so the caller can tell a cancel
                // from a failure only by the code.
                if (code != 2) {
                    Log.d(TAG, "登录失败:" + message);
                    mLoginCallback.onLoginFailed(code, "login fail");
                } else {
                    Log.d(TAG, "取消登录");
                    mLoginCallback.onLoginFailed(code, "login fail");
                }
            }

            @Override
            public void onLoginSuccess(DJ_User user) {
                Log.d(TAG, "登录成功" + "userId: " + user.getUserId() + "\n" + "token: " + user.getToken() + "\n"
                        + "渠道用户id:" + user.getChannelUserId()+"\n"+"getCheckTokenUrl:"+user.getCheckTokenUrl());
                String token = user.getToken();
                String userId = user.getUserId();
                String url = user.getCheckTokenUrl();
                JSONObject object = null;
                try
                {
                    object = new JSONObject();
                    try
                    {
                        // If a put fails, the error is only printed, and the request still goes
                        // out with whatever fields were added before it.
                        object.put("userId", userId);
                        object.put("token", token);
                        object.put("url", url);
                    } catch (Exception e)
                    {
                        e.printStackTrace();

                    }

                    final int appId = ConfigManager.instance().getAppId();
                    // The channel credentials, as one JSON string, go to the aggregate server
                    // together with the configured app id and aggregate channel.
                    LittleApiImp.juheLogin(appId,ConfigManager.instance().getJuheChannel(), object.toString(), null, null, new WebAPICallback() {
                        @Override
                        public void onSuccess(JSONObject res) {
                            Log.d(TAG, res.toString());
                            try {
                                int code = res.getInt("code");
                                String msg = res.getString("msg");
                                Log.d(TAG,msg);
                                // Code 0 means the server accepted the channel login. Any other
                                // code is a server-side rejection whose msg is shown as a toast
                                // and also passed to onLoginFailed.
                                if (code == 0) {
                                    JSONObject data = res.getJSONObject("data");
                                    if (data.has("token")) {
                                        mAccessToken = data.getString("token");
                                    }
                                    // getString throws if either field is missing. That lands in
                                    // the JSONException branch below and reports JSON_EXCEPTION
                                    // instead of success.
                                    String channelUserName = data.getString("channelUserName");
                                    String channelUserId = data.getString("channelUserId");

                                    JuHeLoginData loginData = new JuHeLoginData();
                                    loginData.setAccessToken(mAccessToken);
                                    loginData.setCode(code);
                                    loginData.setUserId(channelUserId);
                                    loginData.setUserName(channelUserName);
                                    loginData.setMsg(msg);
                                    loginData.setChannelId(channelId);
                                    // The game receives the JuHeLoginData serialized to a JSON
                                    // string by fastjson, not the object itself.
                                    mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                } else {
                                    // The toast is posted to the UI thread whatever thread this
                                    // response arrives on, while the failure callback on the next
                                    // statement is called directly.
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
                            Log.d("JuheSDKLogin", "==============" + msg + code +"    " + appId);
                            // Transport failures are reported as NETWORK_ERROR; the server's own
                            // code only goes to the log.
                            mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                        }
                    });
                } catch (Exception e)
                {
                    // Any other exception while building or sending the request is also reported
                    // as JSON_EXCEPTION, the same as a malformed response.
                    e.printStackTrace();
                    mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }


        });
    }

    @Override
    public void init(final Activity context, final IFlashCallback cb, Bundle savedInstanceState) {
        this.mActivity =context;
        this.initCb=cb;
        String orientation = JuHeToolUtils.getOrientation();
        Log.d(TAG, "聚合屏幕值:" + orientation);
        // only "1" selects landscape; anything else is portrait
        boolean isPortrait = true;
        if (orientation != null) {
            if (orientation.equals("0")) {
                isPortrait = true;
            } else if (orientation.equals("1")) {
                isPortrait = false;
            } else {
                isPortrait = true;
            }
        } else {
            isPortrait = true;
        }
        Log.d(TAG,"欢喜渠道-DJ_GameProxy.getInstance().appInit()");
        // With orientation "1", isPortrait is false and the SDK starts in landscape. The success
        // and failure results are passed to cb with fixed messages, and the SDK's own message is
        // dropped.
        DJ_GameProxy.getInstance().appInit(context, isPortrait, new DJ_InitCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.d(TAG,"欢喜渠道-init初始化成功回调");
                initCb.onSuccess("init success");
            }
            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG,"欢喜渠道-init初始化失败回调");
                initCb.onFailed(code,"init failed");
            }
        });
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onCreate(savedInstanceState)");
        // The onCreate lifecycle event is forwarded here, right after appInit is requested.
        DJ_GameProxy.getInstance().onCreate(savedInstanceState);
        DJ_GameProxy.getInstance().setUserListener(mActivity, new DJ_UserListener() {
            @Override
            public void onSwitchUser(DJ_User user, int result) {
                // 切换账号
                if (result == 0) {
                    // Only result 0 reaches the game, and it is reported as a logout rather than
                    // as a new login. Result 2 and any other value are only logged.
                    Log.d(TAG, "切换账号成功");
                    mLoginCallback.onLogoutSuccess("onLogoutSuccess");
                } else if (result == 2) {
                    Log.d(TAG, "切换账号取消");
                } else {
                    Log.d(TAG, "切换账号失败");
                }
            }
            @Override
            public void onLogout(int logoutResultCode, Object result) {

                // Only code 0 notifies the game; a failed logout is just logged.
                if (logoutResultCode == 0) {
                    Log.d(TAG, "注销成功");
                    mLoginCallback.onLogoutSuccess("onLogoutSuccess");
                }else{
                    Log.d(TAG, "注销失败");
                }
            }
        });
    }

    @Override
    public void onStart(Activity context) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onStart(activity)");
        DJ_GameProxy.getInstance().onStart(context);
    }

    @Override
    public void onStop(Activity context) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onStop(activity)");
        DJ_GameProxy.getInstance().onStop(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Configuration config) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onNewIntent(activity)");
        DJ_GameProxy.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"欢喜渠道-  DJ_GameProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data)");
        DJ_GameProxy.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onRestart(Activity context) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onRestart(activity)");
        DJ_GameProxy.getInstance().onRestart(context);
    }

    @Override
    public void onPause(Activity context) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onPause(activity)");
        DJ_GameProxy.getInstance().onPause(context);
    }

    @Override
    public void onResume(Activity context) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onResume(activity)");
        DJ_GameProxy.getInstance().onResume(context);
    }

    @Override
    public void onDestroy(Activity context) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onDestroy(activity)");
        DJ_GameProxy.getInstance().onDestroy(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onSaveInstanceState(outState)");
        DJ_GameProxy.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onRestoreInstanceState(savedInstanceState)");
        DJ_GameProxy.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed(Activity context) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG,"欢喜渠道- DJ_GameProxy.getInstance().onRequestPermissionsResult(this.mActivity, requestCode, permissions, grantResults)");
        // Uses the stored mActivity because this method receives no activity.
        DJ_GameProxy.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {
    }

    @Override
    public void logout() {
        Log.d(TAG,"调用了logout");
        // This method never calls the login callback itself. The game learns of the logout only
        // through the onLogout listener registered in init.
        DJ_GameProxy.getInstance().logout(mActivity, "注销");
    }

    @Override
    public void switchAccount(Activity context) {
    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {
    }

    /**
     * Creates an aggregate order with the login token, then starts the channel payment with the
     * product id, callback URL and order id that the server returns.
     */
    @Override
    public void pay(Context context, final PayInfo payInfo, final IFlashCallback cb) {
        this.mPayCb=cb;
        int jhChannel= ConfigManager.instance().getJuheChannel();
       final  int appId = ConfigManager.instance().getAppId();
        LittleApiImp.createOrder(mAccessToken, payInfo, appId,jhChannel , "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                Log.d(TAG, res.toString());
                try {
                    int code = res.getInt("code");
                    if(code==0){/// 生成渠道订单id成功
                        JSONObject data = res.getJSONObject("data");
                        // The aggregate order id becomes the channel's app order id, which ties
                        // the channel payment to the server-side order.
                        String orderId = data.getString("juheOrderId");
                        String productId = data.getString("channelGoodsId");//欢喜御剑渠道得到订单到productid
                        String callBackUrl =data.getString("payCallbackUrl");//欢喜御剑渠道得到到回调地址

                        // Worked values: 6 becomes 600 and 6.5 becomes 650. intValue drops any
                        // fraction left after the multiplication, so 6.555 becomes 655.
                        BigDecimal yuan = new BigDecimal(payInfo.getAmount());
                        int amount = yuan.multiply(new BigDecimal(100)).intValue();//真实到价格单位是分 所以要100
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String created = dateFormat.format(new Date());

                        DJ_PayParams payParams = new DJ_PayParams();
                        payParams.setAmount(amount);
                        payParams.setProductId(productId);
                        payParams.setProductName(payInfo.getProductName());//productName
                        payParams.setBody(payInfo.getProductName());//productDesc
                        payParams.setCallBackUrl(callBackUrl);
                        payParams.setAppOrderId(orderId);
                        payParams.setAppExtInfo("");
                        DJ_GameProxy.getInstance().startPay(mActivity, payParams,  new DJ_PayCallBack() {
                            @Override
                            public void onPayCallback(int resultCode, String content) {
                                // Code 0 reports success. Code 3 (in progress) is only logged and
                                // reaches no callback. Code 2 (cancel) and every other code report
                                // failure with the channel's own code.
                                if (resultCode == 0) {
                                    Log.d(TAG, "支付成功");
                                    mPayCb.onSuccess("pay success");
                                } else if (resultCode == 3) {
                                    Log.d(TAG, "支付中....");
                                } else if (resultCode == 2) {
                                    Log.d(TAG, "取消支付");
                                    mPayCb.onFailed(resultCode,"pay failed");
                                } else {
                                    mPayCb.onFailed(resultCode,"pay failed");
                                    Log.d(TAG, "支付失败");
                                }
                            }
                        });

                    }else{
                        // A non-zero order code is shown as a toast and reported through cb as
                        // NETWORK_ERROR, carrying the server's message.
                        final String msg= res.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity,msg);
                            }
                        });
                        cb.onFailed(JUHE_RESULT.NETWORK_ERROR.code,msg);
                    }
                } catch (Exception e) {
                    // A missing response field, a bad amount, or an exception thrown synchronously
                    // by startPay all end here as JSON_EXCEPTION.
                    e.printStackTrace();
                    cb.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG,msg);
                // A transport failure while creating the order reports NETWORK_ERROR with the
                // transport message.
                cb.onFailed(JUHE_RESULT.NETWORK_ERROR.code,msg);
            }
        });
    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        Log.d(TAG, "beging submitGameData type="+type);
        LittleApiImp.submitGameData(type,mActivity, this.mAccessToken, gameData);
        // Maps the aggregate submit type to the channel's TypeId: CREATE gives "1", LOGIN gives
        // "0" and LEVELUP gives "2". Any other type stays "0", the same as a login.
        String type_id = "0";
        if (type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            type_id = "1";
        }else if(type == Constants.SUBMIT_TYPE.LOGIN.getValue()){
            type_id = "0";
        }else if(type == Constants.SUBMIT_TYPE.LEVELUP.getValue()){
            type_id = "2";
        }
        Map<String, String> DJ_GameData = new HashMap<String, String>();
        DJ_GameData.put("TypeId",type_id);//required【0】：登录【1】：创建角色【2】：角色升级   <只接受0，1，2类型 请注意上传!>
        DJ_GameData.put("RoleId",gameData.getRoleId());
        DJ_GameData.put("RoleName",gameData.getRoleName());
        // Numeric fields are turned into strings by concatenation because every value in the map
        // is a String.
        DJ_GameData.put("RoleLevel",gameData.getRoleLevel()+"");
        DJ_GameData.put("ZoneId",gameData.getServerId());
        DJ_GameData.put("ZoneName",gameData.getServerName());
        // Balance, PartyId and PartyName are fixed values and are not taken from gameData.
        DJ_GameData.put("Balance","1");
        DJ_GameData.put("Vip",gameData.getVipLevel()+"");
        DJ_GameData.put("PartyId","1");
        DJ_GameData.put("PartyName","001");
        DJ_GameData.put("CreateTime",gameData.getRoleCreateTime()+"");
        DJ_GameProxy.getInstance().setRoleData(mActivity,DJ_GameData);
        Log.d(TAG, "submitGameData DJ_GameData="+DJ_GameData.toString());

    }

    @Override
    public void finish() {

    }

    @Override
    public void exitGame() {
        Log.d(TAG, "调用聚合 exitGame: ");

        // The channel SDK picks the exit path. onChannelExit exits at once, while onGameExit shows
        // the game's own confirmation dialog and exits only when the positive button is pressed.
        DJ_GameProxy.getInstance().exit(mActivity, new DJ_ExitCallback() {
            @Override
            public void onChannelExit() {
                JuHeToolUtils.juHeExitGame(mActivity);
            }


            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("你确定要离开吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the exit call. The negative button only
                        // dismisses it, and the game keeps running.
                        dialog.dismiss();
                        JuHeToolUtils.juHeExitGame(mActivity);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void showUserCenter() {
        Log.d(TAG, "调用了showUserCenter");

    }


}
