/*
 * Adapts the aggregation layer's ISDKApi contract onto the SPGameController singleton. init picks
 * a screen orientation code and hands the activity to the channel SDK, and login trades the
 * channel's login result for an aggregation-server session. pay creates a server order before
 * opening the channel's payment flow, and the lifecycle hooks forward straight through. Fields
 * carry state between calls: init stores the activity, init callback and saved bundle that initSdk
 * reads, and login keeps its callback so the logout listener can reach it. The server token saved
 * after login is sent with every order and role-data submission, so init must come before login,
 * and login must succeed before pay or submitGameData send a non-empty token.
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
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call result from the channel SDK is turned into the aggregation layer's own callbacks,
 * using JUHE_RESULT codes for failures.
 */
public class SiPuImp implements ISDKApi {

    /**
     * Replaced by both init and login, and read later by toasts, exitGame, onNewIntent and
     * onRequestPermissionsResult, which have no activity of their own.
     */
    private Activity mActivity;
    /**
     * Starts empty and is only overwritten when a successful login response carries a token, so an
     * earlier token survives a later response without one.
     */
    private String mAccessToken = "";
    /**
     * Copied into every JuHeLoginData this adapter reports after a successful login.
     */
    private int channelId = 34;

    IFlashCallback initCb;
    OnLoginCallback mLoginCallback;

    /**
     * Stores the activity, callback and bundle in fields before initSdk runs, because initSdk
     * reads them from fields rather than parameters; the init result is delivered later through
     * initCb.
     */
    @Override
    public void init(Activity activity, final IFlashCallback callback, Bundle savedInstanceState) {
        mActivity = activity;
        initCb = callback;
        this.mSavedInstanceState = savedInstanceState;

        // Reads the activity's private preferences into the shared sp field.
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        boolean DEBUG = sp.getBoolean("sipu", true);

        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        String url;
        if (ConfigManager.instance().getIsDebug()) {
            url = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        } else {
            url = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        }

        Log.v("sipu", "init");
        Log.v("sipu", "gameId =" + MasterAPI.getInstance().getGameParams().getGameId());
        // Runs last, after the fields it relies on are set.
        initSdk();
    }

