/*
 * Adapts an auth-code login and payment SDK to the ISDKApi interface used by the rest of the
 * program. init checks the orientation and COOLPAYAPPID settings and creates AuthCodeApi. On the
 * first run it shows a privacy dialog, tracked by the "coolpay" preference, before initCoolPay
 * creates CoolpayApi and reports to the init callback. login trades an auth code through
 * LittleApiImp.juheLogin for a server token and channel credentials, kept in accessToken and
 * accountInfo. pay needs both of those, so calls must come in the order init, login, pay; the
 * lifecycle hooks forward to AuthCodeApi and need init to have passed its config check.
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
import com.yulong.account.auth.AuthCodeApi;
import com.yulong.account.auth.OnAuthCodeListener;
import com.yulong.account.common.info.ErrorInfo;
import com.yulong.android.paysdk.api.CoolpayApi;
import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;
import com.yulong.android.paysdk.base.common.CoolYunAccessInfo;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酷派
 */
public class CoolPayImp implements ISDKApi {

    private static CoolPayImp imp = null;
    /**
     * Activity passed to init; every later toast, dialog, UI-thread post and payment start goes
     * through it.
     */
    private Activity mActivity = null;
    /**
     * Server token from the login response's "token" field; stays "" until a login returns one,
     * and is sent with createOrder and submitGameData.
     */
    private String accessToken = "";
    /**
     * Kept so that initCoolPay, which may run later from the privacy dialog's accept callback, can
     * still report the init result.
     */
    private IFlashCallback iFlashCallbackInit;
    /**
     * Replaced on each login call; every login, logout and login-failure report goes to the latest
     * one.
     */
    private OnLoginCallback loginCallback = null;
    /**
     * pay compares it with "1" to choose portrait; init has already rejected null.
     */
    String juHeOrientation;
    //酷派
    private AuthCodeApi mAuthCodeApi;
    /**
     * Created only in initCoolPay, so it stays null until the privacy dialog is accepted or was
     * accepted on an earlier run.
     */
    private CoolpayApi mCoolpayApi;
    /**
     * Rebuilt on each server login response with the channel access token and open id; pay adds
     * server and role name before passing it to startPay.
     */
    CoolYunAccessInfo accountInfo;
    /**
     * Read from the COOLPAYAPPID setting; used to create both SDK APIs and as the app id of each
     * payment.
     */
    private String coolPayAppId;
    /**
     * The activity's private preferences; the "coolpay" flag is true until the privacy dialog is
     * accepted once.
     */
    private SharedPreferences sp;
    /**
     * Reported as the channel id in login results; pay uses a separate local value taken from
     * ConfigManager.
     */
    private int channelId = 5;

