/*
 * Connects the host game's SDK interface to the channel SDK reached through IGPApi, pairing each
 * channel step with a call to the game's own server. On init, a privacy dialog is shown until the
 * player accepts it once, and then the channel SDK is created and initialised. Login runs in two
 * stages: the channel SDK login, then a server login that trades the channel token for an access
 * token. That access token is later sent with game data reports and with order creation. Payment
 * first creates a server order, then hands its order id to the channel SDK's buy call. Results
 * reach the game only through the callbacks stored in the fields.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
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

public class GpImp implements ISDKApi {
    private static final String TAG = "GpImp";
    private Activity mActivity;
    private IGPApi mIGPApi;

    /**
     * Server access token, empty until a server login returns a "token" field; submitGameData and
     * pay send whatever value it holds at the time.
     */
    private String mAccessToken = "";
    /**
     * Fixed channel id that goes into the login data; init and pay read the configured channel
     * into locals instead.
     */
    private int channelId = 27;
    private IFlashCallback mInitCallback;
    private OnLoginCallback mLoginCallback;
    private IFlashCallback mPayCallback;
    /**
     * Activity-scoped preferences, set in init, that hold the flag saying whether the privacy
     * dialog still has to be shown.
     */
    private SharedPreferences sp;

    /**
     * Turns the channel SDK's init code into a result for the stored init callback. Codes 1 to 3
     * all fail with GP_ERROR and the raw code appended, so "...:2" marks a config error.
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(final GPSDKInitResult initResult) {
            Log.i(TAG, "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
            switch (initResult.mInitErrCode) {
                case 0:
                    Log.d(TAG, "onInitFinish: 初始化回调:初始化成功");
                    mInitCallback.onSuccess("success");
                    break;
                case 1:
                    Log.d(TAG, "onInitFinish: 初始化回调:初始化网络错误");
                    mInitCallback.onFailed(JUHE_RESULT.GP_ERROR.code, JUHE_RESULT.GP_ERROR.msg + ":" + initResult.mInitErrCode);
                    break;
                case 2:
                    Log.d(TAG, "onInitFinish: 初始化回调:初始化配置错误");
                    mInitCallback.onFailed(JUHE_RESULT.GP_ERROR.code, JUHE_RESULT.GP_ERROR.msg + ":" + initResult.mInitErrCode);
                    break;
                case 3:
                    Log.d(TAG, "onInitFinish: 初始化回调:游戏需要更新");
                    mInitCallback.onFailed(JUHE_RESULT.GP_ERROR.code, JUHE_RESULT.GP_ERROR.msg + ":" + initResult.mInitErrCode);
                    break;
                // Any other init code sends no callback at all, so the caller keeps waiting.
                default:
                    break;
            }
        }
    };

    /**
     * Handles the channel SDK login result. Success does not reach the game yet; it goes on to the
     * server login, which makes the final call to mLoginCallback.
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(final GPUserResult result) {
            Log.d(TAG, "login result code =" + result.mErrCode);
            switch (result.mErrCode) {
                case 0: {
                    juheLogin();
                    break;
                }
                // Failure appends both the error code and the SDK's extra text to the GP_ERROR
                // message.
                case 1: {
                    mLoginCallback.onLoginFailed(JUHE_RESULT.GP_ERROR.code, JUHE_RESULT.GP_ERROR.msg + ":" + result.mErrCode + " msg:" + result.mExt
                    );

                    break;
                }
                // Codes other than 0 and 1 are dropped without a callback.
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Upload results are only logged and never reported to the game.
     */
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            Log.d(TAG, "onUploadFinish: " + gpUploadPlayerInfoResult.mResultCode);
        }
    };

    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult exitResult) {
            // The game is ended only when the SDK reports result code 1. Any other result, which
            // here may mean the player stayed, is ignored.
            if (exitResult.mResultCode == 1) {
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        }
    };

    private IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult payResult) {
            Log.d(TAG, "onPayFinish: " + payResult.toString());
            if (mPayCallback == null) {
                return;
            }
            if (payResult == null) {
                return;
            }
            // Code 0 is the only success. Code 4 is the user's cancel, and every other code is
            // reported as GP_ERROR, with the raw code and the result text.
            switch (payResult.mErrCode) {
                case 0:
                    mPayCallback.onSuccess("success");
                    break;
                case 4:
                    // cancelled by the user
                    mPayCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
                    break;
                default:
                    mPayCallback.onFailed(JUHE_RESULT.GP_ERROR.code, JUHE_RESULT.GP_ERROR.msg + ":" + payResult.mErrCode + " | msg:" + payResult.toString());
                    break;
            }


        }
    };


    /**
     * No splash step for this channel, so the callback is never invoked.
     */
    @Override
    public void initSplashChannel(IFlashCallback callback, Activity activity) {

    }

    @Override
    public void init(Activity activity, final IFlashCallback callback, Bundle savedInstanceState) {
        mActivity = activity;
        mInitCallback = callback;
        // The preferences must be loaded before the dialog callbacks run, because the accept path
        // writes through sp.
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        // The flag defaults to true, so the dialog appears on the first launch and on each later
        // one until the player accepts.
        boolean showPrivacy = sp.getBoolean("GuoPanChannel", true);
        final int appId = ConfigManager.instance().getAppId();
        final int channelId = ConfigManager.instance().getJuheChannel();
        // The privacy page URL uses the debug or release server base, with appId and channelId put
        // in by %s.
        final String url = ConfigManager.instance().getIsDebug() ? String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId)
                : String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId);
        Log.v(TAG, "init");
        if (showPrivacy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is built and shown on the UI thread, since init may be called
                    // from another thread.
                    JuheXieYiDialog juheXieYiDialog = new JuheXieYiDialog(activity
                            , url, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // commit writes the flag at once, before the SDK starts, so
                                    // the dialog is skipped next time.
                                    sp.edit().putBoolean("GuoPanChannel", false).commit();
                                    guoPanSdkInit();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String result) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Declining the privacy terms ends the game, and the channel
                                    // SDK is never initialised.
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });
                        }
                    });
                    juheXieYiDialog.show();
                }
            });
        } else {
            guoPanSdkInit();
        }


    }

    private void guoPanSdkInit() {
        // The app id and key come from string resources looked up by name at runtime. If a
        // resource is missing, getIdentifier returns 0 and getString throws.
        String appId = mActivity.getResources().getString(mActivity.getResources().getIdentifier("GP_APPID", "string", mActivity.getPackageName()));
        String appKey = mActivity.getResources().getString(mActivity.getResources().getIdentifier("GP_APPKEY", "string", mActivity.getPackageName()));
        // The IGPApi instance arrives only in this callback, so login, submitGameData, exitGame
        // and pay all need it to have run.
        GPApiFactory.getGPApiForMarshmellow(mActivity, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                mIGPApi = igpApi;
                // Logging is turned off and onCreate is called before initSdk, whose outcome comes
                // back through mInitObsv.
                mIGPApi.setLogOpen(false);
                mIGPApi.onCreate(mActivity);

                Log.d(TAG, "guoPanSdkInit: " + mIGPApi.getVersion());

                mIGPApi.initSdk(mActivity, appId, appKey, mInitObsv);

                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        // A logout started inside the SDK is passed to the game's login callback,
                        // so it assumes login has already stored one.
                        mLoginCallback.onLogoutSuccess("success");
                        Log.d(TAG, "GuoPan注销");
                    }

                    @Override
                    public void onSdkSwitchAccount() {
                    }
                });
            }
        });

    }

    /**
     * The lifecycle hooks below do nothing for this channel.
     */
    @Override
    public void onStart(final Activity activity) {
    }

    @Override
    public void onResume(final Activity activity) {
    }

    @Override
    public void onPause(final Activity activity) {
    }

    @Override
    public void onStop(final Activity activity) {
    }

    @Override
    public void onDestroy(final Activity activity) {
    }

    @Override
    public void login(Activity activity, final OnLoginCallback callback) {
        mLoginCallback = callback;
        // Starts the channel login with the application context. The result goes to mUserObsv and,
        // on success, goes on to juheLogin.
        mIGPApi.login(activity.getApplication(), mUserObsv);

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        // The role data goes to the game server first, using the current access token, and then to
        // the channel SDK.
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);

        // Maps the game's role data onto the SDK's player info. The balance and party name are
        // always sent as 0 and "".
        GPSDKPlayerInfo info = new GPSDKPlayerInfo();
        info.mGameLevel = String.valueOf(gameData.getRoleLevel());
        info.mPlayerId = gameData.getRoleId();
        info.mPlayerNickName = gameData.getRoleName();
        info.mServerId = gameData.getServerId();
        info.mServerName = gameData.getServerName();
        info.mBalance = 0;
        info.mGameVipLevel = String.valueOf(gameData.getVipLevel());
        info.mPartyName = "";

        // GuoPan player info types: 100 login, 101 level up, 102 create role
        if (type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            // Types other than these three leave mType as the new object holds it.
            info.mType = 102;
        } else if (type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            info.mType = 100;
        } else if (type == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            info.mType = 101;
        }


        // The outcome only reaches the logging observer above.
        mIGPApi.uploadPlayerInfo(info, mGPUploadPlayerInfoObsv);

    }

    @Override
    public void logout() {
        // This does nothing if the SDK is not ready or no login callback has been stored yet.
        if (mIGPApi == null || mLoginCallback == null) {
            return;
        }
        // Success is reported right after asking the SDK to log out, without waiting for any SDK
        // result.
        mIGPApi.logout();
        mLoginCallback.onLogoutSuccess("success");
    }

    @Override
    public void getServerState(Activity activity, IFlashCallback callback) {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void exitGame() {
        // The exit decision comes back through mExitObsv, which alone ends the game.
        mIGPApi.exit(mExitObsv);
    }

    @Override
    public void pay(final Context activity, final PayInfo payInfo, final IFlashCallback payCallback) {
        // Kept for mPayObsv, so only the callback of the latest pay call is notified by the SDK.
        mPayCallback = payCallback;
        final int channelId = ConfigManager.instance().getJuheChannel();
        final int appId = ConfigManager.instance().getAppId();
        // The server order comes first; the channel purchase starts only if the server replies
        // with code 0.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, channelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                try {
                    int code = res.getInt("code");
                    if (code == 0) {
                        // The server's order id becomes the SDK serial number, which links the
                        // channel payment to the server order.
                        String orderId = res.getJSONObject("data").getString("juheOrderId");
                        GPSDKGamePayment payment = new GPSDKGamePayment();
                        payment.mItemName = payInfo.getProductName();
                        payment.mPaymentDes = payInfo.getProductName();
                        // The amount is parsed as a float price for a single item, with the rate
                        // fixed at 10.
                        payment.mItemPrice = Float.valueOf(payInfo.getAmount());
                        payment.mItemCount = 1;
                        payment.mCurrentActivity = mActivity;
                        payment.mSerialNumber = orderId;
                        payment.mItemId = payInfo.getProductId();
                        payment.mPlayerId = payInfo.getRoleId();
                        payment.mPlayerNickName = payInfo.getRoleName();
                        payment.mServerId = payInfo.getServerId();
                        payment.mServerName = payInfo.getServerName();
                        payment.mRate = 10;
                        mIGPApi.buy(payment, mPayObsv);
                    } else {
                        // A non-zero server code is shown as a toast on the UI thread and reported
                        // as NETWORK_ERROR with the server's message.
                        final String msg = res.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    // Any exception here, including a missing "data" or "juheOrderId", ends as
                    // JSON_EXCEPTION.
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, final String msg) {
                // The transport error code is dropped; only the message goes to the game.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }


    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void showUserCenter() {

    }

    private void juheLogin() {
        // Builds the login params from the SDK's token and uin. If a put fails, the request still
        // goes out with whatever fields were set.
        JSONObject params = new JSONObject();
        try {
            params.put("token", mIGPApi.getLoginToken());
            params.put("gameUin", mIGPApi.getLoginUin());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The params are sent as a JSON string; the two null arguments leave the other fields of
        // the server login unset.
        LittleApiImp.juheLogin(ConfigManager.instance().getAppId(), ConfigManager.instance().getJuheChannel(), params.toString(), null, null,
                new WebAPICallback() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        try {
                            int code = res.getInt("code");
                            final String msg = res.getString("msg");
                            Log.v("JuheSdkImp", msg);

                            if (code == 0) {
                                JSONObject data = res.getJSONObject("data");
                                // A token is optional in the reply; without one, the previous
                                // access token, at first empty, is kept.
                                if (data.has("token")) {
                                    mAccessToken = data.getString("token");
                                }
                                // A missing "channelUserName" or "channelUserId" throws and is
                                // reported as JSON_EXCEPTION.
                                String username = data.getString("channelUserName");
                                String uid = data.getString("channelUserId");
                                JuHeLoginData loginData = new JuHeLoginData();
                                loginData.setAccessToken(mAccessToken);
                                loginData.setCode(code);
                                loginData.setUserId(uid);
                                loginData.setUserName(username);
                                loginData.setMsg(msg);
                                // The fixed field value 27 is used here, not the configured
                                // channel.
                                loginData.setChannelId(channelId);
                                // The login data is serialised to a JSON string for the game.
                                mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                            } else {
                                // The server's rejection message is both shown to the player and
                                // passed on as SERVER_ERROR.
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
                        // A transport failure keeps only the message, under NETWORK_ERROR.
                        mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                });
    }
}
