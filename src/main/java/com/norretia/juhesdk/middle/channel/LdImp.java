/*
 * Connects the ISDKApi contract to the LdSdkManger channel SDK. init shows a privacy agreement
 * dialog on first run, asks LdSdkManger for user consent and then initializes it. login opens the
 * channel login view and trades the returned uid and sign for a backend access token through
 * LittleApiImp.juheLogin. pay creates a backend order with that token and passes it to the channel
 * charge view. init sets mActivity and mInitCallback, and login, pay, exitGame and the lifecycle
 * hooks read mActivity, so init must run first; login fills mAccessToken and mUid, which pay and
 * submitGameData then use.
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
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class LdImp implements ISDKApi {
    private static final String TAG = "LdImp";
    private Activity mActivity;
    private IFlashCallback mInitCallback;
    /**
     * Keeps its initial value until a backend login response carries a "token" field. pay and
     * submitGameData send whatever value it holds at the time.
     */
    private String mAccessToken = "";
    private SharedPreferences sp;
    /**
     * Copied into each JuHeLoginData built on a successful backend login.
     */
    private int channelId = 24;
    private OnLoginCallback mLoginCallback;
    private GameData gameData;
    /**
     * Null until the channel reports loginSuccess. submitGameData copies it into LdGameInfo.uid,
     * so a role submitted before login carries a null uid.
     */
    private String mUid = null;

    @Override
    public void login(final Activity activity, final OnLoginCallback loginCallback) {
        // Stored so logout() and the logout and account-cancellation callbacks can reach it. The
        // success path below uses the loginCallback parameter directly, which is the same object.
        mLoginCallback = loginCallback;
        // The view is shown on the mActivity saved by init, not on the activity argument, so init
        // must have run.
        LdSdkManger.getInstance().showLoginView(mActivity, new LoginCallBack() {
            @Override
            public void loginSuccess(String uid, String timestamp, String sign) {
                Log.d(TAG, "loginSuccess: ," + uid + "," + timestamp);
                // 登录成功后需要将用户token上传给服务端
                mUid = uid;
                // The channel sign is sent as "userToken" and the uid as "userUid", inside one
                // JSON string that juheLogin forwards to the backend.
                JSONObject ldUserInfo = new JSONObject();

                try {
                    ldUserInfo.put("userToken", sign);
                    ldUserInfo.put("userUid", mUid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 调登录接口
                LittleApiImp.juheLogin(ConfigManager.instance().getAppId(), ConfigManager.instance().getJuheChannel(), ldUserInfo.toString(), null, null, new WebAPICallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // Only code 0 counts as success. Any other code is toasted and
                            // reported as SERVER_ERROR. A missing "code" or "msg" throws
                            // JSONException and ends in the JSON_EXCEPTION branch.
                            int code = result.getInt("code");
                            final String msg = result.getString("msg");
                            Log.v("JuheSdkImp", msg);
                            if (code == 0) {
                                JSONObject data = result.getJSONObject("data");
                                // The token is optional: if it is absent, the previous
                                // mAccessToken is kept. channelUserName and channelUserId are
                                // required, and getString throws if either is missing.
                                if (data.has("token")) {
                                    mAccessToken = data.getString("token");
                                }
                                String channelUserName = data.getString("channelUserName");
                                String channelUserId = data.getString("channelUserId");
                                JuHeLoginData juHeLoginData = new JuHeLoginData();
                                juHeLoginData.setAccessToken(mAccessToken);
                                juHeLoginData.setCode(code);
                                juHeLoginData.setUserId(channelUserId);
                                juHeLoginData.setUserName(channelUserName);
                                juHeLoginData.setMsg(msg);
                                juHeLoginData.setChannelId(channelId);
                                // fastjson turns the login data into a JSON string, so the caller
                                // receives text rather than the object.
                                loginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                            } else {
                                // Posted to the UI thread so the toast runs on the main thread
                                // whichever thread delivers the response.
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
                        // The transport failure code is dropped; the caller always sees
                        // NETWORK_ERROR with the transport message.
                        loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                });
            }

            @Override
            public void loginFail(String msg) {
                Log.d(TAG, "loginFail:登录失败 " + msg);
                // Passes -1 directly rather than a JUHE_RESULT code.
                loginCallback.onLoginFailed(-1, msg);

            }

            @Override
            public void loginLogout() {
                Log.d(TAG, "loginLogout:退出登录 ");
                // 注销登录，执行注销回调函数
                mLoginCallback.onLogoutSuccess("success");
            }

            // Account cancellation is reported to the game exactly like a normal logout.
            @Override
            public void accountCancellation() {
                Log.d(TAG, "accountCancellation: 注销账号");
                mLoginCallback.onLogoutSuccess("success");
            }

            @Override
            public void exitGame() {
                // Exits straight away, without the confirmation dialog that exitGame() shows.
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });
    }

    @Override
    public void logout() {
        // Only notifies the game; no LdSdkManger call is made. The null check covers a logout
        // requested before any login.
        Log.d(TAG, "调用了logout");
        // 注销登录，执行注销回调函数
        if (mLoginCallback != null) {
            mLoginCallback.onLogoutSuccess("success");
        }
    }

    @Override
    public void init(Activity activity, IFlashCallback initCallback, Bundle bundle) {
        mActivity = activity;
        mInitCallback = initCallback;
        // The preferences are scoped to this activity. The "ldsdk" flag defaults to true, so the
        // dialog appears on first launch or after app data is cleared.
        sp = mActivity.getPreferences(Context.MODE_PRIVATE);
        boolean isFirstInit = sp.getBoolean("ldsdk", true);
        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        String agreement;
        // The debug flag picks the base URL. For example, appId 1001 and channel 7 give
        // "...juhe/api/html/privacyPolicy.html?appId=1001&channelId=7".
        if (ConfigManager.instance().getIsDebug()) {
            agreement = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        } else {
            agreement = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        }


        // The flag is cleared only when the user accepts. Declining exits the game, and the dialog
        // appears again on the next launch.
        if (isFirstInit) {
            new JuheXieYiDialog(activity, agreement, new JuheXieYiCallback() {
                @Override
                public void onSuccess(String msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // commit() writes the flag synchronously before ldInit, so acceptance
                            // is stored even if channel init fails afterwards.
                            sp.edit().putBoolean("ldsdk", false).commit();
                            ldInit();
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On refusal the game exits and mInitCallback is never called.
                            JuHeToolUtils.juHeExitGame(mActivity);
                        }
                    });
                }
            }).show();
        } else {
            ldInit();
        }
    }

    private void ldInit() {
        // The key is looked up by name as string resource "LD_APPKEY" in the app package. If that
        // resource is absent, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        String appKey = mActivity.getResources().getString(mActivity.getResources().getIdentifier("LD_APPKEY", "string", mActivity.getPackageName()));
        // The consent check comes before SDK init. If the user refuses, the game exits and
        // mInitCallback receives neither success nor failure.
        LdSdkManger.getInstance().checkUserEmpower(mActivity, "第三方信息共享清单网页链接", new UserEmpowerCallback() {
            @Override
            public void callback(boolean success) {
                if (success) {
                    LdSdkManger.getInstance().init(mActivity, appKey, new InitCallBack() {
                        @Override
                        public void onSuccess() {
                            mInitCallback.onSuccess("success");
                        }

                        @Override
                        public void onFail(String code) {
                            Log.d(TAG, " init onFail: " + code);
                            // The channel's failure code goes only to the log; the caller gets the
                            // generic LD_ERROR pair.
                            mInitCallback.onFailed(JUHE_RESULT.LD_ERROR.code, JUHE_RESULT.LD_ERROR.msg);
                        }
                    });
                } else {
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
            }
        });

    }

    @Override
    public void pay(Context activity, PayInfo pay, final IFlashCallback payCallback) {
        int juheChannel = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();

        // The amount is converted to the smallest currency unit, and intValue drops any remaining
        // fraction. For example, 6.5 becomes 650, and 12.345 becomes 1234.5 and then 1234.
        BigDecimal yuan = new BigDecimal(pay.getAmount());
        String amount = yuan.multiply(new BigDecimal(100)).intValue() + "";

        // The product name fills both the description and the name sent to the channel.
        final String productDesc = pay.getProductName();
        final String productName = pay.getProductName();
        String level = String.valueOf(pay.getRoleLevel());
        final String roleId = pay.getRoleId();
        final String roleName = pay.getRoleName();
        final String serverId = pay.getServerId();
        final String serverName = pay.getServerName();
        // The order is created with the token obtained at login, so pay is expected to follow a
        // successful login.
        LittleApiImp.createOrder(mAccessToken, pay, appId, juheChannel, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int code = result.getInt("code");
                    if (code == 0) {
                        JSONObject data = result.getJSONObject("data");
                        // The backend order id becomes the channel order id, and channelGoodsId
                        // maps the item to the product configured in the channel. A missing field
                        // throws and ends in the catch below.
                        String juheOrderId = data.getString("juheOrderId");
                        String productId = data.getString("channelGoodsId");

                        LdPayInfo ldPayInfo = new LdPayInfo();
                        ldPayInfo.orderId = juheOrderId;//订单号
                        ldPayInfo.amount = amount;//支付金额 单位分
                        ldPayInfo.productId = productId;//渠道后台配置的产品id
                        ldPayInfo.productDesc = productDesc;//商品描述
                        ldPayInfo.productName = productName;//商品名称
                        ldPayInfo.roleId = roleId;//角色id
                        ldPayInfo.roleName = roleName;//角色名称
                        ldPayInfo.serverId = serverId;//服务器id
                        ldPayInfo.serverName = serverName;//服务器名称

                        LdSdkManger.getInstance().showChargeView(mActivity, ldPayInfo, new PayCallback() {
                            // The uid, order id and message from the channel are ignored; the game
                            // only receives "success".
                            @Override
                            public void paySuccess(String uid, String orderId, String msg) {
                                // 支付成功
                                payCallback.onSuccess("success");
                            }

                            @Override
                            public void payFail(String msg) {
                                // 支付失败
                                payCallback.onFailed(JUHE_RESULT.LD_ERROR.code, JUHE_RESULT.LD_ERROR.msg + ":" + msg);
                            }

                            @Override
                            public void payCancel() {
                                // 取消支付
                                payCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
                            }
                        });
                    } else {
                        // A non-zero code is toasted and reported as NETWORK_ERROR with the server
                        // message, while login reports the same case as SERVER_ERROR.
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
                    // The catch covers every Exception, so runtime errors from building LdPayInfo
                    // or opening the charge view are also reported as JSON_EXCEPTION.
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
    public void submitGameData(GameData gameData, int type) {
        // The latest role data is kept in a field. The backend report on the next line runs for
        // every submit type.
        this.gameData = gameData;
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, gameData);
        LdGameInfo gameInfo = new LdGameInfo();
        gameInfo.uid = mUid;//用户id
        gameInfo.serverId = gameData.getServerId();//服务ID
        gameInfo.serverName = gameData.getServerName();//服务名
        gameInfo.roleId = gameData.getRoleId();//游戏角色ID
        gameInfo.roleName = gameData.getRoleName();//游戏角色名
        // The role level is turned into a string by concatenation, for example 35 becomes "35".
        // vipLevel is passed unchanged.
        gameInfo.level = gameData.getRoleLevel() + "";//游戏角色等级
        gameInfo.vipLevel = gameData.getVipLevel();//游戏角色vip等级

        // Only the LOGIN type reaches the channel, through enterGame. CREATE, LEVELUP and any
        // other type are reported to the backend only.
        if (type == Constants.SUBMIT_TYPE.CREATE.getValue()) {
            // 创建角色
        } else if (type == Constants.SUBMIT_TYPE.LOGIN.getValue()) {
            // 登录角色
            LdSdkManger.getInstance().enterGame(mActivity, gameInfo, new EntryCallback() {
                @Override
                public void callback(int errno, String msg) {
                    // The channel result is only logged; errors never reach the game.
                    Log.d(TAG, "登录角色, code(" + errno + ") desc:" + msg);
                }
            });
        } else if (type == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {
            // 角色升级
        }
    }

    @Override
    public void exitGame() {
        // Only finish code 0 exits the game; any other code leaves it running.
        LdSdkManger.getInstance().showExitView(mActivity, new ExitCallBack() {
            public void onFinish(int code, String desc) {
                if (code == 0) {
                    /**退出游戏,在这里执行游戏退出操作**/
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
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
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(Activity activity) {
        // Hides the channel floating view while the game is paused; onResume shows it again. Both
        // use the mActivity saved by init, not the argument.
        LdSdkManger.getInstance().hideFlowView(mActivity);
    }

    @Override
    public void onResume(Activity activity) {
        LdSdkManger.getInstance().showFloatView(mActivity);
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
    public void onDestroy(Activity activity) {
        // The channel SDK is released first. System.exit(0) then ends the whole process, so any
        // caller code placed after onDestroy never runs.
        LdSdkManger.getInstance().DoRelease(mActivity);
        System.exit(0);
    }
}
