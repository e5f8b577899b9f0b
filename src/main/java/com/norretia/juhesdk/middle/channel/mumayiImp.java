/*
 * Connects the channel's payment SDK (PaymentCenterInstance and its user-center object) to the
 * ISDKApi interface. init shows a privacy-agreement dialog until the user accepts it once. initSdk
 * then sets up the channel instance, registers the login, verification, trade and logout
 * listeners, gets the user center and reports success to the init callback. A channel login result
 * is exchanged with the aggregation server for an access token, which pay and submitGameData send
 * later. pay creates a server order, then starts the channel payment, and the trade listener
 * reports to the callback stored by the latest pay. mInstance and mUserCenter are set only in
 * initSdk, so login, logout, pay and exitGame expect init to have finished.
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
import com.mumayi.paymentmain.business.ILoginCallback;
import com.mumayi.paymentmain.business.ILogoutCallback;
import com.mumayi.paymentmain.business.ITradeCallback;
import com.mumayi.paymentmain.business.IVerificationCallback;
import com.mumayi.paymentmain.ui.PaymentCenterInstance;
import com.mumayi.paymentmain.ui.PaymentUsercenterContro;

import org.json.JSONException;
import org.json.JSONObject;

public class mumayiImp implements ISDKApi {
    private static final String TAG = "mumayiImp";

    OnLoginCallback mLoginCallback;


    /**
     * Called once, at the end of initSdk. If the user declines the agreement, the game exits and
     * this callback is never called.
     */
    IFlashCallback initCb;
    /**
     * Empty until a server login returns data holding "token". pay and submitGameData send
     * whatever value it has at the time, so before login they send "".
     */
    private String mAccessToken = "";
    /**
     * Reported to the caller as the channel id in JuHeLoginData. Server requests use
     * ConfigManager's juheChannel instead.
     */
    private int channelId = 41;

    private Activity mActivity;
    /**
     * Null until initSdk runs. doLogin uses it without a check, so login must follow a finished
     * init.
     */
    private PaymentCenterInstance mInstance = null;
    private PaymentUsercenterContro mUserCenter = null;
    /**
     * Taken from the channel login result and passed to loginout. It stays null until the first
     * successful login.
     */
    private String uname = null;
    private boolean isLogin = false;

    /**
     * Replaced on every pay call, and the trade listener always reports to the most recent one. It
     * is null until pay has been called once.
     */
    IFlashCallback mPayCb;

    @Override
    public void login(Activity activity, OnLoginCallback loginCallback) {
        Log.d(TAG,"begin login");
        mActivity = activity;
        mLoginCallback = loginCallback;
        // The channel login UI is opened on the UI thread, so login may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });

    }

    private void doLogin(){
        mInstance.go2Login( mActivity);

    }

    /**
     * Preferences of the activity passed to init. They keep the "mumayi_xieyi" agreement flag
     * across launches.
     */
    SharedPreferences sp ;

    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {

        mActivity = activity;
        initCb = cb;

        Log.v(TAG,"初始化init开始");
        sp = activity.getPreferences(Context.MODE_PRIVATE);

        // The default of true makes the first launch show the dialog. Accepting stores false, so
        // later launches go straight to initSdk.
        boolean needAgree = sp.getBoolean("mumayi_xieyi", true);
        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        String url = "";
        // The base URL follows the debug setting, and appId and juheChannel fill the two %s slots.
        // For example, appId 1001 and channel 41 give
        // "...privacyPolicy.html?appId=1001&channelId=41".
        if (ConfigManager.instance().getIsDebug()) {
            url = String.format(Constants.DEBUG_SERVER_URL +  "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        }else {
            url = String.format(Constants.SERVER_URL +  "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        }

        if ( needAgree){
            final String privacyUrl = url;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JuheXieYiDialog dialog = new JuheXieYiDialog(activity, privacyUrl, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String info) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The flag is saved with the synchronous commit before
                                    // initSdk, so an accepted agreement is remembered even if
                                    // setup fails later.
                                    sp.edit().putBoolean("mumayi_xieyi", false).commit();
                                    initSdk();
                                }
                            });

                        }

                        @Override
                        public void onFailure(String msg) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Declining ends the game, and initCb is not called.
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });
                        }
                    });
                    dialog.show();

                }
            });
        }else {
            // The agreement was already accepted, so setup runs at once on the thread that called
            // init.
            initSdk();
        }



    }

    private void initSdk(){
        // The channel app key is read through JuHeToolUtils under the name "MUMAYI_APPKEY".
        String appKey = JuHeToolUtils.getJuHeString("MUMAYI_APPKEY");

        mInstance = PaymentCenterInstance.getInstance(mActivity);
        // Test mode follows the same debug setting that chose the privacy URL.
        mInstance.setTestMode(ConfigManager.instance().getIsDebug());//测试模式
        mInstance.initial(appKey, "");

        // Flow: the channel login result is parsed, the float is shown, and juheLogin trades the
        // channel token and uid for a server token. The outcome then goes to mLoginCallback.
        mInstance.setLoginCallBack(new ILoginCallback() {

            @Override
            public void onLoginSuccess(String loginResult) {
                Log.d(TAG,"登录成功");
                try {
                    JSONObject jsonObject = new JSONObject(loginResult);
                    // A missing key throws JSONException, which the outer catch reports as
                    // JSON_EXCEPTION. A login_state other than "success" reports nothing to
                    // mLoginCallback.
                    String loginState = jsonObject.getString("login_state");
                    if (loginState!=null && loginState.equals("success")){
                        // 用户登录成功
                        String uid = jsonObject.getString("uid");
                        String token = jsonObject.getString("token");
                         uname = jsonObject.getString("uname");
                        // isLogin controls whether onResume shows the float again. It is set as
                        // soon as the channel login succeeds, before the server login below
                        // completes.
                        isLogin = true;
                        if (mUserCenter!=null)
                            mUserCenter.showFloat();

                        // The channel token and uid go to the server as one JSON string.
                        JSONObject loginParams = new JSONObject();
                        try {
                            loginParams.put("token", token);
                            loginParams.put("uid", uid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        int appId = ConfigManager.instance().getAppId();

                        LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), loginParams.toString(), null, null, new WebAPICallback() {
                            @Override
                            public void onSuccess(JSONObject result) {

                                try {
                                    int code = result.getInt("code");
                                    final String msg = result.getString("msg");
                                    Log.v(TAG, msg);

                                    // Code 0 means the server accepted the login. Any other code
                                    // shows the server's msg as a toast and reports SERVER_ERROR
                                    // with that msg.
                                    if (code == 0) {
                                        JSONObject data = result.getJSONObject("data");


                                        // "token" is optional. Without it, mAccessToken keeps its
                                        // earlier value, which is "" on the first login.
                                        if (data.has("token")) {
                                            mAccessToken = data.getString("token");
                                        }

                                        // These two keys are required. If either is missing, a
                                        // JSONException is thrown and the catch below reports
                                        // JSON_EXCEPTION.
                                        String channelUserName = data.getString("channelUserName");
                                        String channelUserId = data.getString("channelUserId");

                                        JuHeLoginData loginResultData = new JuHeLoginData();
                                        loginResultData.setAccessToken(mAccessToken);
                                        loginResultData.setCode(code);
                                        loginResultData.setUserId(channelUserId);
                                        loginResultData.setUserName(channelUserName);
                                        loginResultData.setMsg(msg);
                                        loginResultData.setChannelId(channelId);

                                        // The login data goes to the caller as a fastjson string.
                                        mLoginCallback.onLoginSuccess(JSON.toJSONString(loginResultData));


                                    } else {

                                        // The toast is posted to the UI thread because this
                                        // callback may run on another thread.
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
                            public void onFailure(int code, final String errorInfo) {
                                Log.d("JuheSDKLogin", "==============" + errorInfo + code + "    " + appId);

                                // Any transport failure is reported as NETWORK_ERROR. The server's
                                // own code is only logged.
                                mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, errorInfo);

                            }
                        });



                    }
                } catch (JSONException e) {
                    Log.d(TAG,"解析登陆回调异常"+e.toString());
                    e.printStackTrace();
                    mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }

            }

            @Override
            public void onLoginFail(String code, String error) {
                Log.d(TAG,"loginFail");
                // The channel's error code and text are dropped. The caller gets NETWORK_ERROR
                // with an empty message.
                mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, "");

            }
        });

        // Real-name verification results are only turned into text and logged.
        mInstance.setVerificationCallback(new IVerificationCallback() {

            @Override
            public void onVerification(String realName, String idNumber, String uuid, String status) {
                // 用户信息
                String val = "";
                // The status codes "0" to "3" map to status text, and any other value is shown
                // as unknown. The result is only logged and never forwarded.
                switch (status){
                    case "0":
                        val = "用户未认证！";
                        break;
                    case "1":
                        val = "用户认证成功！";
                        break;
                    case "2":
                        val = "用户认证中！";
                        break;
                    case "3":
                        val = "用户认证失败！";
                        break;
                    default:
                        val = "未知认证状态！";
                }
                Log.d(TAG, "用户认证相关信息："+"真实姓名:"+realName+"，身份证号码:"+idNumber+"，中宣部实名认证系统中用户唯一标识:"+uuid+"，认证状态："+val);



            }
        });

        mInstance.findUserInfo();

        mInstance.checkFloatPermission();

        //监听支付状态
        mInstance.setTradeCallback(new ITradeCallback() {
            @Override
            public void onTradeSuccess(String msg, int payType, Intent info) {
                // Only payType 1 reports success to mPayCb and then refreshes the user state. Any
                // other payType, such as 0, is reported to mPayCb as a failure, as in onTradeFail.
                if (payType == 1) {
                    Log.d(TAG, "支付成功" + msg);
                    mPayCb.onSuccess("pay success");
                    // mUserCenter is set at the end of initSdk, so a payment can only reach this
                    // line after setup has finished.
                    mUserCenter.checkUserState(mActivity);
                } else {
                    // 支付失败类型
                    if (payType == 0) {
                        Log.d(TAG, "支付失败" + msg);
                    }
                    // The channel's payType is passed on as the failure code, and the channel's
                    // msg is appended to the message.
                    mPayCb.onFailed(payType,"支付失败:" +  msg);

                }


            }

            @Override
            public void onTradeFail(String msg, int payType, Intent info) {
                // 支付失败类型
                Log.d(TAG, "支付失败: code=" + payType + " msg=" + msg);
                // The channel payType is reported as the failure code, the same as a non-1 success
                // above.
                mPayCb.onFailed(payType,"支付失败:" +  msg);
            }
        });

        //登出回调
        mInstance.setLogoutCallback(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess(String info) {
                Log.d(TAG, "onLogoutSuccess: " + info);
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // A missing "loginOutCode" throws a JSONException that is only printed. The
                    // caller is not told, and isLogin stays set.
                    String loginOutCode = jsonObject.getString("loginOutCode");
                    // Only "success" notifies the caller, clears isLogin and hides the float. Any
                    // other value leaves the login state unchanged.
                    if (loginOutCode.equals("success")) {
                        mLoginCallback.onLogoutSuccess("logout success");
                        isLogin = false;
                        if (mUserCenter != null)
                            mUserCenter.closeFloat();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogoutFail(String info) {
                Log.d(TAG, "onLogoutFail: " + info);
            }
        });

        //用户中心api
        mUserCenter =  mInstance.getUsercenterApi(mActivity);


        mUserCenter.getForumInfo();
        // Success is reported only after all listeners and the user center are ready. Callers may
        // start login after this.
        initCb.onSuccess("success");
    }





    @Override
    public void logout() {
        Log.v(TAG,"调用了logout");
        // The logout outcome arrives later through the logout listener registered in initSdk, not
        // here.
        mUserCenter.loginout(mActivity, uname);

    }

    @Override
    public void pay(Context context, final PayInfo payInfo, final IFlashCallback payCallback) {
        // The callback is stored before the order request so the channel trade listener can report
        // to it once payment finishes.
        mPayCb = payCallback;

        int juheChannelId = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        Log.d(TAG, payInfo.toString());

        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d(TAG, result.toString());

                try {
                    int code = result.getInt("code");
                    // Code 0 starts the channel payment with the server's juheOrderId. Any other
                    // code shows msg as a toast and reports NETWORK_ERROR.
                    if (code == 0) {
                        JSONObject data = result.getJSONObject("data");
                        String juheOrderId = data.getString("juheOrderId");

                        // Reading "channelGoodsId" makes it required. A missing key throws, and
                        // the catch below reports JSON_EXCEPTION.
                        data.getString("channelGoodsId");

                        // Server name, role name and role level are set on the channel instance
                        // before the payment UI is opened.
                        mInstance.setUserArea(payInfo.getServerName());
                        mInstance.setUserName(payInfo.getRoleName());
                        mInstance.setUserLevel(payInfo.getRoleLevel());
                        mUserCenter.pay(mActivity, payInfo.getProductName(), payInfo.getAmount(), juheOrderId);


                    }else {

                        final String msg = result.getString("msg");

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
            public void onFailure(int code, String errorInfo) {
                Log.d(TAG, errorInfo);
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, errorInfo);
            }
        });


    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        // Sends the current access token, which is "" if no server login has set one yet.
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void exitGame() {
        // Asks for confirmation before exiting. Cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("你确定要离开吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The float is closed and the channel instance finished before the process exits.
                mUserCenter.closeFloat();
                mInstance.finish();
                dialog.dismiss();
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    @Override
    public void showUserCenter() {
        // Only logs. No user center is opened for this channel.
        Log.d(TAG,"调用了showUserCenter");
    }


    /**
     * This hook and the empty hooks that follow do nothing for this channel.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPause(Activity activity) {
        // The float is hidden while paused. onResume shows it again only while logged in.
        if (mUserCenter!=null)
            mUserCenter.closeFloat();
    }

    @Override
    public void onRestart(Activity activity) {


    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        if (isLogin){
            // The null check covers a resume that happens before initSdk has created the user
            // center.
            if (mUserCenter!=null)
                mUserCenter.showFloat();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void initSplashChannel(IFlashCallback callback, Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void getServerState(Activity activity, IFlashCallback callback) {

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
