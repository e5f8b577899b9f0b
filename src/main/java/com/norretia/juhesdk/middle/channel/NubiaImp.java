/*
 * Bridges the game's ISDKApi calls to the GameSdk channel SDK and to the backend reached through
 * LittleApiImp. init must run first: it stores the Activity and callback, shows a consent dialog
 * until the user has agreed once, and only then calls initNubia to start GameSdk and register its
 * logout and account-change listeners. login and switchAccount exchange the GameSdk session for a
 * backend token kept in mAccessToken, which pay and submitGameData later send back. pay creates a
 * backend order first and then hands the signed order to GameSdk.doPay, mapping its status codes
 * to JUHE_RESULT values.
 */
package com.norretia.juhesdk.middle.channel;

import android.Manifest;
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

import androidx.core.app.ActivityCompat;

import cn.nubia.nbgame.sdk.GameSdk;
import cn.nubia.nbgame.sdk.entities.AppInfo;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import com.alibaba.fastjson.JSON;
import com.norretia.juhesdk.app.JuHeApplication;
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

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NubiaImp implements ISDKApi {

    /**
     * Reported as the channel id inside JuHeLoginData after a login. init and pay each declare a
     * local of the same name that shadows this field with ConfigManager's value, so those two
     * methods never read it.
     */
    private int channelId = 18;
    private Activity mActivity;
    /**
     * Set by init. It receives the result of GameSdk.initSdk, which may arrive only after the
     * consent dialog is accepted.
     */
    private IFlashCallback iFlashCallbackInit;
    /**
     * Backend token from the latest successful juheLogin reply that carried a "token" field. It
     * keeps its initial value until then and is sent with createOrder and submitGameData.
     */
    private String mAccessToken = "";
    /**
     * Stored by login and reused by the GameSdk listeners and by switchAccount, which report
     * logout and re-login results to it.
     */
    private OnLoginCallback mLoginCallback;
    /**
     * Activity-scoped preferences from init. The boolean under key "nubia" stays true until the
     * user accepts the consent dialog.
     */
    private SharedPreferences sp;
    /**
     * Guards against overlapping login calls. It is set before openLoginActivity and cleared as
     * soon as that callback runs, whatever the status.
     */
    private boolean isLogin = false;

    /**
     * Request code passed to ActivityCompat.requestPermissions when the login callback reports
     * status 22.
     */
    private static final int REQUEST_STORAGE_PERMISSION_LOGIN = 1000;

    /**
     * Saves the Activity and callback, then either shows the consent dialog or starts GameSdk
     * directly. With needAgree true, the dialog's onSuccess persists the flag as false before
     * calling initNubia, so the next launch skips the dialog; onFailure exits the game. The policy
     * URL takes its host from the debug or release server constant, e.g. appId 5 and channel 7
     * give ...privacyPolicy.html?appId=5&channelId=7.
     */
    @Override
    public void init(Activity activity, IFlashCallback iFlashCallback, Bundle savedInstanceState) {
        this.mActivity = activity;
        this.iFlashCallbackInit = iFlashCallback;
        // getPreferences is tied to this Activity's class, so the consent flag is only found again
        // when init receives an Activity of the same class.
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        boolean needAgree = sp.getBoolean("nubia", true);
        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        String url;
        if (ConfigManager.instance().getIsDebug()) {
            url = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",
                    appId, channelId);
        } else {
            url = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",
                    appId, channelId);
        }
        if (needAgree) {
            JuheXieYiDialog juheXieYiDialog = new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
                @Override
                public void onSuccess(String msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // commit writes synchronously, so the flag is stored before initNubia
                            // runs. runOnUiThread keeps the SDK start on the main thread whatever
                            // thread the dialog callback uses.
                            sp.edit().putBoolean("nubia", false).commit();
                            initNubia();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JuHeToolUtils.juHeExitGame(mActivity);
                        }
                    });
                }
            });
            juheXieYiDialog.show();
        } else {
            initNubia();
        }
    }

    /**
     * Reads the channel app id, key and orientation through JuHeToolUtils, builds the AppInfo and
     * starts GameSdk; initSdk's response code decides whether iFlashCallbackInit succeeds or
     * fails. The two listeners registered afterwards stay in place for the session and report to
     * mLoginCallback.
     */
    private void initNubia() {

        String nubiaAppId = JuHeToolUtils.getJuHeString("NUBIA_APPID");
        String nubiaAppKey = JuHeToolUtils.getJuHeString("NUBIA_APPKEY");
        String orientation = JuHeToolUtils.getOrientation();
        AppInfo appInfo = new AppInfo();
        // Integer.parseInt throws NumberFormatException if the configured value is null or not a
        // whole number, so init stops here before GameSdk starts.
        appInfo.setAppId(Integer.parseInt(nubiaAppId));//请填入正确的数据，否则SDK无法正常使用
        appInfo.setAppKey(nubiaAppKey);
        appInfo.setOrientation(Integer.parseInt(orientation));
        GameSdk.initSdk(JuHeApplication.getContextObject(), appInfo, new CallbackListener<Bundle>() {
            @Override
            public void callback(int responseCode, Bundle data) {
                data.getString("tempSessionId");
                data.getString("serverTime");
                data.getString("errorDescription");
                // Response code 0 is success; any other code is forwarded unchanged to onFailed.
                if (responseCode == 0) {
                    iFlashCallbackInit.onSuccess("success");
                } else {
                    iFlashCallbackInit.onFailed(responseCode, "success");
                }
            }
        });

        //注销登录监听器
        GameSdk.setLoginOutListener(new CallbackListener<Bundle>() {
            @Override
            public void callback(int statusCode, Bundle bundle) {
                // The statusCode is not inspected; every call of this listener is reported to the
                // game as a logout.
                Log.d("TAG", "callback: 注销登录");


                Log.d("TAG", "openExitActivity: callback: 注销登录。。。。。。。。。。。。。。。。。。。。。。。  GameSdk.isLogined() is" + GameSdk.isLogined());
                // mLoginCallback is told once login() has stored it.
                if (mLoginCallback != null) {
                    mLoginCallback.onLogoutSuccess("success");
                }
            }
        });

        //修改昵称或修改密码成功后的回调监听器
        GameSdk.setFindPwdSuccessListener(new CallbackListener<Bundle>() {
            @Override
            public void callback(int statusCode, Bundle bundle) {
                Log.d("TAG", "setFindPwdSuccessListener: start...");
                // The flag defaults to false, so a bundle without it is ignored; only a true value
                // makes the game see a logout.
                boolean isZteOrNubiaResetPwd = bundle.getBoolean("zteOrNubiaResetPwd", false);
                Log.e("TAG", "isZteOrNubiaResetPwd is " + isZteOrNubiaResetPwd);
                if (isZteOrNubiaResetPwd) {
                    //为 true 表示修改昵称或修改密码操作成功
                    //在这里处理修改成功后的逻辑，比如退出登录注销账号
                    mLoginCallback.onLogoutSuccess("success");
                }
            }
        });

    }

    /**
     * Opens the GameSdk login screen and, on status 0, posts the returned uid, sessionId and
     * gameId as a JSON string to LittleApiImp.juheLogin; the backend reply decides success or
     * failure. A second call while one is pending returns at once, and its callback is neither
     * stored nor called.
     */
    @Override
    public void login(Activity activity, OnLoginCallback loginCallback) {

        Log.v("Login", "调用了login");
        if (isLogin) return;
        mLoginCallback = loginCallback;
        isLogin = true;
        GameSdk.openLoginActivity(activity, new CallbackListener<Bundle>() {
            @Override
            public void callback(int statusCode, Bundle bundle) {
                // Cleared first so a later login call can proceed even if this callback ends in
                // failure or throws.
                isLogin = false;
                switch (statusCode) {
                    case 0:
                        if (bundle != null) {
                            String uid = bundle.getString("uid");
                            String sessionId = bundle.getString("sessionId");
                            String gameId = bundle.getString("gameId");
                            // Payload example: {"sessionId":"s1","gameId":"g1","uid":"u1"}. It is
                            // the only channel data juheLogin receives here; the next two
                            // arguments are passed as null.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("sessionId", sessionId);
                                jsonObject.put("gameId", gameId);
                                jsonObject.put("uid", uid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LittleApiImp.juheLogin(ConfigManager.instance().getAppId(),
                                    ConfigManager.instance().getJuheChannel(),
                                    jsonObject.toString(), null, null, new WebAPICallback() {
                                        @Override
                                        public void onSuccess(JSONObject res) {
                                            JSONObject data = new JSONObject();
                                            try {
                                                int code = res.getInt("code");
                                                String msg = res.getString("msg");
                                                Log.v("JuheSdkImp", msg);
                                                if (code == 0) {
                                                    data = res.getJSONObject("data");
                                                    // The token is optional: without it mAccessToken
                                                    // keeps its previous value. A missing
                                                    // channelUserName or channelUserId makes getString
                                                    // throw, and the login is then reported as
                                                    // JSON_EXCEPTION.
                                                    if (data.has("token")) {
                                                        mAccessToken = data.getString("token");
                                                    }
                                                    String channelUserName = data.getString("channelUserName");
                                                    String channelUserId = data.getString("channelUserId");
                                                    JuHeLoginData juheLoginData = new JuHeLoginData();
                                                    juheLoginData.setAccessToken(mAccessToken);
                                                    juheLoginData.setCode(code);
                                                    juheLoginData.setUserId(channelUserId);
                                                    juheLoginData.setUserName(channelUserName);
                                                    juheLoginData.setMsg(msg);
                                                    // channelId here is the field, not the ConfigManager
                                                    // channel that was sent to juheLogin above.
                                                    juheLoginData.setChannelId(channelId);
                                                    loginCallback.onLoginSuccess(JSON.toJSONString(juheLoginData));
                                                } else {
                                                    // The toast goes through runOnUiThread because
                                                    // toasts need the main thread. The failure that
                                                    // follows carries SERVER_ERROR's code but the
                                                    // server's own msg.
                                                    mActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            JuHeToolUtils.juHeToast(mActivity, msg);
                                                        }
                                                    });
                                                    loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR
                                                            .code, msg);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code,
                                                        JUHE_RESULT.JSON_EXCEPTION.msg);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            // The transport error's code and msg are dropped; the
                                            // caller gets NETWORK_ERROR's fixed code and message.
                                            loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, JUHE_RESULT.NETWORK_ERROR.msg);
                                        }
                                    });
                        }
                        break;
                    // Status 22 is answered with a storage permission request under
                    // REQUEST_STORAGE_PERMISSION_LOGIN. No login result is sent to loginCallback
                    // on this path, and isLogin is already false, so login can be called again.
                    case 22:
                        //申请data目录文件的读写权限
                        requestStoragePermission(REQUEST_STORAGE_PERMISSION_LOGIN);
                        break;
                    default:
                        // Any other status becomes NUBIA_ERROR with the status appended. For
                        // example, status 5 gives NUBIA_ERROR's msg followed by ":5".
                        loginCallback.onLoginFailed(JUHE_RESULT.NUBIA_ERROR.code
                                , JUHE_RESULT.NUBIA_ERROR.msg+":"+statusCode);
                        break;

                }
            }
        });
    }

    /**
     * Uses mActivity from init, not the Activity given to login, so init must have run.
     */
    private void requestStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(this.mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                requestCode);
    }

    /**
     * Hands logout to GameSdk with the Activity saved by init. This method itself calls no game
     * callback.
     */
    @Override
    public void logout() {
        GameSdk.logoutNubliaAndLogin(mActivity);
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void initSplashChannel(IFlashCallback iFlashCallback, Activity activity) {

    }

    /**
     * Formats the amount and asks the backend to create an order carrying the channel fields. It
     * then passes the backend's signed order to GameSdk.doPay. payCallback hears of a backend
     * rejection, a parsing or cast error, a transport failure, or the doPay status.
     */
    @Override
    public void pay(Context activity, PayInfo payInfo, IFlashCallback payCallback) {
        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        String nubiaAppId = JuHeToolUtils.getJuHeString("NUBIA_APPID");
        String nubiaAppKey = JuHeToolUtils.getJuHeString("NUBIA_APPKEY");
        // Locale.US forces a dot separator and two decimals whatever the device locale, e.g. "6"
        // becomes "6.00" and "0.5" becomes "0.50". A non-numeric amount makes parseDouble throw
        // NumberFormatException out of pay before any request is made.
        String amount = String.format(Locale.US, "%.2f", Double.parseDouble(payInfo.getAmount()));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", GameSdk.getLoginUid());
            jsonObject.put("app_id", nubiaAppId);
            //价格 string 是 单位：元，保留两位小数
            jsonObject.put("amount", amount);
            jsonObject.put("number", "1");
            jsonObject.put("product_name", payInfo.getProductName());
            // product_des repeats the product name. The same uid, amount and name are sent again
            // to doPay below.
            jsonObject.put("product_des", payInfo.getProductName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mAccessToken is whatever the last successful login stored, so pay is expected to follow
        // login.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, channelId, jsonObject.toString(), new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                try {
                    int code = res.getInt("code");
                    if (code == 0) {
                        JSONObject data = res.getJSONObject("data");
                        String juheOrderId = data.getString("juheOrderId");
                        String extension = data.getString("extension");
                        // extension is itself a JSON string nested in data. It must contain
                        // cp_order_sign and data_timestamp; otherwise the catch below reports
                        // JSON_EXCEPTION.
                        JSONObject orderObject = new JSONObject(extension);
                        String cpOrderSign = orderObject.getString("cp_order_sign");
                        String dataTimestamp = orderObject.getString("data_timestamp");
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("token_id", GameSdk.getSessionId());//登录或者临时的sessionid
                        hashMap.put("uid", GameSdk.getLoginUid());
                        hashMap.put("game_id", GameSdk.getLoginGameId());//登录后获取gameid
                        hashMap.put("app_id", nubiaAppId);
                        hashMap.put("app_key", nubiaAppKey);
                        hashMap.put("amount", amount);
                        hashMap.put("price", amount);
                        hashMap.put("number", "1");
                        hashMap.put("product_name", payInfo.getProductName());
                        hashMap.put("product_des", payInfo.getProductName());
                        // The backend's juheOrderId is sent as the channel's cp_order_id. amount
                        // and price carry the same formatted value, and number is fixed at "1".
                        hashMap.put("cp_order_id", juheOrderId);
                        hashMap.put("cp_order_sign", cpOrderSign);
                        hashMap.put("data_timestamp", dataTimestamp);
                        // activity must really be an Activity. A ClassCastException here is caught
                        // below and reported to payCallback.
                        GameSdk.doPay((Activity) activity, hashMap, new CallbackListener<String>() {
                            @Override
                            public void callback(int statusCode, String s) {
                                // Status mapping: 0 is success, 10001 is PAY_CANCEL, 10002 is
                                // NETWORK_ERROR, and anything else is NUBIA_ERROR with the status
                                // appended. For example, 7 gives NUBIA_ERROR's msg plus ":7".
                                switch (statusCode) {
                                    case 0:
                                        payCallback.onSuccess("success");
                                        break;
                                    case 10001:
                                        payCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
                                        break;
                                    case 10002:
                                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, JUHE_RESULT.NETWORK_ERROR.msg);
                                        break;
                                    default:
                                        payCallback.onFailed(JUHE_RESULT.NUBIA_ERROR.code, JUHE_RESULT.NUBIA_ERROR.msg + ":" + statusCode);

                                }
                            }
                        });
                    } else {
                        String msg = res.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        // Unlike login, the backend's own non-zero code is passed through
                        // unchanged with its msg, after the toast is posted to the UI thread.
                        payCallback.onFailed(code, msg);
                    }
                } catch (Exception e) {
                    // Catches any exception from parsing, from the Activity cast or from a
                    // synchronous throw in doPay, and reports each with JSON_EXCEPTION's code and
                    // message.
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Keeps the transport msg but replaces the code with NETWORK_ERROR's.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    /**
     * Delegates to LittleApiImp with the Activity from init and the current token, so data
     * submitted before any login carries the token's initial value.
     */
    @Override
    public void submitGameData(GameData gameData, int type) {
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);
    }

    @Override
    public void exitGame() {
        // mActivity is only set by init, so before init this returns without showing anything.
        if (mActivity == null) {
            return;
        }
        // The callback's code is not checked: any result from the exit screen ends the game.
        GameSdk.openExitActivity(mActivity, new CallbackListener<Bundle>() {
            @Override
            public void callback(int code, Bundle data) {
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    /**
     * Second consent dialog built from a layout and view ids looked up by name at runtime. As a
     * non-static inner class it uses the outer mActivity, sp and initNubia, so init must have run.
     * If a name is not found, getIdentifier returns 0 and the call that uses it fails.
     */
    public class Dialog_web_xieyi extends Dialog {


        private String url;
        private WebView webView;
        private Context context;

        /**
         * Keeps the context and the URL that onCreate loads. Resources are still resolved through
         * mActivity, not this context.
         */
        public Dialog_web_xieyi(Context context, String url) {
            super(context);
            this.context = context;
            this.url = url;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and outside touches do not dismiss it; the user must
            // press one of the two buttons.
            this.setCancelable(false);
            this.setContentView(mActivity.getResources().getIdentifier("juhexieyi", "layout",
                    mActivity.getPackageName()));
            this.findViewById(mActivity.getResources().getIdentifier("tv_agree", "id",
                    mActivity.getPackageName())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same order as the JuheXieYiDialog path in init: persist the flag,
                            // start the SDK, then close the dialog.
                            sp.edit().putBoolean("nubia", false).commit();
                            initNubia();
                            dismiss();
                        }
                    });
                }
            });
            this.findViewById(mActivity.getResources().getIdentifier("tv_noagree", "id",
                    mActivity.getPackageName())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Declining closes the dialog and exits the game, matching onFailure
                            // in init.
                            dismiss();
                            JuHeToolUtils.juHeExitGame(mActivity);
                        }
                    });
                }
            });
            // JavaScript, DOM storage and file access are switched on before loadUrl, so the
            // policy page loads with them in effect.
            this.webView = this.findViewById(mActivity.getResources().getIdentifier("juhewv", "id",
                    mActivity.getPackageName()));
            WebSettings settings = this.webView.getSettings();
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            this.webView.loadUrl(this.url);
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            WindowManager.LayoutParams p = this.getWindow().getAttributes();
            // Landscape: size by screen height; portrait: fraction of each side
            if (screenWidth > screenHeight) {
                // Example: a 2340x1080 landscape screen gives a 1188x972 window. A 1080x2340
                // portrait screen gives 864x1404.
                p.width = (int) (screenHeight * 1.1F);
                p.height = (int) (screenHeight * 0.9F);
            } else {
                p.width = (int) (screenWidth * 0.8F);
                p.height = (int) (screenHeight * 0.6F);
            }

            // The changed LayoutParams only take effect once written back with setAttributes.
            this.getWindow().setAttributes(p);
        }
    }

    /**
     * Needs a prior login call, since results go to mLoginCallback; without one it returns
     * silently. On status 0, GameSdk's new session goes through the same juheLogin exchange as
     * login, with two differences: a backend rejection shows no toast, and a transport failure
     * passes its own msg with NETWORK_ERROR's code. isLogin is neither checked nor changed here.
     */
    @Override
    public void switchAccount(Activity activity) {
        if(mLoginCallback == null){
            return;
        }
        GameSdk.changeAdjunctAccount(activity, new CallbackListener<Bundle>() {
            @Override
            public void callback(int statusCode, Bundle bundle) {
                // Only status 0 with a non-null bundle is handled; every other status reaches no
                // callback.
                switch (statusCode){
                    case 0:
                        if (bundle != null) {
                            // The game sees a logout first, then a login success or failure once
                            // the backend replies.
                            mLoginCallback.onLogoutSuccess("success");
                            String uid = bundle.getString("uid");
                            String sessionId = bundle.getString("sessionId");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("sessionId", sessionId);
                                jsonObject.put("gameId", bundle.getString("gameId"));
                                jsonObject.put("uid", uid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            LittleApiImp.juheLogin(ConfigManager.instance().getAppId(),
                                    ConfigManager.instance().getJuheChannel(),
                                    jsonObject.toString(), null, null, new WebAPICallback() {
                                        @Override
                                        public void onSuccess(JSONObject res) {
                                            JSONObject data = new JSONObject();
                                            try {
                                                int code = res.getInt("code");
                                                String msg = res.getString("msg");
                                                Log.v("JuheSdkImp", msg);
                                                if (code == 0) {
                                                    data = res.getJSONObject("data");
                                                    if (data.has("token")) {
                                                        mAccessToken = data.getString("token");
                                                    }
                                                    String channelUserName = data.getString("channelUserName");
                                                    String channelUserId = data.getString("channelUserId");
                                                    JuHeLoginData juheLoginData = new JuHeLoginData();
                                                    juheLoginData.setAccessToken(mAccessToken);
                                                    juheLoginData.setCode(code);
                                                    juheLoginData.setUserId(channelUserId);
                                                    juheLoginData.setUserName(channelUserName);
                                                    juheLoginData.setMsg(msg);
                                                    // As in login, the field channelId is reported here,
                                                    // not ConfigManager's channel.
                                                    juheLoginData.setChannelId(channelId);
                                                    mLoginCallback.onLoginSuccess(JSON.toJSONString(juheLoginData));
                                                } else {
                                                    mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR
                                                            .code, msg);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code,
                                                        JUHE_RESULT.JSON_EXCEPTION.msg);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                        }
                                    });
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    /**
     * Paired with onStop: resuming sends GameSdk's show broadcast for the given Activity, and
     * stopping sends the hide broadcast.
     */
    @Override
    public void onResume(Activity activity) {
        GameSdk.sendShowbroadcast(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    /**
     * Every other lifecycle hook in this class is empty, so onResume and onStop are the only ones
     * that reach GameSdk.
     */
    @Override
    public void onStop(Activity activity) {
        GameSdk.sendHidebroadcast(activity);
    }
}