    /**
     * Turns the aggregation orientation setting into the code the channel SDK expects: "1" becomes
     * flag "0" and code 1, while null, "0" and any other value become flag "1" and code 2.
     */
    private void initSdk() {
        String orientationValue = JuHeToolUtils.getOrientation();
        Log.d("juHeOrientation", "聚合屏幕值:" + orientationValue);
        String landscapeFlag;
        if (orientationValue == null || orientationValue.equals("0")) {
            landscapeFlag = "1";
        } else if (orientationValue.equals("1")) {
            landscapeFlag = "0";
        } else //其它一些值  按横屏处理
        {
            landscapeFlag = "1";
        }

        boolean isLandscape = landscapeFlag.equals("1");
        int orientation;
        if (isLandscape) {
            //横屏游戏
            orientation = 2;
        } else {
            orientation = 1;
        }
        // Only status 1 (success) and 404 (failure) reach initCb; any other status just logs, and
        // the game receives no init result for it.
        SPGameController.getInstance().onCreate(mActivity, mSavedInstanceState, orientation, new InitCallback() {
            @Override
            public void onResult(int status, String msg) {
                Log.i("init", "  :" + msg);
                switch (status) {
                    case 1:
                        //成功
                        initCb.onSuccess("success");
                        break;
                    case 404:
                        //失败
                        initCb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void login(Activity activity, OnLoginCallback onLoginCallback) {
        mActivity = activity;
        mLoginCallback = onLoginCallback;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }

    /**
     * Two steps: the channel SDK's login result is sent to the aggregation server through
     * LittleApiImp.juheLogin, and only the server's reply decides success or failure for the game.
     */
    private void doLogin() {
        SPGameController.getInstance().login(new LoginCallback() {
            @Override
            public void onResult(final LoginResult response) {
                int status = response.getStatus();
                switch (status) {
                    case 1:
                        //成功
                        String username = response.getUsername();
                        // The numeric timestamp becomes a string by concatenation, so the server
                        // receives all three fields as strings.
                        String timestamp = response.getTimestamp() + "";
                        String token = response.getToken();

                        // A failure in put is only printed, so the request still goes out with
                        // whatever fields were added.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("token", token);
                            jsonObject.put("username", username);
                            jsonObject.put("timestamp", timestamp);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int appId = ConfigManager.instance().getAppId();
                        // The channel credentials travel as one JSON string; both null arguments
                        // are passed through unchanged.
                        LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), jsonObject.toString(), null, null,
                                new WebAPICallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        Log.v("yofiimp", response.toString());
                                        JSONObject dataResult = new JSONObject();
                                        try {
                                            int code = response.getInt("code");
                                            final String msg = response.getString("msg");
                                            Log.v("JuheSdkImp", msg);
                                            // Server code 0 means success; any other code shows
                                            // the server's msg as a toast and fails with
                                            // SERVER_ERROR.
                                            if (code == 0) {
                                                JSONObject datas = response.getJSONObject("data");
                                                if (datas.has("token")) {
                                                    mAccessToken = datas.getString("token");
                                                }
                                                // getString throws JSONException when either field
                                                // is missing, which the catch below turns into a
                                                // JSON_EXCEPTION failure.
                                                String userName = datas.getString("channelUserName");
                                                String userId = datas.getString("channelUserId");
                                                JuHeLoginData loginData = new JuHeLoginData();
                                                loginData.setAccessToken(mAccessToken);
                                                loginData.setCode(code);
                                                loginData.setUserId(userId);
                                                loginData.setUserName(userName);
                                                loginData.setMsg(msg);
                                                loginData.setChannelId(channelId);
                                                mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                            } else {
                                                // Posted to the UI thread so the toast is shown from
                                                // there, whatever thread delivers the server reply.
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
                                        // A transport failure is always reported as NETWORK_ERROR,
                                        // with the server code only in the log.
                                        Log.d("JuheSDKLogin failure", "==============" + msg + code + "    " + appId);
                                        mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                    }
                                });
                        break;
                    // A channel login status of 404 fails before any server call; statuses other
                    // than 1 and 404 produce no callback.
                    case 404:
                        //失败
                        mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, JUHE_RESULT.NETWORK_ERROR.msg);
                        break;
                    default:
                        break;
                }
            }
        });

        // Installed on every doLogin; it reads mLoginCallback when it fires, so it reports through
        // whichever callback the latest login stored.
        SPGameController.getInstance().setLogoutListener(new LogoutCallback() {
            @Override
            public void onResult() {
                mLoginCallback.onLogoutSuccess("success");
            }
        });
    }

    @Override
    public void logout() {
        SPGameController.getInstance().logout();
    }

    @Override
    public void switchAccount(Activity activity) {
    }

    @Override
    public void showUserCenter() {
    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {
    }

    /**
     * First asks the aggregation server for an order using mAccessToken, then passes the returned
     * order id and goods id to the channel payment call.
     */
    @Override
    public void pay(Context act, final PayInfo payInfo, final IFlashCallback payCallback) {
        int juheChannel = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannel, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    final int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject dataObj = response.getJSONObject("data");
                        // A missing juheOrderId or channelGoodsId throws, and the catch below
                        // reports it as JSON_EXCEPTION.
                        String juheOrderId = dataObj.getString("juheOrderId");
                        String channelGoodsId = dataObj.getString("channelGoodsId");

                        // Amount and product name come from the game's PayInfo, while the order id
                        // and goods id come from the server.
                        SPGameController.getInstance().pay(payInfo.getAmount(), juheOrderId, channelGoodsId, payInfo.getProductName(), new PayCallback() {

                            @Override
                            public void onResult(PayOrder order) {

                                int status = order.getStatus();
                                //支付回调
                                switch (status) {
                                    // Status 1 reports success, 404 forwards the channel's own
                                    // status and message, and 7 only logs, so payCallback gets no
                                    // result for it.
                                    case 1:
                                        //成功
                                        String msg = order.toString();
                                        Log.d("sipu 支付", order.getStatus() + "  " + msg);
                                        payCallback.onSuccess("pay success");
                                        break;
                                    case 404:
                                        //失败
                                        Log.d("sipu 支付", "STATUS: " + order.getStatus() + "MSG: " + order.getMsg());
                                        payCallback.onFailed(order.getStatus(), order.getMsg());
                                        break;
                                    case 7:
                                        //支付中
                                        Log.d("sipu支付", order.getStatus() + "  " + "支付中");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                    } else {
                        // A non-zero server code shows the server message as a toast and fails
                        // with NETWORK_ERROR carrying that message.
                        final String msg = response.getString("msg");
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
            public void onFailure(int code, String msg) {
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    @Override
    public void submitGameData(GameData gameData, int submitType) {
        LittleApiImp.submitGameData(submitType, mActivity, mAccessToken, gameData);

        // Maps CREATE to 1, LOGIN to 2 and LEVELUP to 3; any other submit type leaves 0.
        int dataType = 0;//1创建角色2用户登录3角色升级

        if (submitType == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            dataType = 1;
        } else if (submitType == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            dataType = 2;
        } else if (submitType == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            dataType = 3;
        }
        // Written with its full name because the imported GameData refers to the aggregation
        // class.
        com.sp.sdk.entity.GameData sipuGameData = new com.sp.sdk.entity.GameData();
        sipuGameData.setDataType(dataType);
        // Game money, party name, role change time and role type are fixed values here, not taken
        // from gameData.
        sipuGameData.setGamemoney("0");
        // Level and VIP are numbers in gameData but strings in the channel entity, so they are
        // converted by concatenation.
        sipuGameData.setLevel(gameData.getRoleLevel() + "");
        sipuGameData.setPartyName("斧头帮");
        sipuGameData.setRolechangeTime(1547105540L);
        sipuGameData.setRoleCTime(gameData.getRoleCreateTime());
        sipuGameData.setRoleId(gameData.getRoleId());
        sipuGameData.setRoleName(gameData.getRoleName());
        sipuGameData.setRoleType("战士");
        sipuGameData.setServerid(gameData.getServerId());
        sipuGameData.setServerName(gameData.getServerName());
        sipuGameData.setVip(gameData.getVipLevel() + "");

        SPGameController.getInstance().setGameData(sipuGameData, dataType);
    }

    @Override
    public void onStart(Activity activity) {
        SPGameController.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        SPGameController.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SPGameController.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SPGameController.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SPGameController.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SPGameController.getInstance().onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        SPGameController.getInstance().onBackPressed(activity);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        SPGameController.getInstance().onNewIntent(mActivity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SPGameController.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SPGameController.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }


    @Override
    public void getServerState(Activity activity, final IFlashCallback getServerCallback) {

    }


    @Override
    public void initSplashChannel(IFlashCallback initspCallback, Activity activity) {

    }

    @Override
    public void exitGame() {
        SPGameController.getInstance().exit(new ExitListener() {
            @Override
            public void onExit(int status, String msg) {
                if (status == 1) {
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
            }
        });
    }

    /**
     * Filled in by init from the activity's private preferences.
     */
    SharedPreferences sp;
    /**
     * Saved by init and passed to SPGameController.onCreate inside initSdk.
     */
    Bundle mSavedInstanceState;
}
