/*
 * Connects the game to the YSDK service for login, payment, role reporting and anti-addiction,
 * behind the aggregator's ISDKApi interface. init reads the isSandbox setting and shows a privacy
 * dialog on first launch, remembering acceptance in activity preferences. It then initialises
 * YSDK, attaches the listeners and builds the login UI config that loginWithUI passes to YSDK.
 * Each successful YSDK login goes through userLoginSuc, which sends the YSDK login record to the
 * aggregator server and stores the returned token in accessToken. pay and submitGameData send that
 * token to the server, and pay then starts a YSDK purchase using the zone and goods token URL the
 * server returns.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.login.IYsdkLoginCallback;
import com.tencent.ysdk.framework.login.IYsdkLoginController;
import com.tencent.ysdk.framework.login.YsdkLoginConfig;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKImp implements ISDKApi {
    private static final String TAG = "YSDKImp";
    private static YSDKImp imp = null;
    private Activity mActivity = null;
    /**
     * Aggregator session token. It stays empty until a juheLogin response carries a "token" field,
     * and createOrder and submitGameData receive whatever value it holds at call time.
     */
    private String accessToken = "";
    /**
     * Set only by login. The login UI callbacks, userLoginSuc and logout report through it, so
     * those paths need login to have run first.
     */
    private OnLoginCallback loginCallback = null;
    private IFlashCallback initCallback = null;
    /**
     * Copied into JuHeLoginData as the channel id on every successful aggregator login.
     */
    private int channelId = 10;
    private boolean isLogin = false;
    /**
     * Holds the callback of the most recent pay call. Every PayListener result and order failure
     * is reported through this field, not through the parameter captured by the inner classes.
     */
    private IFlashCallback iFlashPayCallback;
    /**
     * Built by initLoginConfig during init and stays null until then. loginWithUI hands it to YSDK
     * as is.
     */
    private YsdkLoginConfig ysdkLoginConfig;
    //QQ官方地址
    public static final String TEXT_SERVICE = "《服务协议》";
    public static final String URL_YYB_SERVICE = "https://rule.tencent.com/rule/preview/62049e9c-bd24-4a3c-93e4-9c227d790422";
    public static final String TEXT_PRIVACY = "《隐私协议》";
    public static final String URL_YYB_PRIVACY = "https://privacy.qq.com/document/preview/41461bd464274ce0b5e34181785f5c13";
    public static final String TEXT_CHILD_PROTECTION = "《儿童隐私保护声明》";
    public static final String URL_CHILD_PROTECTION = "https://privacy.qq.com/mb/policy/kids-privacypolicy";
    public static final String TEXT_COLLECTION = "《个人信息收集清单》";
    public static final String URL_PERSONAL_COLLECTION = "https://privacy.qq.com/document/preview/391d74934b4f447487bc4fffbc3e5e5e";
    public static final String TEXT_SHARED = "《第三方共享信息清单》";
    public static final String URL_THIRD_PARTY_SHARED = "https://privacy.qq.com/document/preview/e7e895203601428fadd149e0fae2e148";
    /**
     * Activity-scoped preferences obtained in init. The boolean key "ysdk" stays true until the
     * privacy dialog has been accepted.
     */
    SharedPreferences sp;
    /**
     * Raw configuration string read in init. init stops early when it is null; otherwise it is
     * copied unchanged into both the login and the payment extension JSON.
     */
    String isSandbox;

    @Override
    public void login(Activity activity, OnLoginCallback onLoginCallback) {

        this.loginCallback = onLoginCallback;
        // Overwrites the activity stored by init, so later toasts, order handling and the exit
        // dialog use the activity passed here.
        this.mActivity = activity;
        Log.d(TAG, "调用了showLoginView1");
        // loginWithUI relies on ysdkLoginConfig, which exists only after init has reached
        // initAndSetupCallback.
        loginWithUI();

    }

    /**
     * 初始化渠道
     *
     * @param iFlashCallback 初始化回调
     * @param activity       主Activity
     * @param savedInstance
     * @return void
     */
    @Override
    public void init(final Activity activity, final IFlashCallback iFlashCallback, Bundle savedInstance) {
        // The config read and the assignment to isSandbox happen inside the log call's argument.
        // Removing this log line would also remove the read that the null check below depends on.
        Log.d(TAG, isSandbox = JuHeToolUtils.getJuHeString("isSandbox"));
        // A missing setting fails init with INIT_ERROR before any field or YSDK state is touched,
        // so YSDK is never initialised on this path.
        if (isSandbox == null) {
            JuHeToolUtils.juHeToast(activity, "请配置渠道参数！");
            iFlashCallback.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            return;
        }
        this.mActivity = activity;
        this.initCallback = iFlashCallback;
        // getPreferences is keyed to the activity's class, so the acceptance flag belongs to this
        // activity, not the whole app.
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        /**
         * 隐私政策保存本地
         */
        boolean ysdkEnterState = sp.getBoolean("ysdk", true);
        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();
        // The debug flag picks DEBUG_SERVER_URL over SERVER_URL. For example, appId 1001 and
        // channel 10 give a path ending in privacyPolicy.html?appId=1001&channelId=10.
        String privacyUrl = ConfigManager.instance().getIsDebug() ? String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel) : String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        if (ysdkEnterState) {
            // Acceptance stores the flag and continues init. Refusal exits the game, and
            // initCallback then hears neither success nor failure.
            new JuheXieYiDialog(activity, privacyUrl, new JuheXieYiCallback() {
                @Override
                public void onSuccess(final String msg) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // commit writes synchronously, so the flag is on disk before YSDK
                            // initialises and the dialog is skipped on the next launch.
                            sp.edit().putBoolean("ysdk", false).commit();//保存
                            initAndSetupCallback();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JuHeToolUtils.juHeExitGame(activity);
                        }
                    });
                }
            }).show();
        } else {
            // After an earlier acceptance, init goes straight to YSDK setup without showing the
            // dialog.
            initAndSetupCallback();
        }
    }

    /**
     * Order matters: YSDKApi.init runs before the listeners are attached. initLoginConfig runs
     * before initCallback.onSuccess, so a login started from that callback has its config.
     */
    private void initAndSetupCallback() {
        YSDKApi.init();
        YSDKApi.setUserListener(userListener);
        YSDKApi.setBuglyListener(buglyListener);
        YSDKApi.setAntiAddictListener(antiAddictListener);
        YSDKApi.setAntiRegisterWindowCloseListener(antiRegisterWindowCloseListener);
        YSDKApi.setAntiAddictLogEnable(false);
        //加载登录配置
        initLoginConfig();
        initCallback.onSuccess("success");
        Log.d(TAG, "init success");
    }

    private void initLoginConfig() {
        Map map = new HashMap<String, String>();
        map.put(TEXT_SERVICE, URL_YYB_SERVICE);
        map.put(TEXT_PRIVACY, URL_YYB_PRIVACY);
        map.put(TEXT_CHILD_PROTECTION, URL_CHILD_PROTECTION);
        map.put(TEXT_COLLECTION, URL_PERSONAL_COLLECTION);
        map.put(TEXT_SHARED, URL_THIRD_PARTY_SHARED);

        // The orientation setting is a string. null or "0" selects landscape, and any other value,
        // such as "1", selects portrait.
        String juheScreen = JuHeToolUtils.getOrientation();
        if (juheScreen == null) {
            Log.d("YSDKImp", "游戏方向参数未配置");
        }
        // This initial value is always replaced by one of the two branches below.
        YsdkLoginConfig.YsdkLoginUiOrientation orientation = YsdkLoginConfig.YsdkLoginUiOrientation.LANDSCAPE; // default orientation
        if (juheScreen == null || juheScreen.equals("0")) {
            orientation = YsdkLoginConfig.YsdkLoginUiOrientation.LANDSCAPE;
        } else {
            orientation = YsdkLoginConfig.YsdkLoginUiOrientation.PORTRAIT;
        }
        ysdkLoginConfig = new YsdkLoginConfig.Builder()
                .configCouponViewShownInActivityClassName(mActivity.getClass().getName())
                .configYsdkAutoLogin(true) // 是否需要自动登录
                .configSkipYsdkAntiAddiction(false)// 跳过ysdk防沉迷登录界面
                .configYsdkAntiAddictionDialog(true)// 使用ysdk防沉迷弹框
                .configLoginPlatform(new ePlatform[]{ePlatform.QQ, ePlatform.WX})// 配置登录的平台
                .configShowCloseButton(false) // 是否显示关闭登录界面按钮
                .configShowLoginFailToast(true)//失败toast显示
                .configLoginUiOrientation(orientation)
                .create();
    }


    private void loginWithUI() {
        Logger.d(TAG, "loginWithUI");
        // The callback reports login outcomes to loginCallback. The two anti-addiction limit
        // events below are only logged.
        YSDKApi.loginWithUi(ysdkLoginConfig, mActivity, new IYsdkLoginCallback() {
            @Override
            public void onYsdkLoginSuccess(UserLoginRet loginRet, IYsdkLoginController ysdkLoginController) {
                Log.d(TAG, "loginWithUI onYsdkLoginSuccess: " + loginRet.toString());
                // userLoginSuc fetches the login record itself instead of using loginRet.
                // onGameLoginSuccess is then called once it returns, whatever outcome userLoginSuc
                // later reports to loginCallback.
                userLoginSuc();
                ysdkLoginController.onGameLoginSuccess();

            }

            @Override
            public boolean onYsdkLoginFail(UserLoginRet loginRet) {
                //通过IYsdkLoginCallback接口回调登录失败.
                Log.d(TAG, "loginWithUI onYsdkLoginFail: " + loginRet.toString());
                // loginCallback is told here and on UI close; the anti-addiction limits below are
                // only logged.
                loginCallback.onLoginFailed(loginRet.flag, loginRet.msg);
                return false;
            }

            @Override
            public void onYsdkLoginKickOut(UserLoginRet loginRet) {
                //用户在另一台设备登录,之前的登录状态会被提下线.
                Logger.d(TAG, "onYsdkLoginKickOut:" + loginRet.toString());
                // A kick-out ends the YSDK session and reports a logout to the game with an empty
                // message.
                YSDKApi.logout();
                loginCallback.onLogoutSuccess("");
            }

            @Override
            public void onYsdkLoginUiClose(UserLoginRet loginRet) {
                //用户在未登录成功之前手动关闭登录界面.
                Logger.d(TAG, "onLoginUiClose " + loginRet.toString());
                // Closing the login UI before success is reported as a login failure, carrying
                // YSDK's own flag and message.
                loginCallback.onLoginFailed(loginRet.flag, loginRet.msg);
            }

            @Override
            public void onAntiAddictionLoginLimit(AntiAddictRet antiAddictRet) {
                //未成年玩家登录被防沉迷系统限制.
                Logger.d(TAG, "onAntiAddictionLoginLimit " + antiAddictRet.toString());
            }

            @Override
            public void onAntiAddictionTimeLimit(AntiAddictRet antiAddictRet) {
                Logger.d(TAG, "onAntiAddictionTimeLimit " + antiAddictRet.toString());
            }
        });
    }


    @Override
    public void initSplashChannel(IFlashCallback iFlashCallback, Activity activity) {

    }

    @Override
    public void logout() {
        // YSDK is logged out even if login was never called. Only the game callback is guarded
        // against being unset.
        YSDKApi.logout();
        Log.d(TAG, "调用了注销登出");
        if (loginCallback != null) {
            loginCallback.onLogoutSuccess("");
        }
    }


    @Override
    public void showUserCenter() {

    }

    /**
     * 启动时获取当前的服务器状态，如果方案支持可以不使用
     *
     * @param activity
     * @param iFlashCallback
     * @return void
     */
    @Override
    public void getServerState(Activity activity, final IFlashCallback iFlashCallback) {
    }

    /**
     * 实现渠道的支付方式
     *
     * @param context
     * @param payInfo        商品信息
     * @param iFlashCallback
     * @return void
     */
    @Override
    public void pay(final Context context, final PayInfo payInfo, final IFlashCallback iFlashCallback) {
        iFlashPayCallback = iFlashCallback;
        int appId = ConfigManager.instance().getAppId();
        int juheChannel = ConfigManager.instance().getJuheChannel();

        // getLoginRecord fills ret with the current YSDK session. Unlike login, the openkey here
        // is the pay token, not the access token.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        Log.d("YSDKImp", "pay UserLoginRet = " + ret.toString());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", ret.open_id);
            jsonObject.put("openkey", ret.getPayToken());
            jsonObject.put("pf", ret.pf);
            jsonObject.put("pfkey", ret.pf_key);
            jsonObject.put("isSandbox", isSandbox);
            // The extension string is kept in a field and sent with the order request as the
            // channel-specific payment data.
            extensionPay = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // accessToken is the aggregator token from the last successful userLoginSuc, or the empty
        // string if none has succeeded.
        LittleApiImp.createOrder(accessToken, payInfo, appId, juheChannel, extensionPay, new WebAPICallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    int code = response.getInt("code");
                    // Code 0 means the server created the order. Any other code shows the server's
                    // message as a toast and fails the purchase with that same code.
                    if (code == 0) {
                        iFlashPayCallback = iFlashCallback;
                        JSONObject data = response.getJSONObject("data");
                        // The value is discarded, but getString throws when juheOrderId is
                        // missing. The catch below then reports the failure, and no purchase
                        // starts.
                        data.getString("juheOrderId");
                        // "extension" is a JSON string nested inside data. It must hold zoneId and
                        // goodsTokenUrl, or the catch below ends the purchase as a failure.
                        JSONObject jsonExtension = new JSONObject(data.getString("extension"));
                        final String zoneID = jsonExtension.getString("zoneId");//zoneId
                        final String goodstokenurl = jsonExtension.getString("goodsTokenUrl");
                        // The purchase icon is looked up by drawable name. If it is missing, the
                        // lookup yields id 0, the bitmap is null, and the resulting exception is
                        // caught below and reported as JSON_EXCEPTION.
                        Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), mActivity.getResources().getIdentifier("juheysdkmoney", "drawable", mActivity.getPackageName()));
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect on the bytes
                        // produced.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        YSDKApi.buyGoods(zoneID, goodstokenurl, baos.toByteArray(), "", new PayListener() {
                            @Override
                            public void OnPayNotify(PayRet payRet) {
                                Log.d(TAG, "OnPayNotify=" + payRet.toString());
                                // With ret 0, payState decides the outcome: 0 reports success,
                                // while -1, 1 and 2 fail with that state as the code. Any other
                                // state value calls neither method.
                                if (payRet.ret == 0) {

                                    switch (payRet.payState) {
                                        case 0:
                                            iFlashPayCallback.onSuccess("success");
                                            break;
                                        case -1:
                                            iFlashPayCallback.onFailed(-1, payRet.msg);
                                            break;
                                        case 1:
                                            iFlashPayCallback.onFailed(1, payRet.msg);
                                            break;
                                        case 2:
                                            iFlashPayCallback.onFailed(2, payRet.msg);
                                            break;

                                    }
                                } else {

                                    // With ret non-zero, the flag is mapped: 3100 and 4001 both
                                    // become 4001, 4002 stays 4002, and everything else becomes
                                    // -1. For example, flag 3100 gives onFailed(4001, msg).
                                    switch (payRet.flag) {
                                        case 3100:
                                        case 4001:
                                            iFlashPayCallback.onFailed(4001, payRet.msg);
                                            break;
                                        case 4002:
                                            iFlashPayCallback.onFailed(4002, payRet.msg);
                                            break;
                                        default:
                                            iFlashPayCallback.onFailed(-1, payRet.msg);
                                    }
                                }
                            }
                        });

                    } else {
                        final String msg = response.getString("msg");
                        // The toast is posted through runOnUiThread, so it is shown on the main
                        // thread whichever thread delivers the server response.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        iFlashPayCallback.onFailed(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iFlashPayCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The transport error code is dropped; the game always receives NETWORK_ERROR with
                // the transport message.
                iFlashPayCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    /**
     * Holds the payment extension JSON from the latest pay call.
     */
    String extensionPay;

    /**
     * 上报游戏角色数据
     *
     * @param gameData
     * @return void
     */
    @Override
    public void submitGameData(GameData gameData, int type) {
        // The aggregator report receives the type. The YSDK report below is sent on every call,
        // whatever the type.
        LittleApiImp.submitGameData(type, mActivity, accessToken, gameData);

        String roleId = gameData.getRoleId();
        String roleName = gameData.getRoleName();
        int roleLevel = gameData.getRoleLevel();

        // Only server, role name, id and level come from gameData; the two long arguments are
        // fixed at 0 and the last argument is null.
        YSDKApi.reportGameRoleInfo(gameData.getServerId(), gameData.getServerName(), roleId, roleName, 0L, roleLevel, 0L, null);
    }


    /**
     * 退出游戏方法、如果方案支持可以不使用
     *
     * @param
     * @return void
     */
    @Override
    public void exitGame() {
        // Only the confirm button exits the game; the cancel button just dismisses the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle("你确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        JuHeToolUtils.juHeExitGame(mActivity);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * 在Activity的onPause方法中调用
     *
     * @param activity
     * @return void
     */
    @Override
    public void onPause(Activity activity) {

    }

    /**
     * 在Activity的onResume方法中调用
     *
     * @param activity
     * @return void
     */
    @Override
    public void onResume(Activity activity) {

    }

    /**
     * 在Activity的onDestroy方法中调用
     *
     * @param activity
     * @return void
     */
    @Override
    public void onDestroy(Activity activity) {
        // Ends the anti-addiction session that userLoginSuc starts after a login.
        YSDKApi.setAntiAddictGameEnd();
    }

    /**
     * 在Activity的onNewIntent方法中调用
     *
     * @param
     * @return void
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 在Activity的onActivityResult方法中调用
     *
     * @param
     * @return void
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("ysdk", "onActivityResult: ");
        // Forwards every activity result to YSDK without filtering by request code.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在Activity的onRequestPermissionsResult方法中调用
     *
     * @param
     * @return void
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 在Activity的onRestart方法中调用
     *
     * @param
     * @return void
     */
    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * 在Activity的onBackPressed方法中调用
     *
     * @param
     * @return void
     */
    @Override
    public void onBackPressed(Activity activity) {

    }

    /**
     * 在Activity的onStart方法中调用
     *
     * @param
     * @return void
     */
    @Override
    public void onStart(Activity activity) {

    }

    /**
     * 在Activity的onStop方法中调用
     *
     * @param
     * @return void
     */
    @Override
    public void onStop(Activity activity) {

    }

    /**
     * 联系渠道
     *
     * @param
     * @return void
     */
    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    /**
     * 切换账号
     *
     * @param
     * @return void
     */
    @Override
    public void switchAccount(Activity activity) {

    }

    /**
     * QQ登录成功的回调处理
     *
     * @param
     * @return void
     */

    UserListener userListener = new UserListener() {
        @Override
        public void OnLoginNotify(UserLoginRet userLoginRet) {
            Log.d(TAG, "OnLoginNotify=" + userLoginRet.toString());
            // Only flag 0 continues the login through userLoginSuc. Every other flag is logged,
            // and loginCallback is not notified from this listener.
            switch (userLoginRet.flag) {
                case 0:
                    //拉起QQ 或微信登录完成回调
                    userLoginSuc();
                    break;
                case 3100:
                    Log.d(TAG, "OnLoginNotify:您尚未登录或者之前的登录已过期，请重试");
                    break;
                case 3101:
                    Log.d(TAG, "OnLoginNotify:您的账号没有进行实名认证，请实名认证后重试");
                    break;
                case 1001:
                    Log.d(TAG, "OnLoginNotify: 用户取消授权，请重试");
                    break;
                case 1002:
                    Log.d(TAG, "OnLoginNotify:QQ登录失败，请重试");
                    break;
                case 1003:
                    Log.d(TAG, "OnLoginNotify:QQ登录异常，请重试");
                    break;
                case 1004:
                    Log.d(TAG, "OnLoginNotify:手机未安装手Q，请安装后重试");
                    break;
                case 1005:
                    Log.d(TAG, "OnLoginNotify:手机手Q版本太低，请升级后重试");
                    break;
                case 2000:
                    Log.d(TAG, "OnLoginNotify:手机未安装微信，请安装后重试");
                    break;
                case 2001:
                    Log.d(TAG, "OnLoginNotify:手机微信版本太低，请升级后重试");
                    break;
                case 2002:
                    Log.d(TAG, "OnLoginNotify:用户取消授权，请重试");
                    break;
                case 2003:
                    Log.d(TAG, "OnLoginNotify:用户拒绝了授权，请重试");
                    break;
                case 2004:
                    Log.d(TAG, "OnLoginNotify:微信登录失败，请重试");
                    break;
                case 3103:
                    Log.d(TAG, "OnLoginNotify:Q您的账号没有进行实名认证，请完成实名认证后重试");
                    break;
                case 3104:
                    Log.d(TAG, "OnLoginNotify:Q免登录校验失败，请重启重试");
                    break;
                case 3105:
                    Log.d(TAG, "OnLoginNotify:您已退出登录，请重新登录");
                    break;
                case 9000:
                    Log.d(TAG, "OnLoginNotify:手机登录失败，请重试");
                    break;
                case 9001:
                    Log.d(TAG, "OnLoginNotify:用户取消授权，请重试");
                    break;
                default:
                    Log.d(TAG, "OnLoginNotify:QQ登录失败，请重试");
                    break;
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
            Log.d(TAG, "OnWakeupNotify = " + "flag:" + wakeupRet.flag + ",msg:" + wakeupRet.msg + ",platform:" + wakeupRet.platform + ",errorCode:" + wakeupRet.errorCode);

            // Every wakeup flag is only logged; none changes login state or calls the game.
            if (3302 == wakeupRet.flag) {
                // 3302 不做处理
            } else if (wakeupRet.flag == 3303) {
                Log.d(TAG, "diff account");
            } else if (wakeupRet.flag == 3301) {
                Log.d(TAG, "need login");
            } else {
                Log.d(TAG, "logout");
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet userRelationRet) {
            Log.d(TAG, "OnRelationNotify" + userRelationRet.toString());
        }
    };


    /**
     * Adds no extra data to crash reports: an empty byte array and a null message.
     */
    BuglyListener buglyListener = new BuglyListener() {
        @Override
        public byte[] OnCrashExtDataNotify() {
            return new byte[0];
        }

        @Override
        public String OnCrashExtMessageNotify() {
            return null;
        }
    };


    /**
     * Anti-addiction notifications from this listener are ignored.
     */
    AntiAddictListener antiAddictListener = new AntiAddictListener() {
        @Override
        public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {

        }

        @Override
        public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {

        }

    };

    /**
     * The anti-addiction registration window close event is ignored.
     */
    AntiRegisterWindowCloseListener antiRegisterWindowCloseListener = new AntiRegisterWindowCloseListener() {
        @Override
        public void onWindowClose() {

        }


    };


    public void userLoginSuc() {

        // Reads the current YSDK login record instead of relying on a passed-in result, so both
        // login paths can share this method.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        Log.d(TAG, "登录成功userLoginSuc= " + ret.toString());

        int platform = ret.platform;
        final String openId = ret.open_id;
        // This local shadows the field. It holds the YSDK access token sent as "openkey"; the
        // field is updated only from the server's "token".
        final String accessToken = ret.getAccessToken();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openid", openId);
            jsonObject.put("openkey", accessToken);
            // accountType carries the numeric platform from the login record as received.
            jsonObject.put("accountType", platform);
            jsonObject.put("isSandbox", isSandbox);
            String extension = jsonObject.toString();
            final int appId = ConfigManager.instance().getAppId();
            int juheChannel = ConfigManager.instance().getJuheChannel();
            LittleApiImp.juheLogin(appId, juheChannel, extension, null, null, new WebAPICallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        int code = response.getInt("code");
                        final String msg = response.getString("msg");
                        Log.d("JuheSdkImp", msg);
                        if (code == 0) {
                            final JSONObject data = response.getJSONObject("data");
                            // The token is optional. When it is absent, the field keeps its
                            // earlier value, which is empty on a first login.
                            if (data.has("token")) {
                                YSDKImp.this.accessToken = data.getString("token");
                            }
                            // channelUserName and channelUserId are required. If either is
                            // missing, a JSONException is thrown and the game gets a
                            // JSON_EXCEPTION failure.
                            String channelUserName = data.getString("channelUserName");
                            String channelUserId = data.getString("channelUserId");
                            JuHeLoginData juHeLoginData = new JuHeLoginData();
                            juHeLoginData.setAccessToken(YSDKImp.this.accessToken);
                            juHeLoginData.setCode(code);
                            juHeLoginData.setUserId(channelUserId);
                            juHeLoginData.setUserName(channelUserName);
                            juHeLoginData.setMsg(msg);
                            juHeLoginData.setChannelId(channelId);
                            // The login data object is serialised with fastjson and passed to the
                            // game as a JSON string.
                            loginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                        } else {
                            Log.d("JuheSDKLogin", "==============" + msg + "    " + appId);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeToast(mActivity, msg);
                                }
                            });
                            // A non-zero server code is shown as a toast and reported as
                            // SERVER_ERROR; the server's own code is logged but not passed on.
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
                    loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            // Reached only if building the extension JSON fails, in which case no server request
            // is made.
            loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
        }
        // 登录成功，开启YSDK防沉迷
        if (ret.getLoginType() != 2) {
            YSDKApi.setAntiAddictGameStart();
        }
    }

}
