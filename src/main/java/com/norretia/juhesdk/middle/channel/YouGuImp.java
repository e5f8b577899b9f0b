/*
 * Adapts the aggregation SDK's ISDKApi calls to the SYSDK platform, covering init, login, logout,
 * payment, role reporting, exit and Activity lifecycle forwarding. init first shows a
 * privacy-policy dialog, tracked by a flag in activity preferences. youguSdkInit then registers
 * one SYSDKListener, and its result codes drive the stored init, login and pay callbacks. A
 * platform login token is exchanged with the aggregation server through LittleApiImp.juheLogin,
 * and the token it returns is kept in mAccessToken for pay and submitGameData. Results arrive only
 * through that listener, so init must finish before login or pay can report anything.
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
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YouGuImp implements ISDKApi {
    /**
     * Activity last passed to init or login, used for UI-thread posts, toasts, dialogs and exiting
     * the game.
     */
    public Activity mActivity;
    /**
     * Aggregation-server token: empty until a successful juheLogin reply carries "token", then
     * sent as-is by pay and submitGameData.
     */
    private String mAccessToken = "";
    private static final String TAG = "YouGuImp";
    /**
     * Fixed channel id written into the login data, separate from ConfigManager's juhe channel
     * used for the policy URL and server calls.
     */
    private int channelId = 57;
    /**
     * Set by each pay call; listener codes 7 and 8 report to whichever callback was stored last.
     */
    IFlashCallback mPayCb;
    /**
     * Set by login; listener codes 3, 4 and 5 report through it.
     */
    OnLoginCallback mLoginCallback;
    /**
     * Set by init; receives listener codes 1 and 2.
     */
    IFlashCallback initCb;
    /**
     * Preferences holding the "youguchannel" flag, assigned in init and written once the policy is
     * accepted.
     */
    SharedPreferences sp;

    @Override
    public void showUserCenter() {
        Log.d(TAG, "调用了showUserCenter");
    }

    @Override
    public void switchAccount(final Activity activity) {

    }

    @Override
    public void finish() {
    }

    @Override
    public void login(final Activity activity, OnLoginCallback listener) {
        // Stores the activity and callback, then starts the platform login on the UI thread; the
        // outcome returns as listener code 3 or 4, so youguSdkInit must already have registered
        // the listener.
        Log.d(TAG, "begin login");
        mActivity = activity;
        mLoginCallback = listener;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }

    private void doLogin() {
        Log.d(TAG, "悠谷渠道- SYSDKPlatform.getInstance().doLogin()");
        // Returns at once; success or failure comes back later through the SYSDKListener.
        SYSDKPlatform.getInstance().doLogin();
    }


    // 首次启动先弹出隐私协议，同意后再初始化悠谷SDK
    @Override
    public void init(final Activity activity, IFlashCallback callback, Bundle savedInstance) {
        mActivity = activity;
        initCb = callback;
        // getPreferences uses a file private to this Activity class, so the flag is kept per
        // activity rather than app-wide.
        sp =activity.getPreferences(Activity.MODE_PRIVATE);
        // Defaults to true, so on first launch, with the key absent, the policy dialog is shown;
        // after acceptance it is stored as false and later launches go straight to youguSdkInit.
        boolean isPrivacy = sp.getBoolean("youguchannel",true);
        String url;
        int appId = ConfigManager.instance().getAppId();
        // This local shadows the channelId field, so the URL carries the configured juhe channel,
        // not 57.
        int channelId = ConfigManager.instance().getJuheChannel();
        // Example: appId 1001 and channel 5 give "privacyPolicy.html?appId=1001&channelId=5" after
        // the debug or release base URL; %s formats the ints as plain numbers.
        if (ConfigManager.instance().getIsDebug()) {
            url = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId);
        } else {
            url = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId);
        }
        Log.v(TAG, "开始init");
        if (isPrivacy){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is built and shown on the UI thread, and both of its callbacks
                    // post back to the UI thread too.
                    JuheXieYiDialog juheXieYiDialog = new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String str) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // commit() writes synchronously, so the accepted flag is
                                    // stored before the platform init begins.
                                    sp.edit().putBoolean("youguchannel",false).commit();
                                    youguSdkInit();
                                }
                            });
                        }
                        @Override
                        public void onFailure(String str) {

                            // Declining the policy exits the game; initCb is never called on this
                            // path.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });

                        }
                    });
                    juheXieYiDialog.show();
                }
            });
        }else {
            // Policy already accepted: the platform is initialised directly on the calling thread.
            youguSdkInit();
        }
    }

    /**
     * Registers the listener before calling SYSDK init, so the init results (codes 1 and 2) can
     * reach initCb.
     */
    private void youguSdkInit() {
        // 悠谷平台监听
        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
            // Single dispatcher for all platform results; action only feeds the closing log line
            // and stays null for codes outside 1 to 10.
            public void onCallBack(int code, Map<String, String> result) {
                String action = null;
                switch (code) {
                    case 1://初始化成功回调
                        action = "初始化成功回调";
                        initCb.onSuccess("init success");
                        break;
                    case 2://初始化失败回调
                        action = "初始化失败回调";
                        initCb.onFailed(JUHE_RESULT.INIT_ERROR.code, "init failed");
                        break;
                    case 3: {
                        action = "登录成功回调";
                        // Missing keys yield null, and org.json's put with a null value leaves
                        // that key out of the request JSON.
                        final String authInfo = result.get("token");
                        String userId = result.get("userId");
                        String platformId = result.get("platformId");
                        try {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("uid", userId);
                                object.put("token", authInfo);
                                object.put("platformId", platformId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            final int appId = ConfigManager.instance().getAppId();
                            // Sends the uid/token/platformId JSON with the appId and configured
                            // juhe channel; the server reply alone decides login success.
                            LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), object.toString(), null, null, new WebAPICallback() {
                                @Override
                                public void onSuccess(JSONObject body) {
                                    try {
                                        int code = body.getInt("code");
                                        final String msg = body.getString("msg");
                                        Log.d(TAG, msg);
                                        // Code 0 means success; data.token replaces mAccessToken
                                        // only when present, otherwise the previous value, empty
                                        // on a first login, is kept.
                                        if (code == 0) {
                                            JSONObject data = body.getJSONObject("data");
                                            if (data.has("token")) {
                                                mAccessToken = data.getString("token");
                                            }
                                            // getString throws JSONException if channelUserName or
                                            // channelUserId is absent, which becomes a
                                            // JSON_EXCEPTION login failure below.
                                            String channelUserName = data.getString("channelUserName");
                                            String channelUserId = data.getString("channelUserId");
                                            JuHeLoginData loginData = new JuHeLoginData();
                                            loginData.setAccessToken(mAccessToken);
                                            loginData.setCode(code);
                                            loginData.setUserId(channelUserId);
                                            loginData.setUserName(channelUserName);
                                            loginData.setMsg(msg);
                                            // Here channelId is the field (57), because init's
                                            // local variable is out of scope.
                                            loginData.setChannelId(channelId);
                                            // The login data is serialised with fastjson and
                                            // handed to the game as a JSON string.
                                            mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                        } else {
                                            // A non-zero code shows the server message as a toast
                                            // on the UI thread and is reported as SERVER_ERROR.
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
                                public void onFailure(int code, String error) {
                                    // Transport failure, reported as NETWORK_ERROR with the raw
                                    // error text.
                                    Log.d("JuheSDKLogin", "==============" + error + code + "    " + appId);
                                    mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, error);
                                }
                            });
                        } catch (Exception e) {
                            // Any exception while building or sending the request is reported as
                            // JSON_EXCEPTION.
                            e.printStackTrace();
                            mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                        }
                        break;
                    }
                    case 4:
                        action = "登录失败回调";
                        // Reports -1 with a fixed message; the platform's result map is only
                        // logged.
                        mLoginCallback.onLoginFailed(-1, "login fail");
                        break;
                    case 9:
                        // Code 9 releases the platform SDK before the game exits.
                        SYSDK.getInstance().release();
                        JuHeToolUtils.juHeExitGame(mActivity);
                        action = "第三方平台退出，请直接退出游戏";
                        break;
                    case 5://账号注销成功回调
                        action = "账号注销成功回调";
                        // Logout is forwarded only when login() has set a callback; otherwise it
                        // is only logged.
                        if (mLoginCallback != null) {
                            mLoginCallback.onLogoutSuccess("onLogoutSuccess");
                        }
                        break;
                    case 6:
                        // Code 6 is only logged, and no callback is informed.
                        action = "账号切换失败回调";
                        break;
                    case 7://支付成功回调
                        action = "支付成功回调";
                        // Codes 7 and 8 go to the callback stored by the latest pay call, not to a
                        // per-order callback.
                        mPayCb.onSuccess("pay success");
                        break;
                    case 8://支付失败回调
                        action = "支付失败回调";
                        mPayCb.onFailed(-1, "pay failed");
                        break;
                    case 10://游戏自己退出，请调起自己的退出框
                        action = "游戏自己退出，请调起自己的退出框";
                        // Code 10 shows the game's own confirm dialog: the positive button
                        // releases the SDK and exits, while the negative button only dismisses it,
                        // so play continues.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("你确定要离开吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SYSDK.getInstance().release();
                                JuHeToolUtils.juHeExitGame(mActivity);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        break;
                }
                // 登录成功的结果里带有token，不写入日志
                Log.d(TAG, "悠谷渠道:" + action + "\t result:" + (result != null && code != 3 ? result.toString() : null));
            }
        });
        // 聚合横竖屏配置
        String orientationValue = JuHeToolUtils.getOrientation();
        Log.d(TAG, "聚合屏幕值:" + orientationValue);
        boolean isPortrait = false;
        // Example: "1" gives portrait; null, "0", "2" or any other value leaves isPortrait false
        // and sends direction "0".
        if (orientationValue != null && !orientationValue.equals("0")) {
            if (orientationValue.equals("1")) {
                isPortrait = true;
            }
        }

        // App name and short name come from the aggregation string resources under these keys.
        String appName = JuHeToolUtils.getJuHeString("yougu_appname");
        String appShortName = JuHeToolUtils.getJuHeString("yougu_app_shortname");
        Log.d(TAG, "yougu_appname= " + appName + "\tyougu_app_shortname= " + appShortName);

        Log.d(TAG, "悠谷渠道- SYSDK.getInstance().init");
        Map<String,String> sdkInitInfoMap = new HashMap<String, String>();
        sdkInitInfoMap.put("name",appName);
        sdkInitInfoMap.put("shortName",appShortName);
        sdkInitInfoMap.put("direction",isPortrait==true?"1":"0");
        // marketingArea and language are always sent as "0".
        sdkInitInfoMap.put("marketingArea","0");
        sdkInitInfoMap.put("language","0");

        // Platform debug is always off; ConfigManager.getIsDebug only chooses the policy URL base.
        SYSDK.getInstance().setDebug(false);

        // 悠谷初始化
        SYSDK.getInstance().init(mActivity, sdkInitInfoMap);
    }

    @Override
    public void logout() {
        Log.d(TAG, "调用了logout");
        // Logout is mapped to the platform's account switch; any result comes back through the
        // listener.
        SYSDKPlatform.getInstance().doAccountSwitch();
    }


    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void pay(Context context, final PayInfo payInfo, final IFlashCallback payCallback) {
        // The order is created on the aggregation server with mAccessToken, so pay relies on a
        // prior successful login.
        mPayCb = payCallback;
        int juheChannel = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        // Only a code 0 reply starts the platform payment; anything else fails payCallback
        // directly.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannel, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject body) {
                Log.d(TAG, body.toString());
                try {
                    int code = body.getInt("code");
                    if (code == 0) {
                        JSONObject data = body.getJSONObject("data");
                        String juheOrderId = data.getString("juheOrderId");
                        String channelGoodsId = data.getString("channelGoodsId");

                        // The product name doubles as the description; count, type, partyName,
                        // roleVipLevel and balance are fixed values.
                        Map<String,String> orderInfo = new HashMap<String, String>();
                        orderInfo.put("productId",channelGoodsId); //渠道商品 id
                        orderInfo.put("productName",payInfo.getProductName()); //商品名称
                        orderInfo.put("productDesc",payInfo.getProductName()); //商品描述
                        orderInfo.put("productPrice",payInfo.getAmount()); // 商品价格
                        orderInfo.put("productCount","1"); // 商品个数
                        orderInfo.put("productType","0"); // 商品类型
                        orderInfo.put("coinName","元宝"); // 游戏币名
                        orderInfo.put("coinRate","10"); // 1 人民币兑换 10 元宝
                        orderInfo.put("extendInfo",juheOrderId); // 聚合订单号
                        orderInfo.put("roleId",payInfo.getRoleId()); //角色 id
                        orderInfo.put("roleName",payInfo.getRoleName()); //角色名称
                        orderInfo.put("zoneId",payInfo.getServerId()); //分区 id
                        orderInfo.put("zoneName",payInfo.getServerName()); //分区名称
                        orderInfo.put("partyName","001"); //帮派 名称
                        orderInfo.put("roleLevel",payInfo.getRoleLevel()+""); //等级
                        orderInfo.put("roleVipLevel","0"); //VIP 等级，默认传 0
                        orderInfo.put("balance","0"); // 游戏币余额

                        // The payment result returns through listener codes 7 and 8 via mPayCb,
                        // not through this callback object.
                        SYSDKPlatform.getInstance().doPay(orderInfo);
                    } else {
                        final String msg = body.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        // A server refusal is reported with the NETWORK_ERROR code and the
                        // server's message.
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    // Any exception, including an absent juheOrderId or channelGoodsId, is
                    // reported as JSON_EXCEPTION.
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Log.d(TAG, error);
                // Transport failure while creating the order.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, error);
            }
        });
    }

    @Override
    public void submitGameData(final GameData gameInfo, int type) {
        Log.d(TAG, "beging submitGameData type=" + type);
        // Every type is first reported to the aggregation server with the current mAccessToken.
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameInfo);
        Map<String,String> roleInfo = new HashMap<String, String>();
        roleInfo.put("roleId",gameInfo.getRoleId()); // 角色 id
        roleInfo.put("roleName",gameInfo.getRoleName()); // 角色名
        roleInfo.put("zoneId",gameInfo.getServerId()); // 分区 id
        roleInfo.put("zoneName",gameInfo.getServerName()); // 分区名
        roleInfo.put("partyName","001"); // 帮派名
        roleInfo.put("roleLevel",gameInfo.getRoleLevel() + ""); // 角色等级
        roleInfo.put("roleVipLevel",gameInfo.getVipLevel() + ""); // VIP 等级
        roleInfo.put("balance","0"); // 货币余额
        // isNewRole stays "0" even when the type is CREATE.
        roleInfo.put("isNewRole","0"); // 是否是新角色

        Log.d(TAG, "submitGameData roleInfo=" + roleInfo.toString());

        // CREATE and LOGIN both send the full role info, LEVELUP sends only the new level, and any
        // other type reaches only the server.
        if (type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            SYSDKPlatform.getInstance().setRoleInfo(roleInfo);
        } else if (type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            SYSDKPlatform.getInstance().setRoleInfo(roleInfo);
        } else if (type == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            SYSDKPlatform.getInstance().onRoleLevelUpgrade(gameInfo.getRoleLevel());
        }
    }

    @Override
    public void onStart(Activity context) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onStart()");
        // Lifecycle callbacks from here on are forwarded unchanged to SPluginWrapper; the Activity
        // argument is not passed on.
        SPluginWrapper.onStart();
    }

    @Override
    public void onRestart(Activity context) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onRestart();");
        SPluginWrapper.onRestart();
    }

    @Override
    public void onPause(Activity context) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onPause();");
        SPluginWrapper.onPause();
    }

    @Override
    public void onResume(Activity context) {
        Log.d(TAG, "悠谷渠道-  SPluginWrapper.onResume();");
        SPluginWrapper.onResume();
    }

    @Override
    public void onStop(Activity context) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onStop();");
        SPluginWrapper.onStop();
    }

    @Override
    public void onDestroy(Activity context) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onDestroy();");
        SPluginWrapper.onDestroy();
    }

    @Override
    public void onBackPressed(Activity context) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onBackPressed();");
        SPluginWrapper.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onNewIntent(intent);");
        SPluginWrapper.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onActivityResult(requestCode, resultCode, data);");
        // Only the request code, result code and intent are passed to the platform.
        SPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);)");
        SPluginWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onConfigurationChanged(newConfig);");
        SPluginWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onWindowFocusChanged(hasFocus);");
        SPluginWrapper.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "悠谷渠道- SPluginWrapper.onSaveInstanceState(outState);");
        // Saved state is forwarded, but onRestoreInstanceState below does nothing with it.
        SPluginWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void initSplashChannel(IFlashCallback callback, Activity activity) {

    }

    @Override
    public void getServerState(Activity context, final IFlashCallback callback) {
    }

    @Override
    public void exitGame() {
        Log.d(TAG, "调用聚合 exitGame: ");
        // doExit hands exiting to the platform; this class's own exit handling is in listener
        // cases 9 and 10.
        SYSDKPlatform.getInstance().doExit();
    }
}