    /**
     * Nothing to check for this channel; cb is never called.
     */
    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {

    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    /**
     * Any failure before the dialog is reported on cb at once; otherwise cb is reported later from
     * initCoolPay.
     */
    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {
        juHeOrientation = JuHeToolUtils.getOrientation();
        coolPayAppId = JuHeToolUtils.getJuHeString("COOLPAYAPPID");
        // If either setting is missing, init fails before mActivity or the callback are stored,
        // and AuthCodeApi is never created.
        if (juHeOrientation == null || coolPayAppId == null) {
            JuHeToolUtils.juHeToast(activity, "请配置渠道参数！");
            cb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            return;
        }
        mActivity = activity;
        iFlashCallbackInit = cb;
        // AuthCodeApi exists from here on; every lifecycle hook below calls it, so they need this
        // line to have run.
        mAuthCodeApi = AuthCodeApi.createAuthCodeApi(activity, coolPayAppId);
        mAuthCodeApi.activityOnCreate();
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install with no stored flag shows the privacy dialog.
        boolean coolpay = sp.getBoolean("coolpay", true);
        int appId = ConfigManager.instance().getAppId();
        int juheChannelId = ConfigManager.instance().getJuheChannel();
        // With appId 100 and channel 7 the query is "?appId=100&channelId=7", appended to the
        // debug or release server base depending on the debug flag.
        String url = ConfigManager.instance().getIsDebug() ? String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannelId) : String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannelId);
        if (coolpay) {
            JuheXieYiDialog juheXieYiDialog = new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
                @Override
                public void onSuccess(String msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is cleared only on accept, so a user who declines sees the
                            // dialog again next launch; commit writes it synchronously before
                            // initCoolPay runs.
                            sp.edit().putBoolean("coolpay", false).commit();
                            initCoolPay();
                        }
                    });

                }

                @Override
                public void onFailure(String msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Declining exits the game; the init callback is never called on this
                            // path.
                            JuHeToolUtils.juHeExitGame(mActivity);
                        }
                    });

                }
            });
            juheXieYiDialog.show();
        } else {
            initCoolPay();
        }
    }

    /**
     * Success needs both SDK objects; AuthCodeApi comes from init and CoolpayApi is created just
     * above the check.
     */
    private void initCoolPay() {
        mCoolpayApi = CoolpayApi.createCoolpayApi(mActivity, coolPayAppId);
        if (mAuthCodeApi != null && mCoolpayApi != null) {
            iFlashCallbackInit.onSuccess("init success");
        } else {
            iFlashCallbackInit.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
        }
    }

    /**
     * Two steps: AuthCodeApi supplies an auth code, then the server turns it into tokens. Each
     * path ends in exactly one onLoginSuccess or onLoginFailed.
     */
    @Override
    public void login(final Activity activity, final OnLoginCallback cb) {
        loginCallback = cb;
        mAuthCodeApi.getAuthCode(new OnAuthCodeListener() {
            @Override
            public void onSuccess(String authCode) {
                Log.d("TAG", "getAuthCode: onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The auth code goes to the server wrapped as {"code": authCode}, the
                    // channel's third-party login info.
                    jsonObject.put("code", authCode);
                    String thirdLoginInfo = jsonObject.toString();
                    final int appId = ConfigManager.instance().getAppId();
                    LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), thirdLoginInfo, null, null, new WebAPICallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                // Replaced before the result code is checked, so a rejected login
                                // still leaves a new, empty accountInfo behind.
                                accountInfo = new CoolYunAccessInfo();
                                int code = response.getInt("code");
                                final String msg = response.getString("msg");
                                Log.v("JuheSdkImp", msg);
                                if (code == 0) {
                                    JSONObject dataObj = response.getJSONObject("data");
                                    // The token is optional; without it accessToken keeps its
                                    // earlier value.
                                    if (dataObj.has("token")) {
                                        accessToken = dataObj.getString("token");
                                    }
                                    String channelUserName = dataObj.getString("channelUserName");
                                    String channelUserId = dataObj.getString("channelUserId");
                                    // "extension" holds a JSON string that is parsed again; a
                                    // missing key there throws JSONException and is reported as
                                    // JSON_EXCEPTION.
                                    String channelAccessToken = new JSONObject(dataObj.getString("extension")).getString("channelAccessToken");

                                    accountInfo.setAccessToken(channelAccessToken);
                                    accountInfo.setOpenId(channelUserId);
                                    JuHeLoginData info = new JuHeLoginData();
                                    info.setAccessToken(accessToken);
                                    info.setCode(code);
                                    info.setUserId(channelUserId);
                                    info.setUserName(channelUserName);
                                    info.setMsg(msg);
                                    info.setChannelId(channelId);
                                    // The login data is serialized with fastjson, and its channel
                                    // id comes from the field, not from ConfigManager.
                                    loginCallback.onLoginSuccess(JSON.toJSONString(info));
                                } else {
                                    // Only the toast is posted to the UI thread; onLoginFailed
                                    // runs on the web callback's own thread.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JuHeToolUtils.juHeToast(mActivity, msg);
                                        }
                                    });
                                    Log.d("JuheSDKLogin", "==============" + msg + "    " + appId);
                                    loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Log.d("JuheSDKLogin", "==============" + msg + code + "    " + appId);
                            // The transport error code is only logged; the caller always gets
                            // NETWORK_ERROR with the message.
                            loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.d("TAG", "getAuthCode: onError errorInfo=" + errorInfo);
                // SDK errors and cancellation both use -1; only the message tells them apart.
                loginCallback.onLoginFailed(-1, "登录失败:" + errorInfo);
            }

            @Override
            public void onCancel() {
                Log.d("TAG", "getAuthCode: onCancel");
                loginCallback.onLoginFailed(-1, "登录取消");
            }
        });
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void logout() {
        mAuthCodeApi.logout();
        // Logout is reported as successful right after AuthCodeApi.logout() returns, once login()
        // has set loginCallback.
        if (loginCallback != null) {
            loginCallback.onLogoutSuccess("");
        }
    }

    /**
     * First creates a server order with accessToken, then starts the SDK payment with the order id
     * and channel goods id the server returned.
     */
    @Override
    public void pay(final Context context, final PayInfo payData, final IFlashCallback callback) {
        final int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        final String productName = payData.getProductName();
        final String amount = payData.getAmount();
        LittleApiImp.createOrder(accessToken, payData, appId, channelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    Log.d("TAG", "支付成功 createOrder: " + code);
                    if (code == 0) {
                        // Orientation "1" gives portrait, which is passed to startPay as 1; any
                        // other value passes 0.
                        boolean isPortrait = juHeOrientation.equals("1") ? true : false;
                        JSONObject data = response.getJSONObject("data");
                        String juheOrderId = data.getString("juheOrderId");
                        String channelGoodsId = data.getString("channelGoodsId");
                        com.yulong.android.paysdk.base.common.PayInfo payInfo = new com.yulong.android.paysdk.base.common.PayInfo();
                        payInfo.setAppId(coolPayAppId);
                        payInfo.setName(productName);
                        payInfo.setPoint(channelGoodsId);
                        // One unit is bought per order; the full amount goes into the price.
                        payInfo.setQuantity(1);
                        payInfo.setCpOrder(juheOrderId);
                        // Price is amount times 100 as an int: "6.00" gives 600, and "0.015" gives
                        // 1.500, truncated to 1. A non-numeric amount throws, and the catch below
                        // reports it as JSON_EXCEPTION.
                        payInfo.setPrice(new BigDecimal(amount).multiply(new BigDecimal(100)).intValue());
                        accountInfo.setAreaServer(payData.getServerName());
                        accountInfo.setGameNickname(payData.getRoleName());
                        mCoolpayApi.startPay(mActivity, payInfo, accountInfo, new IPayResult() {
                            @Override
                            public void onResult(CoolPayResult coolPayResult) {
                                // If the SDK delivers a null result, the caller's callback is
                                // never called.
                                if (coolPayResult != null) {
                                    Log.d("coolpayApi onResult", coolPayResult.toString());
                                    String resultMsg = coolPayResult.getResult();
                                    int resultStatus = coolPayResult.getResultStatus();
                                    // Only status 0 counts as success; any other status is passed
                                    // on unchanged as the failure code with the SDK's result text.
                                    if (resultStatus == 0) {
                                        callback.onSuccess("pay success");
                                        JuHeToolUtils.juHeToast(mActivity, "支付成功");
                                    } else {
                                        JuHeToolUtils.juHeToast(mActivity, "支付失败");
                                        callback.onFailed(resultStatus, resultMsg);
                                    }
                                }
                            }
                        }, isPortrait ? 1 : 0);
                    } else {
                        // A non-zero order code is passed straight to the caller together with the
                        // server's message.
                        final String msg = response.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        callback.onFailed(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Like login, the transport code is dropped in favor of NETWORK_ERROR.
                callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                Log.d("TAG", "支付失败 onFailure: " + msg);
            }
        });
    }

    @Override
    public void submitGameData(GameData data, int submitType) {
        // Sent with the current accessToken, which is "" if no login has returned a token yet.
        LittleApiImp.submitGameData(submitType, mActivity, accessToken, data);
    }

    @Override
    public void exitGame() {
        // Built on mActivity, so it needs init to have passed its config check.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("你确定要离开吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only the confirm button exits; cancelling just closes the dialog.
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
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onStart(Activity activity) {
        // Each of these hooks forwards to AuthCodeApi, which init creates only when the config
        // check passes.
        mAuthCodeApi.activityOnStart();
    }

    @Override
    public void onPause(Activity activity) {
        mAuthCodeApi.activityOnPause();
    }

    @Override
    public void onResume(Activity activity) {
        mAuthCodeApi.activityOnResume();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStop(Activity activity) {
        mAuthCodeApi.activityOnStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        mAuthCodeApi.activityOnDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The configuration change goes to the auth SDK; the payment SDK gets no lifecycle calls
        // in this class.
        mAuthCodeApi.activityOnConfigurationChanged(newConfig);
    }

    @Override
    public void onRestart(Activity activity) {

    }
}
