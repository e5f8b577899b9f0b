/*
 * Connects the game-facing ISDKApi calls to a channel SDK reached through XwSDK, with a backend
 * login and order step in between. Login runs XwSDK.login, and its listener sends the channel user
 * id and token to LittleApiImp.juheLogin. The backend token is kept in mAccessToken, and the game
 * receives a JSON login result through the stored OnLoginCallback. Payment first creates an order
 * with that token through LittleApiImp.createOrder, then hands the returned order id to XwSDK.pay,
 * whose shared listener reports to the stored pay callback. Listeners read fields set by earlier
 * calls, so init or login must run before logout, pay, submitGameData or onNewIntent.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
import com.xiwanissue.sdk.api.OnExitListener;
import com.xiwanissue.sdk.api.OnLoginListener;
import com.xiwanissue.sdk.api.OnLogoutListener;
import com.xiwanissue.sdk.api.OnPayListener;
import com.xiwanissue.sdk.api.RoleInfo;
import com.xiwanissue.sdk.api.XwSDK;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class BwhImp implements ISDKApi {
    /**
     * Set by both init and login, and read later by logout, toasts, the dialog's resource lookups
     * and onNewIntent, so one of those two must have run first.
     */
    private Activity mActivity;
    /**
     * Starts empty and is replaced only when a backend login reply's data holds "token". pay and
     * submitGameData send whatever it holds at call time, so before a successful login they send
     * the empty string.
     */
    private String mAccessToken = "";
    /**
     * Copied into every JuHeLoginData sent to the game on login success.
     */
    private int channelId = 35;

    /**
     * Read only by the dialog's agree button, which writes a false "bwh" flag through it.
     */
    SharedPreferences sp;
    IFlashCallback initCb;
    /**
     * Replaced on each pay call and read by the shared mOnPayListener, so only the most recent pay
     * caller hears the result.
     */
    IFlashCallback mPayCallback;
    Bundle mSavedInstanceState;
    /**
     * Replaced on each login and also used by the logout listener, so logout notices go to the
     * latest login caller.
     */
    OnLoginCallback mLoginCallback;

    public BwhImp() {
    }

    @Override
    public void login(Activity activity, OnLoginCallback callback) {

        mActivity = activity;
        // Both are stored before calling XwSDK because the listeners run later and read these
        // fields. The logout listener is registered on every login, not in init.
        mLoginCallback = callback;

        //调用XwSDK.login()方法，同时传入OnLoginListener监听器
        XwSDK.login(activity, mOnLoginListener);
        //注册登出接口
        XwSDK.setOnSdkLogoutListener(mOnSdkLogoutListener);
    }

    @Override
    public void init(final Activity activity, IFlashCallback callback, Bundle savedInstanceState) {
        mActivity = activity;
        initCb = callback;
        mSavedInstanceState = savedInstanceState;
        Log.v("bwh", "init");
        // initSdk reads mActivity and initCb, so both are assigned before this call.
        initSdk();
    }

    private void initSdk() {
        String juHeOrientation = JuHeToolUtils.getOrientation();
        Log.d("juHeOrientation", "聚合屏幕值:" + juHeOrientation);
        if (juHeOrientation != null && !juHeOrientation.equals("0")) {
            juHeOrientation.equals("1");
        }
        // Init success is reported right after XwSDK.onCreate returns, without waiting for any
        // result from the channel SDK.
        XwSDK.onCreate(mActivity);
        initCb.onSuccess("success");
    }

    @Override
    public void getServerState(Activity activity, IFlashCallback callback) {

    }

    @Override
    public void initSplashChannel(IFlashCallback callback, Activity activity) {

    }

    @Override
    public void logout() {

        // Uses the activity from the last init or login. The game hears of the logout only when
        // XwSDK fires mOnSdkLogoutListener.
        XwSDK.logout(mActivity);
    }

    /**
     * 登录成功回调
     */
    private OnLoginListener mOnLoginListener = new OnLoginListener() {

        // A channel login is not reported to the game directly. Its user id and token go to the
        // backend as a JSON string like {"token":"…","userId":"…"}, and only the backend reply
        // decides success or failure.
        @Override
        public void onLoginSuccess(Bundle bundle) {
            // 在客户端登录成功后，需要去验证一下用户的session是否有效

            String userId = bundle.getString("key_user_id");//用户id
            String token = bundle.getString("key_token");//token
            Log.d("bwh", "登录成功. userid=" + userId + ", token=" + token);
            JSONObject paramsObj = new JSONObject();
            // A null token or user id from the bundle leaves that key out of the JSON, because
            // org.json removes a key when it is put with a null value.
            try {
                paramsObj.put("token", token);
                paramsObj.put("userId", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept final so the failure callback can log it.
            final int juheAppId = ConfigManager.instance().getAppId();
            LittleApiImp.juheLogin(juheAppId, ConfigManager.instance().getJuheChannel(), paramsObj.toString(), null, null, new WebAPICallback() {
                //请求成功调用的方法
                @Override
                public void onSuccess(JSONObject response) {
                    Log.v("yofiimp", response.toString());
                    try {
                        // "msg" is read before checking the code, so a reply without "msg" throws
                        // and ends as JSON_EXCEPTION even when code is 0.
                        int code = response.getInt("code");
                        final String msg = response.getString("msg");
                        Log.v("JuheSdkImp", msg);
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("data");
                            // Without a "token" in data, mAccessToken keeps its earlier value:
                            // empty on a first login, or the token from a previous login.
                            if (data.has("token")) {
                                mAccessToken = data.getString("token");

                            }
                            // A missing channelUserName or channelUserId throws here, and the
                            // login ends as JSON_EXCEPTION, so success is never half-reported.
                            String uname = data.getString("channelUserName");
                            String uid = data.getString("channelUserId");
                            // Serialized with fastjson, so the game receives one JSON string with
                            // the token, code 0, the channel user id and name, msg and channelId
                            // 35.
                            JuHeLoginData loginData = new JuHeLoginData();
                            loginData.setAccessToken(mAccessToken);
                            loginData.setCode(code);
                            loginData.setUserId(uid);
                            loginData.setUserName(uname);
                            loginData.setMsg(msg);
                            loginData.setChannelId(channelId);
                            mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                        } else {
                            // Only the toast is posted to the UI thread. onLoginFailed runs
                            // directly on whatever thread delivers the reply.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeToast(mActivity, msg);
                                }
                            });
                            // A nonzero backend code is passed on as SERVER_ERROR, with the
                            // server's own message.
                            mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }
                }

                @Override
                public void onFailure(int statusCode, String reasonPhrase) {
                    // A request that never got a usable reply is reported as NETWORK_ERROR, with
                    // the reason phrase as the message.
                    Log.d("JuheSDKLogin failure", "==============" + reasonPhrase + statusCode + "    " + juheAppId);
                    mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, reasonPhrase);
                }
            });
        }

        // A failure on the channel side is also reported as NETWORK_ERROR, with the channel's
        // message.
        @Override
        public void onLoginFailed(String msg) {

            Log.d("bwh", "登录失败. errorMsg=" + msg);
            mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
        }
    };

    /**
     * Forwards a logout started inside the channel SDK and ignores its bundle. It needs login to
     * have set mLoginCallback.
     */
    private OnLogoutListener mOnSdkLogoutListener = new OnLogoutListener() {
        @Override
        public void onLogout(Bundle bundle) {
            mLoginCallback.onLogoutSuccess("success");
        }
    };

    /**
     * A non-cancelable dialog that shows a web page with agree and exit buttons. Its layout and
     * views are looked up by name through mActivity, so the app must ship layout juhexieyi and ids
     * tv_agree, tv_noagree and juhewv.
     */
    public class Dialog_web_xieyi extends Dialog {
        private Context context;
        private WebView webView;
        private String url;

        public Dialog_web_xieyi(Context context, String url) {
            super(context);
            this.context = context;
            this.url = url;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
            // Must come before the findViewById calls below, which search this content.
            setContentView(mActivity.getResources().getIdentifier("juhexieyi", "layout", mActivity.getPackageName()));

            //同意
            findViewById(mActivity.getResources().getIdentifier("tv_agree", "id", mActivity.getPackageName())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is written with a synchronous commit before the dialog
                            // closes. initSdk then reports init success through initCb.
                            sp.edit().putBoolean("bwh", false).commit();
                            dismiss();
                            initSdk();
                        }
                    });

                }
            });
            //退出游戏
            findViewById(mActivity.getResources().getIdentifier("tv_noagree", "id", mActivity.getPackageName())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is closed before the game exits through JuHeToolUtils.
                            dismiss();
                            JuHeToolUtils.juHeExitGame(mActivity);
                        }
                    });
                }
            });

            webView = findViewById(mActivity.getResources().getIdentifier("juhewv", "id", mActivity.getPackageName()));
            WebSettings webSettings = webView.getSettings();
            // JavaScript, file access, DOM and database storage and the app cache are all turned
            // on before the url is loaded.
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webSettings.setAllowFileAccess(true);              //启用或禁止WebView访问文件数据
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);   //默认缓存模式
            webSettings.setDatabaseEnabled(true);                 //开启 database storage API 功能
            webSettings.setDomStorageEnabled(true);               //开启 DOM storage API 功能
            webSettings.setAppCacheEnabled(true);                 //开启 Application Caches 功能
            webSettings.setJavaScriptEnabled(true);               //设置支持javascript脚本
            webSettings.setDefaultTextEncodingName("utf-8");      //编码
            webView.loadUrl(url);
            //获取手机屏幕的分辨率
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Size follows screen shape. Landscape 2340x1080 gives 1188 wide (height × 1.1) and
            // 972 tall. Portrait 1080x2340 gives 864 wide and 1404 tall. The int casts drop any
            // fraction.
            WindowManager.LayoutParams param = getWindow().getAttributes();
            //根据分辨率调整LayoutParams参数
            if (screenWidth > screenHeight) {
                //横屏
                param.width = (int) (screenHeight * 1.1f);
                param.height = (int) (screenHeight * 0.9f);

            } else {
                //竖屏
                param.width = (int) (screenWidth * 0.8f);
                param.height = (int) (screenHeight * 0.6f);
            }
            // Applied after the content is set, so the size overrides the window's default.
            getWindow().setAttributes(param);
        }
    }

    @Override
    public void exitGame() {

        // Passes null as the second argument and does nothing in onSdkExit, so exitGame reports
        // nothing back to the game.
        XwSDK.exitSdk(mActivity, null, new OnExitListener() {


            @Override
            public void onSdkExit() {

            }
        });
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void pay(Context context, final PayInfo payInfo, final IFlashCallback callback) {
        // Stored in a field because the result arrives later, in mOnPayListener. A second pay
        // before the first finishes takes over the first one's result.
        mPayCallback = callback;

        int juheChannel = ConfigManager.instance().getJuheChannel();
        final int juheAppId = ConfigManager.instance().getAppId();
        String extra = "";
        // The order is created with the backend token from login and an empty extra string.
        LittleApiImp.createOrder(mAccessToken, payInfo, juheAppId, juheChannel, extra, new WebAPICallback() {
            //请求成功调用的方法
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject payData = response.getJSONObject("data");
                        // A reply whose data lacks juheOrderId or channelGoodsId throws here and
                        // is reported as JSON_EXCEPTION.
                        String orderId = payData.getString("juheOrderId");
                        String channelGoodsId = payData.getString("channelGoodsId");
                        com.xiwanissue.sdk.api.PayInfo xwPayInfo = new com.xiwanissue.sdk.api.PayInfo();

                        xwPayInfo.setOrderId(orderId);//订单号 唯一
                        // intValue drops any fraction: an amount of 6.99 becomes 6, and 600 stays
                        // 600. A value BigDecimal cannot take throws and is caught below as
                        // JSON_EXCEPTION.
                        xwPayInfo.setPrice(new BigDecimal(payInfo.getAmount()).intValue());//商品价格
                        xwPayInfo.setServerId(payInfo.getServerId());//角色所在服务器ID
                        xwPayInfo.setServerName(payInfo.getServerName());//角色所在服务器名称
                        xwPayInfo.setRoleId(payInfo.getRoleId());//角色id
                        xwPayInfo.setRoleName(payInfo.getRoleName());
                        xwPayInfo.setRoleLevel("" + payInfo.getRoleLevel());
                        xwPayInfo.setExt(payInfo.getExtraParam());//透传参数
                        // Fixed "3" and "0", the same values submitGameData sends in RoleInfo.
                        xwPayInfo.setRoleLevelExt("3");
                        xwPayInfo.setRolePower("0");
                        // The context must be an Activity. Any other context throws
                        // ClassCastException here, which the catch reports as JSON_EXCEPTION.
                        XwSDK.pay((Activity) context, xwPayInfo, mOnPayListener);
                    } else {
                        final String msg = response.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        // A nonzero order-creation code is reported as NETWORK_ERROR, not
                        // SERVER_ERROR as in login, with the server's message.
                        callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    /**
     * One listener shared by all pay calls. It always reports through whichever callback
     * mPayCallback holds when the result arrives.
     */
    private OnPayListener mOnPayListener = new OnPayListener() {
        String notifyMsg = "pay success";
        @Override
        public void onPaySuccess(Bundle bundle) {
            String orderid = bundle.getString("key_order_id");
            Log.d("bwh", "支付成功，orderid=" + orderid);
            // The game receives the fixed "pay success" text. The order id is only logged.
            mPayCallback.onSuccess(notifyMsg);

        }

        @Override
        public void onPayFailed(String msg) {
            Log.d("bwh", "支付失败，errorMsg=" + msg);
            // Channel payment failures use the fixed code -1 with the channel's message.
            mPayCallback.onFailed(-1, msg);
        }

        @Override
        public void onPayCancel() {
            Log.d("bwh", "支付取消");
            // Cancellation is reported as a failure with the PAY_CANCEL code and message.
            mPayCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
        }
    };

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void submitGameData(final GameData data, int type) {
        // Every type goes to the backend first, and only then is a channel role event chosen.
        // CREATE calls onRoleCreate, LOGIN calls onEnterGame and LEVELUP calls onRoleInfoChange.
        // Any other type reaches only the backend.
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, data);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(data.getRoleId());//角色id
        roleInfo.setRoleName(data.getRoleName());//角色名字
        // The level becomes a string by concatenation, for example 25 becomes "25".
        roleInfo.setRoleLevel("" + data.getRoleLevel());//角色等级
        roleInfo.setServerId(data.getServerId());
        roleInfo.setServerName(data.getServerName());//服务器名称
        roleInfo.setRoleLevelExt("3");
        roleInfo.setRolePower("0");
        if (type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            XwSDK.onRoleCreate(roleInfo);
        } else if (type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            XwSDK.onEnterGame(roleInfo);
        } else if (type == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            XwSDK.onRoleInfoChange(roleInfo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onStart(Activity activity) {
        // The lifecycle methods from here down forward each Activity event to the matching XwSDK
        // call.
        XwSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        XwSDK.onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        XwSDK.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        XwSDK.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        XwSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        XwSDK.onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        XwSDK.onBackPressed(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // No activity is passed in, so the one stored by the last init or login is used.
        XwSDK.onNewIntent(mActivity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // Results are forwarded unchanged, so the channel SDK can handle its own request codes.
        XwSDK.onActivityResult(activity, requestCode, resultCode, data);
    }
}
