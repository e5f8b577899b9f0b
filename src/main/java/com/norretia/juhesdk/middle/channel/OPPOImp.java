/*
 * Connects the game-side ISDKApi contract to GameCenterSDK and to the project's own backend in
 * LittleApiImp. init must run first: it stores the Activity and SharedPreferences, shows the
 * privacy dialog once, and starts GameCenterSDK with the configured secret. login chains three
 * asynchronous steps: the SDK login, the SDK token fetch, and the backend juheLogin. The backend
 * token from that last step is kept in accessToken and reused by pay and submitGameData. Failures
 * are reported through the caller's callback with JUHE_RESULT codes, and error toasts are posted
 * to the UI thread.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-session state in instance fields, so one instance should serve init, login, pay and
 * exit in that order.
 */
public class OPPOImp implements ISDKApi {
    private static  OPPOImp imp ;
    private static final String TAG = "OPPOImp";
    /**
     * Set only by init. login, pay, submitGameData and exitGame read it for toasts and SDK calls,
     * so they depend on init having run.
     */
    private Activity mActivity = null;
    /**
     * Backend token filled in by a successful login. It stays "" until then and is passed
     * unchanged to createOrder and submitGameData.
     */
    private String accessToken = "";
    /**
     * Overwritten on each login call. The backend callbacks and logout use whatever callback the
     * most recent login stored.
     */
    private OnLoginCallback loginCallback = null;
    SharedPreferences sp ;
    IFlashCallback initCallBack ;

    /**
     * Reported to the caller as the channel id in JuHeLoginData. It is separate from the
     * ConfigManager channel that init and pay send to the backend.
     */
    private int channelId = 3;

    /**登录*/

