/*
 * Connects the ISDKApi calls of the aggregation layer to the Baidu game SDK. init shows a
 * privacy-policy dialog on first run, remembered under the "baidu" preference flag. After that,
 * initBaidu configures BDGameSDK. login runs the Baidu login, trades the Baidu access token for an
 * aggregation token through LittleApiImp.juheLogin, then registers the session and account
 * listeners and shows the float view. pay creates a server order with that token and passes the
 * returned order id to BDGameSDK.pay. The fields mActivity, mLoginCallback and mAccessToken carry
 * state between these calls, and mAccessToken stays empty until a login succeeds.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduImp implements ISDKApi {
    private static final String TAG = "BaiduImp";
    /**
     * Stored by login and read later by the asynchronous Baidu and server callbacks. logout and
     * the listeners registered in setListener check it for null, but the login path relies on
     * login having just set it.
     */
    OnLoginCallback mLoginCallback;
    /**
     * Set by both init and login, so the later call wins. It is used for the policy preferences,
     * toasts, the float view, Baidu init and the game exit.
     */
    Activity mActivity;
    /**
     * Kept so that the asynchronous BDGameSDK.init response inside initBaidu can report back to
     * whoever called init.
     */
    IFlashCallback iFlashCallbackInit;
    /**
     * Activity-scoped preferences that hold the "baidu" flag. They are assigned only in init, so
     * init must run before that flag is written.
     */
    private SharedPreferences sp;
    /**
     * This is the token issued by the aggregation server, not the Baidu token. If a successful
     * login reply lacks "token", the previous value (initially empty) is kept and still sent by
     * pay and submitGameData.
     */
    String mAccessToken = "";
    /**
     * Copied into JuHeLoginData on every successful login; nothing else here reads it.
     */
    private int channelId = 13;
    /**
     * Ensures BDGameSDK.init runs at most once per instance. It is read and written only inside
     * runOnUiThread, so checks do not race.
     */
    private boolean inited = false;

    /**
     * Does nothing for this channel; cb is not invoked.
     */
    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    /**
     * 登录，成功后用百度AccessToken换取聚合登录信息
     */
    @Override
    public void login(Activity activity, OnLoginCallback loginCallback) {
        Log.v(TAG, "login");
        Log.v(TAG, " login activity:" + activity);
        this.mActivity = activity;
        this.mLoginCallback = loginCallback;
        // Moves the Baidu login onto the UI thread. If the caller is already on it, runOnUiThread
        // runs the Runnable immediately.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bdGameSDKLogin();
            }
        });
    }

    private void bdGameSDKLogin() {
        Log.v(TAG, "开始登录");
        // Result 0 leads to the token exchange below. Result -20 and every other code are reported
        // as BAIDU_ERROR; any code besides 0 and -20 gets the fixed suffix ":-21", not the actual
        // resultCode.
        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                Log.v(TAG, "this resultCode is " + resultCode);
                switch (resultCode) {
                    case 0:
                        // 已经登陆成功
                        // 可以获取的参数：AccessToken
                        String baiduAccessToken = BDGameSDK.getLoginAccessToken();
                        // Sends the Baidu token as {"accessToken": ...}. If getLoginAccessToken
                        // returns null, org.json drops the key and the body becomes {}.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("accessToken", baiduAccessToken);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LittleApiImp.juheLogin(ConfigManager.instance().getAppId(), ConfigManager.instance().getJuheChannel(), object.toString(), null, null, new WebAPICallback() {
                            @Override
                            public void onSuccess(JSONObject res) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // The server reply is read as {"code", "msg", "data"}. A
                                    // missing code or msg throws JSONException, which ends in the
                                    // JSON_EXCEPTION failure below.
                                    int code = res.getInt("code");
                                    String msg = res.getString("msg");
                                    Log.v("JuheSdkImp", msg);
                                    if (code == 0) {

                                        jsonObject = res.getJSONObject("data");
                                        if (jsonObject.has("token")) {
                                            mAccessToken = jsonObject.getString("token");
                                        }
                                        // Both channel fields are required. If either is missing,
                                        // JSONException is thrown after mAccessToken may already
                                        // have been updated, and the game receives JSON_EXCEPTION
                                        // rather than success.
                                        String channelUserName = jsonObject.getString("channelUserName");
                                        String channelUserId = jsonObject.getString("channelUserId");

                                        JuHeLoginData data = new JuHeLoginData();
                                        data.setAccessToken(mAccessToken);
                                        data.setCode(code);
                                        data.setUserId(channelUserId);
                                        data.setUserName(channelUserName);
                                        data.setMsg(msg);
                                        data.setChannelId(channelId);
                                        // fastjson serialises the bean's properties, so the game
                                        // receives a JSON string built from the setters above, for
                                        // example channelId 13.
                                        mLoginCallback.onLoginSuccess(JSON.toJSONString(data));

                                        // Listeners and the float view are set up only after a
                                        // successful exchange. Each later successful login calls
                                        // setListener again and re-registers them.
                                        setListener();
                                        BDGameSDK.showFloatView(mActivity);
                                    } else {
                                        // The toast goes through runOnUiThread so it works
                                        // whatever thread this server callback runs on. The
                                        // failure callback fires without waiting for it.
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                JuHeToolUtils.juHeToast(mActivity,msg);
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
                                // The transport's own code is replaced by NETWORK_ERROR; only its
                                // message is passed on.
                                mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                            }
                        });
                        break;
                    case -20:
                        mLoginCallback.onLoginFailed(JUHE_RESULT.BAIDU_ERROR.code, JUHE_RESULT.BAIDU_ERROR.msg + ":-20");
                        break;
                    default:
                        // 登录失败
                        mLoginCallback.onLoginFailed(JUHE_RESULT.BAIDU_ERROR.code, JUHE_RESULT.BAIDU_ERROR.msg + ":-21");
                        break;
                }
            }
        });
    }

    /**
     * 注销
     */
    @Override
    public void logout() {
        // Only informs the game; no Baidu SDK logout call is made here.
        if (mLoginCallback!=null){
            mLoginCallback.onLogoutSuccess("success");
        }
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    /**
     * 初始化 SDK - 在游戏启动的时候进行初始化
     */
    @Override
    public void init(Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {
        Log.v(TAG, "init");
        Log.v(TAG, " init activity1:" + activity);
        this.mActivity = activity;
        this.iFlashCallbackInit = cb;

        // getPreferences keys the file by the activity's class, so an init from a different
        // activity class reads a separate "baidu" flag.
        sp = mActivity.getPreferences(Activity.MODE_PRIVATE);

        // Defaults to true, so the first launch shows the dialog. It turns false only after the
        // dialog reports success.
        final boolean showPrivacy = sp.getBoolean("baidu", true);
        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        StringBuilder stringBuilder = new StringBuilder();
        // The debug flag selects the server base. The appended empty strings do not change the
        // URL.
        if (ConfigManager.instance().getIsDebug()) {
            stringBuilder.append(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s");
            stringBuilder.append("");
        } else {
            stringBuilder.append(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s");
            stringBuilder.append("");
        }

        // Fills both %s slots, for example appId 1001 and channel 13 give
        // "...privacyPolicy.html?appId=1001&channelId=13".
        final String url = String.format(stringBuilder.toString(), appId, juheChannel);

        if (showPrivacy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JuheXieYiDialog dialog =
                            new JuheXieYiDialog(activity, url,
                                    new JuheXieYiCallback() {
                                        @Override
                                        public void onSuccess(String result) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // commit writes synchronously before initBaidu
                                                    // starts, so the next launch with the same activity
                                                    // class skips the dialog and goes straight to
                                                    // initBaidu.
                                                    sp.edit().putBoolean("baidu", false).commit();
                                                    initBaidu();
                                                }
                                            });

                                        }

                                        @Override
                                        public void onFailure(String reason) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Declining closes the game and leaves the flag
                                                    // true, so the dialog appears again on the next
                                                    // launch.
                                                    JuHeToolUtils.juHeExitGame(mActivity);
                                                }
                                            });

                                        }
                                    });
                    dialog.show();
                }
            });
        } else {
            Log.v(TAG, " init activity2:" + mActivity);
            initBaidu();
        }


    }

    private void initBaidu() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any repeat of init after the first pass returns here without touching the SDK or
                // the callback.
                if (inited) {
                    return;
                }
                // Set before the channel parameters are checked, so when they are missing and the
                // toast below appears, later init calls do not retry.
                inited = true;
                Log.v(TAG, " setListener:" + mActivity);
                String appId = JuHeToolUtils.getJuHeString("BAIDU_APPID");
                String appKey = JuHeToolUtils.getJuHeString("BAIDU_APPKEY");
                String orientation = JuHeToolUtils.getOrientation();
                // All three values must be present. BAIDU_APPID must also be a decimal number:
                // Long.parseLong throws NumberFormatException otherwise, and nothing in this
                // Runnable catches it.
                if (appId != null && appKey != null && orientation != null) {
                    long longValue = Long.parseLong(appId);
                    BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
                    bdGameSDKSetting.setAppID(longValue);
                    bdGameSDKSetting.setAppKey(appKey);
                    // Ads are always disabled and the domain is always RELEASE, whatever the debug
                    // flag says.
                    bdGameSDKSetting.setEnableAds(false);
                    bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
                    // Orientation "0" selects landscape; any other value, such as "1", selects
                    // portrait.
                    bdGameSDKSetting
                            .setOrientation(orientation.equals("0") ? BDGameSDKSetting.Orientation.LANDSCAPE
                                    : BDGameSDKSetting.Orientation.PORTRAIT);
                    Log.v(TAG, " init activity3:" + mActivity);
                    BDGameSDK.init(mActivity, bdGameSDKSetting, new IResponse<Void>() {
                        @Override
                        public void onResponse(int resultCode, String resultDesc, Void extraData) {
                            // Every non-zero code maps to onFailed(-10, "init fail"), and
                            // resultDesc is not passed on.
                            if (resultCode != 0) {
                                Log.v(TAG, "init fail-10");
                                iFlashCallbackInit.onFailed(-10, "init fail");
                            } else {
                                Log.v(TAG, "init success");
                                iFlashCallbackInit.onSuccess("init success");
                            }
                        }
                    });
                } else {
                    // Only a toast is shown here; iFlashCallbackInit gets neither success nor
                    // failure in this case.
                    JuHeToolUtils.juHeToast(mActivity, "请配置渠道参数！");
                }
            }
        });

    }

    /**
     * 登录成功后注册防沉迷、悬浮窗切换帐号和Session失效的监听
     **/
    private void setListener() {
        //提前请求更新信息
        BDGameSDK.queryGameUpdateInfo(mActivity);
        // Whatever resultCode or extraData arrives, the handler only closes the SDK dialog on
        // mActivity.
        BDGameSDK.setAntiAddictionListener(new IResponse<Long>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, final Long extraData) {
                //处理防沉迷回调

                Log.v(TAG, "forceCloseDialog");
                BDGameSDK.forceCloseDialog(mActivity);

            }
        });

        // An account switch from the float window with result 0 is reported as a logout so the
        // game can return to its login flow. Other results are reported as login failures, with
        // the same fixed suffixes as bdGameSDKLogin.
        BDGameSDK.setSuspendWindowChangeAccountListener(mActivity,
                new IResponse<Void>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc, Void extraData) {
                        Log.v(TAG, "setSuspendWindowChangeAccountListener");
                        switch (resultCode) {
                            case 0:
                                if (mLoginCallback != null) {
                                    mLoginCallback.onLogoutSuccess("success");
                                }
                                break;
                            case -20:
                                if (mLoginCallback != null) {
                                    mLoginCallback.onLoginFailed(JUHE_RESULT.BAIDU_ERROR.code, JUHE_RESULT.BAIDU_ERROR.msg + ":-20");
                                }
                                break;
                            default:
                                if (mLoginCallback != null) {
                                    mLoginCallback.onLoginFailed(JUHE_RESULT.BAIDU_ERROR.code, JUHE_RESULT.BAIDU_ERROR.msg + ":-21");
                                }
                                break;
                        }
                    }
                });

        // Only result 0 triggers the logout callback; other codes are ignored.
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                //Session失效时通知游戏注销
                if (resultCode == 0) {
                    if (mLoginCallback != null) {
                        mLoginCallback.onLogoutSuccess("success");
                    }
                }
            }
        });
    }


    /**
     * 支付
     */
    @Override
    public void pay(final Context context, final PayInfo payInfo, final IFlashCallback payCallback) {

        final int appId = ConfigManager.instance().getAppId();
        final int juheChannel = ConfigManager.instance().getJuheChannel();

        // Uses mAccessToken from the last successful login, which is empty if login never
        // succeeded, together with an empty final argument.
        LittleApiImp.createOrder(
                mAccessToken, payInfo, appId, juheChannel, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                try {
                    int code = res.getInt("code");
                    if (code == 0) {
                        JSONObject dataJson = res.getJSONObject("data");
                        String juheOrderId = dataJson.getString("juheOrderId");
                        String productName = payInfo.getProductName();
                        String amount = payInfo.getAmount();
                        // A null or empty amount becomes "0", which gives a total of 0 cents.
                        if (TextUtils.isEmpty(amount)) {
                            amount = "0";
                        }

                        PayOrderInfo order = new PayOrderInfo();
                        //三方订单号
                        order.setCooperatorOrderSerial(juheOrderId);
                        //商品名称
                        order.setProductName(productName);
                        // Converts the yuan string to cents, for example "6" gives 600 and "0.5"
                        // gives 50. The long cast drops any fraction. A non-numeric amount throws
                        // NumberFormatException, which the catch at the end of onSuccess only
                        // prints.
                        float realmoney = Float.parseFloat(amount) * 100;
                        //包含线上计费点在内的购买总价格，金额单位：分
                        order.setTotalPriceCent((long) realmoney);
                        //游戏内的比率
                        order.setRatio(1);
                        //游戏侧透传参数
                        order.setExtInfo("");
                        // The order is tied to the uid of the current Baidu login session.
                        order.setCpUid(BDGameSDK.getLoginUid());

                        // context must be an Activity; otherwise the cast throws
                        // ClassCastException, which the catch at the end of onSuccess only prints.
                        BDGameSDK.pay((Activity) context, order, null, new IResponse<PayOrderInfo>() {
                            @Override
                            public void onResponse(int resultCode, String resultDesc, PayOrderInfo payOrderInfo) {
                                Log.d(TAG, "支付回调" + "resultCode=" + resultCode
                                        + ",resultDesc=" + resultDesc);
                                // Code 0 is success, and resultDesc is not passed on. Code -30 is
                                // a cancel. Any other code is reported with the actual code and
                                // description appended.
                                switch (resultCode) {
                                    case 0:
                                        String successMsg = "支付成功:" + resultDesc;
                                        payCallback.onSuccess("success");
                                        break;
                                    case -30:
                                        // 取消支付
                                        payCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
                                        break;
                                    default:
                                        payCallback.onFailed(JUHE_RESULT.BAIDU_ERROR.code, JUHE_RESULT.BAIDU_ERROR.msg + ":" + resultCode + " errorMsg:" + resultDesc);
                                        break;
                                }
                            }
                        });
                    } else {
                        // A rejection from the server is toasted on mActivity, not on the given
                        // context, and reported as NETWORK_ERROR with the server's message.
                        final String msg = res.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity,msg);
                            }
                        });
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }

                } catch (Exception e) {
                    // Any exception in this block, including a missing "juheOrderId", is only
                    // printed, and payCallback receives no result.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    /**
     * 游戏数据透传上报
     */
    @Override
    public void submitGameData(GameData gameData, int type) {
        // Every type is forwarded to the aggregation server first. Only the LOGIN type is also
        // reported to Baidu.
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);
        if (type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            // Builds the Baidu report from gameData: role is always empty and region is always the
            // fixed Chinese country name.
            JSONObject object = new JSONObject();
            try {
                object.put("nick", gameData.getRoleName());
                object.put("role", "");
                object.put("region", "中国");
                object.put("server", gameData.getServerId());
                object.put("level", gameData.getRoleLevel());
                object.put("power", gameData.getBattlePoint());
                String userData = object.toString();
                BDGameSDK.reportUserData(userData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void exitGame() {
        // Without an earlier init or login there is no activity, and the call does nothing.
        if (mActivity == null) return;
        // The game closes only when Baidu calls onGameExit; if the player dismisses the exit
        // dialog, nothing happens.
        BDGameSDK.gameExit(mActivity, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(final Activity activity) {
        Log.d(TAG, "onPause " + activity.toString());
        // onPause and onResume both forward to the SDK on the UI thread using the activity passed
        // in, not mActivity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDGameSDK.onPause(activity);
            }
        });
    }

    @Override
    public void onResume(final Activity activity) {
        Log.d(TAG, "onResume " + activity.toString());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDGameSDK.onResume(activity);
            }
        });
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void initSplashChannel(final IFlashCallback cb, Activity activity) {
        Log.v(TAG, "initSplashChannel");
        // cb gets "success" whatever resultCode the splash returns. This call does not depend on
        // init having run.
        BDGameSDK.showSplash(activity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                cb.onSuccess("success");
            }
        });

    }
}