    @Override
    public void login(final Activity activity , final OnLoginCallback cb) {
       // Stored so that logout can later report through the same callback.
       this.loginCallback = cb;
        GameCenterSDK.getInstance().doLogin(activity, new ApiCallback(){ /* 登录 */
            @Override
            public void onSuccess(String resultMsg) {
                // Runs only after the SDK login succeeds. The token and ssoid it returns are what
                // the backend verifies.
                GameCenterSDK .getInstance().doGetTokenAndSsoid(new ApiCallback(){ /* 获取Token和Ssoid */
                    @Override
                    public void onSuccess(String resultMsg) {
                        try {
                            // getString throws JSONException if "token" or "ssoid" is absent. The
                            // catch below then reports JSON_EXCEPTION to cb.
                            JSONObject resultObj = new JSONObject(resultMsg);
                            String token = resultObj.getString("token");
                            String ssoid = resultObj.getString("ssoid");


                            JSONObject loginParams = new JSONObject();
                            try {
                                loginParams.put("ssoid", ssoid);
                                loginParams.put("token", token);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            final int appId = ConfigManager.instance().getAppId() ;
                            // Sends the ssoid and token to the backend as one JSON string. For
                            // example, ssoid "s1" and token "t1" give {"ssoid":"s1","token":"t1"}.
                            LittleApiImp. juheLogin(appId, ConfigManager.instance().getJuheChannel(), loginParams.toString(), null, null,
                                    new WebAPICallback() {
                                        @Override
                                        public void onSuccess(JSONObject jsonData) {

                                            try {
                                                int code = jsonData.getInt("code");
                                                final String msg = jsonData.getString("msg");
                                                Log.v(TAG, msg);
                                                // Code 0 is the backend's success value. Any other
                                                // code counts as a server-side rejection, and msg is
                                                // shown to the user.
                                                if (code == 0) {
                                                    JSONObject data = jsonData.getJSONObject("data");
                                                    // If the response has no token, accessToken keeps
                                                    // its previous value, which is "" on first login.
                                                    if (data.has("token")) {
                                                        accessToken = data.getString("token");
                                                    }
                                                    // A missing channelUserName or channelUserId throws
                                                    // here. No success is reported, and the catch
                                                    // reports JSON_EXCEPTION.
                                                    String channelUserName = data.getString("channelUserName");
                                                    String channelUserId = data.getString("channelUserId");

                                                    JuHeLoginData jsdkLoginData = new JuHeLoginData();
                                                    jsdkLoginData.setAccessToken(accessToken);
                                                    jsdkLoginData.setCode(code);
                                                    jsdkLoginData.setUserId(channelUserId);
                                                    jsdkLoginData.setUserName(channelUserName);
                                                    jsdkLoginData.setMsg(msg);
                                                    jsdkLoginData.setChannelId(channelId);
                                                    // The caller receives the login data serialized as a
                                                    // fastjson string rather than the object itself.
                                                    loginCallback.onLoginSuccess(JSON.toJSONString(jsdkLoginData));
                                                } else {
                                                    Log.d(TAG, "==============" + msg + "    " + appId);
                                                    // Uses mActivity from init, not the activity passed
                                                    // to login. The toast is posted with runOnUiThread
                                                    // so it works whatever thread delivers this
                                                    // callback.
                                                    mActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            JuHeToolUtils.juHeToast(mActivity, msg);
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
                                        public void onFailure(int code, String msg) {
                                            Log.d(TAG, "==============" + msg + code + "    " + appId);
                                            // A transport failure from the backend is always
                                            // reported as NETWORK_ERROR, and the code it supplied
                                            // goes only to the log.
                                            loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cb.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                        }
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        // Failures from the GameCenterSDK token fetch map to OPPO_ERROR with the
                        // SDK's message. The SDK's own resultCode is dropped.
                        cb.onLoginFailed(JUHE_RESULT.OPPO_ERROR.code, resultMsg);
                    }
                });
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                cb.onLoginFailed(JUHE_RESULT.OPPO_ERROR.code, resultMsg);
            }
        });



    }

    /**初始化*/

    @Override
    public void init(final Activity activity,final IFlashCallback cb,Bundle savedInstanceState) {
        // These fields are shared with the dialog callbacks below and with later calls such as
        // login and pay.
        mActivity = activity ;
        initCallBack = cb ;
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        // The "oppo" flag defaults to true, so the first run shows the privacy dialog. After the
        // user agrees it is stored as false, and later runs take the else branch directly.
        boolean needAgree = sp.getBoolean("oppo", true);
        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        // Picks the debug or release server prefix. For example, appId 100 and channelId 3 produce
        // a query of ?appId=100&channelId=3 after privacyPolicy.html.
        String url = ConfigManager.instance().getIsDebug() ? String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId) : String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId);
        if (needAgree) {
            new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
                @Override
                public void onSuccess(String msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("oppo", false);
                            // commit writes synchronously, so the agreement is saved before the
                            // SDK is initialised.
                            editor.commit();
                            String oppoAppSecret = JuHeToolUtils.getJuHeString("OppoAppSecret");
                            // Only a null secret stops startup. In that case init reports
                            // INIT_ERROR and GameCenterSDK.init is never called.
                            if (oppoAppSecret == null) {
                                JuHeToolUtils.juHeToast(mActivity, "请配置渠道参数！");

                                initCallBack.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);

                                return;
                            }

                            GameCenterSDK.init(oppoAppSecret, mActivity);

                            // Success is reported only after GameCenterSDK.init has been called.
                            initCallBack.onSuccess("success");
                        }
                    });

                }

                @Override
                public void onFailure(String msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Declining the privacy dialog ends the game instead of reporting a
                            // failure through initCallBack.
                            JuHeToolUtils.juHeExitGame(mActivity);
                        }
                    });
                }
            }).show();
        } else {
            // Same secret check and SDK start as the dialog's success path, run directly because
            // agreement was already stored.
            String oppoAppSecret = JuHeToolUtils.getJuHeString("OppoAppSecret");
            if (oppoAppSecret == null) {
                JuHeToolUtils.juHeToast(mActivity, "请配置渠道参数！");

                initCallBack.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);

                return;
            }
            GameCenterSDK.init(oppoAppSecret, mActivity);

            initCallBack.onSuccess("success");
        }

    }

    /**退出登录*/

    @Override
    public void logout() {
        // Only notifies the callback, which login sets.
        if (loginCallback != null) {
            // Makes no GameCenterSDK call. It only notifies the callback stored by login and does
            // nothing if login has never been called.
            loginCallback.onLogoutSuccess("");
        }
    }

    String extension;

    /**支付*/

    @Override
    public void pay(final Context context, final PayInfo payInfo, final IFlashCallback callback) {
        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        // Creates the order on the backend first, using the token from login. The SDK payment
        // starts only if the backend returns code 0.
        LittleApiImp.createOrder(accessToken, payInfo, appId, juheChannel, null, new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject jsonData) {
                try {
                    int code = jsonData.getInt("code");
                    if (code == 0) {
                        JSONObject data = jsonData.getJSONObject("data");

                        String juheOrderId = data.getString("juheOrderId");
                        String callbackUrl = data.getString("payCallbackUrl");
                        // The amount string is parsed and multiplied by 100, so "6" becomes 600. A
                        // non-integer such as "6.5" throws NumberFormatException, which the catch
                        // below reports as JSON_EXCEPTION.
                        com.nearme.game.sdk.common.model.biz.PayInfo info = new com.nearme.game.sdk.common.model.biz.PayInfo(juheOrderId,"自定义字段",Integer.valueOf(payInfo.getAmount()) * 100);
                        info.setProductDesc(payInfo.getProductName());
                        info.setProductName(payInfo.getProductName());
                        // The backend supplies the callback URL, so the payment result is also
                        // delivered to it.
                        info.setCallbackUrl(callbackUrl);
                        GameCenterSDK.getInstance().doPay(context,info, new ApiCallback(){ /* 支付 */
                            @Override
                            public void onSuccess(String resultMsg) {

                                // Reports only that the SDK accepted the payment. The SDK's
                                // resultMsg is only logged.
                                callback.onSuccess("pay success");
                                Log.d(TAG, "支付成功" + resultMsg);

                            }
                            @Override
                            public void onFailure(String resultMsg, int resultCode) {

                                // Passes the SDK's own resultCode through, unlike the backend
                                // failure paths, which use JUHE_RESULT codes.
                                callback.onFailed(resultCode, resultMsg);
                                Log.d(TAG, "支付失败" + "code= " + resultCode + ", msg= " + resultMsg);
                            }
                        });
                    } else {
                        final String msg = jsonData.getString("msg");
                        // mActivity is used even though pay receives a Context, so the toast
                        // relies on init having run.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        callback.onFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches every exception, including parse errors on the amount, and reports
                    // all of them as JSON_EXCEPTION.
                    callback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                // Transport failures from createOrder always map to NETWORK_ERROR.
                callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    /**提交游戏数据*/

    @Override
    public void submitGameData(GameData roleData, int dataType) {
        // Sends the role data to the backend first, then reports the same role to GameCenterSDK.
        LittleApiImp.submitGameData(dataType, mActivity, accessToken, roleData);
        String roleName =  roleData.getRoleName();
        int roleLevel =  roleData.getRoleLevel();
        String serverName =  roleData.getServerName();
        // The VIP level is always sent as "default" and the balance as null, whatever roleData
        // holds.
        String vipLevel =  "default";
        String balance =  null;
        String roleId =  roleData.getRoleId();
        String serverID =  roleData.getServerId();
        // The SDK report's outcome is only logged. The caller gets no callback for success or
        // failure.
        GameCenterSDK.getInstance().doReportUserGameInfoData(new ReportUserGameInfoParam(roleId, roleName, roleLevel, serverID, serverName, vipLevel, balance), new ApiCallback() {
            @Override
            public void onSuccess(String message) {
                Log.v(TAG, message);
            }

            @Override
            public void onFailure(String message, int resultCode) {
                Log.v(TAG, message);
            }
        });


    }


    /**
     * Empty body: an account switch triggers neither a GameCenterSDK call nor any callback.
     */
    @Override
    public void switchAccount(Activity activity) {

    }


    /**退出游戏*/
    @Override
    public void exitGame() {
        // Exit is handed to GameCenterSDK. The game is closed only when the SDK calls exitGame
        // back.
        GameCenterSDK.getInstance().onExit(mActivity, new GameExitCallback() {
            @Override
            public void exitGame() {
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });
    }



    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void showUserCenter() {

    }

    /**
     * Empty body, so cb is never invoked by this method.
     */
    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {

    }


    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }


    /**
     * Empty body: no splash is shown and cb is never called.
     */
    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }
}
