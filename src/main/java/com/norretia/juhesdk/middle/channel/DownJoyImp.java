/*
 * Connects the game's generic SDK interface to the Downjoy channel client. On first run, init
 * shows a privacy-policy dialog, then creates or reuses the Downjoy client. Login opens Downjoy's
 * login dialog and trades its umid and token with the aggregation server for a game access token.
 * Pay creates an order on that server and passes the returned order fields into Downjoy's payment
 * dialog. State shared across calls lives in fields: the client, the current activity, the
 * callbacks, the server token and the channel LoginInfo. Lifecycle events are forwarded to the
 * client while it exists.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;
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

/**
 * Login, logout, submitGameData and exitGame use the downjoy field set by initSdk. Login checks it
 * for null, while logout, submitGameData and exitGame call it directly, so all of them expect init
 * to have completed first.
 */
public class DownJoyImp implements ISDKApi {
    private final static String TAG = "DownJoyImp";
    private Downjoy downjoy;
    OnLoginCallback mLoginCallback;
    /**
     * Token issued by the aggregation server in the juheLogin reply. It is empty until a login
     * reply carries one, and pay and submitGameData send whatever value it holds at call time.
     */
    private String mAccessToken = "";
    /**
     * Assigned only on a status-2000 login; pay opens the Downjoy payment dialog only when this is
     * non-null.
     */
    private LoginInfo mLoginInfo;  //当玩家登录后可以获取用户的登录信息
    /**
     * Last activity passed to init or login; dialogs, toasts, exit and onNewIntent all use this
     * one rather than their own parameters.
     */
    private Activity mActivity;
    /**
     * Preferences of the init activity, holding the "downjoy_xieyi" flag that decides whether the
     * privacy dialog is shown.
     */
    SharedPreferences sp;
    /**
     * No-op; nothing is released here, cleanup happens in onDestroy.
     */
    @Override
    public void finish() {
    }
    /**
     * Channel id copied into every JuHeLoginData handed to the game on login success.
     */
    private int channelId = 42;
    /*****游戏必须重写登出回调***/
    private LogoutListener mLogoutListener = new LogoutListener() {
        public void onLogoutSuccess() {
            Log.d(TAG, "注销成功回调onLogoutSuccess: ");
            mLoginCallback.onLogoutSuccess("success");
        }
        // A logout error is only logged; the game is not told, so it keeps its logged-in state.
        public void onLogoutError(String error) {
            Log.d(TAG, "注销失败回调 onLogoutError: "+error);
        }
    };

    @Override
    public void login(final Activity activity, OnLoginCallback callback) {
        Log.d(TAG, "begin login");
        mActivity = activity;
        mLoginCallback=callback;
        // The callback is stored before posting, so doLogin can reach it; the dialog itself is
        // opened through runOnUiThread so it is built on the main thread whatever thread called
        // login.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }
    private void doLogin() {
        // Until initSdk has set the client, login ends here and neither login callback reaches the
        // game.
        if (downjoy == null) {
            Log.d(TAG, "doLogin: downjoy获取不到");
            return;
        }
        downjoy.openLoginDialog(mActivity, new CallbackListener<LoginInfo>() {
            @Override
            public void callback(int status, LoginInfo loginInfo) {
                // Status 2000 is success, 2001 is failure and 2002 is cancel; failure and cancel
                // reach the game as a login failure.
                if (status == 2000 && loginInfo != null) {
                    //用户登录成功回调，在这里onSuccess拿到用户的loginInfo信息
                    mLoginInfo=loginInfo;
                    String umid=loginInfo.getUmid();
                    String token=loginInfo.getToken();
                    Log.d(TAG, "登录成功回调-> umid="+umid);
                    // Packs the channel umid and token into a JSON string and sends it, with the
                    // configured appId and juhe channel, to juheLogin for the server-side check.
                    try {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("umid", umid);
                            data.put("token", token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final int appId = ConfigManager.instance().getAppId();
                        final int juheChannel = ConfigManager.instance().getJuheChannel();
                        LittleApiImp.juheLogin(appId, juheChannel,data.toString() , null, null, new WebAPICallback() {
                            @Override
                            public void onSuccess(JSONObject res) {
                                Log.v(TAG, "juheLogin response received");
                                try {
                                    // Code 0 means the server accepted the channel session; any
                                    // other code is shown as a toast and reported as SERVER_ERROR
                                    // with the server's msg.
                                    int code = res.getInt("code");
                                    String msg = res.getString("msg");
                                    Log.v(TAG, msg);
                                    if (code == 0) {
                                        JSONObject dataObj = res.getJSONObject("data");
                                        // The token is optional. When it is absent, mAccessToken
                                        // keeps its earlier value, which is "" on a first login.
                                        // channelUserName and channelUserId are required: a
                                        // missing key throws JSONException and the login fails as
                                        // JSON_EXCEPTION.
                                        if (dataObj.has("token")) {
                                            mAccessToken = dataObj.getString("token");
                                        }

                                        String nickname = dataObj.getString("channelUserName");
                                        String userId = dataObj.getString("channelUserId");
                                        JuHeLoginData loginData = new JuHeLoginData();
                                        loginData.setAccessToken(mAccessToken);
                                        loginData.setCode(code);
                                        loginData.setUserId(userId);
                                        loginData.setUserName(nickname);
                                        loginData.setMsg(msg);
                                        loginData.setChannelId(channelId);
                                        // The game receives the login data as a fastjson string of
                                        // JuHeLoginData.
                                        mLoginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                    } else {
                                        // Only the toast is posted to the main thread; the failure
                                        // callback below runs directly on the web callback's
                                        // thread.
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
                            public void onFailure(int code, String err) {
                                Log.d("JuheSDKLogin","=============="+err+code+"    "+appId);
                                // Transport failures reach the game as NETWORK_ERROR with the
                                // transport's message; the transport code is only logged.
                                mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, err);
                            }
                        });
                    } catch (Exception e) {
                        // Catches anything thrown while building or sending the request, so a
                        // login never ends without a callback once juheLogin could not be started.
                        e.printStackTrace();
                        mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }
                } else if (status == 2001 && loginInfo != null) {
//                    用户登录失败回调，比如网络错误或是用户名密码有误，可以在这里处理失败的逻辑，sdk最后一个参数error, 只是错误信息，可以打印log帮助排查错误，对回调方式无影响。
                        Log.d(TAG, "登录失败回调->"+loginInfo.getMsg());
                    // The failure text comes from loginInfo.getMsg(). A status of 2001 with a null
                    // loginInfo matches no branch, and no callback is made.
                    mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, loginInfo.getMsg());
                } else if (status == 2002) {
                    //用户点击登录界面的返回按钮后会回调到这里
                    Log.d(TAG, "登录取消回调");
                    // Cancel is reported with the NETWORK_ERROR code and fixed text, so the game
                    // can only tell it apart from a failure by the message.
                    mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, "登录取消");
                }
            }
        });
    }
    /**
     * Kept in a field because it fires later, from the dialog path or from onInitComplete, after
     * init has returned.
     */
    IFlashCallback initCb;
    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {
        mActivity = activity;
        initCb = cb;
        Log.v(TAG, "初始化init开始");
        // getPreferences is private to this activity class, so the accepted flag is remembered per
        // activity, not app-wide.
        sp = mActivity.getPreferences(Context.MODE_PRIVATE);
        // Defaults to true, so the privacy dialog shows until the user accepts once. After that
        // the flag is stored as false, and later inits go straight to initSdk.
        boolean isXieyi =sp.getBoolean("downjoy_xieyi",true);
        final int appId = ConfigManager.instance().getAppId();
        final int juheChannel = ConfigManager.instance().getJuheChannel();

        String html_url = "";
        // The debug flag picks the server base. For example, appId 100 and juheChannel 7 give
        // "…juhe/api/html/privacyPolicy.html?appId=100&channelId=7".
        if (ConfigManager.instance().getIsDebug()) {
            html_url = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        } else {
            html_url = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, juheChannel);
        }
        final String url = html_url;

        if (isXieyi) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JuheXieYiDialog dialog = new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String message) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // commit writes the flag synchronously before initSdk starts,
                                    // so acceptance is recorded first.
                                    sp.edit().putBoolean("downjoy_xieyi",false).commit();
                                    initSdk();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String reason) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Declining the policy exits the game instead of initializing;
                                    // initCb is not called on this path.
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });

                        }
                    });
                    dialog.show();
                }
            });
        } else {
            initSdk();
        }
    }
    /**
     * Reads the four Downjoy credentials from the aggregation config by key name.
     */
    private void initSdk() {
        String merchantId = JuHeToolUtils.getJuHeString("DOWNJOY_MERCHANT_ID");
        String appId = JuHeToolUtils.getJuHeString("DOWNJOY_APP_ID");
        String appKey = JuHeToolUtils.getJuHeString("DOWNJOY_APP_KEY");
        String serverSeqNum = JuHeToolUtils.getJuHeString("DOWNJOY_SERVER_SEQ_NUM");
//      *根据游戏需求选择，在初始化时是否显示悬浮窗
        downjoy = Downjoy.getInstance();
        // With no existing instance, initDownjoy runs and initCb fires from onInitComplete. With
        // an existing instance, initCb fires at once. The icon, its location and the logout
        // listener are set on the client once it exists: at once, or in onInitComplete.
        if (downjoy == null){
            Log.e("ngsdkDemo", "initDownjoy");
            // 初始化download 并设置统计服务器上报 With serverSeqNum  日志上报与叠乐中心匹配
            Downjoy.initDownjoy( mActivity,merchantId, appId, serverSeqNum,appKey, new InitListener() {
                public void onInitComplete() { //初始化完成后会回调
                    // The field stays null until this assignment, so login and lifecycle calls
                    // made before completion are skipped by their null checks.
                    downjoy = Downjoy.getInstance();
                    initCb.onSuccess("init success");
                    downjoy.showDownjoyIconAfterLogined(true);
                    downjoy.setInitLocation(1);
                    downjoy.setLogoutListener(mLogoutListener);
                }
            });
        }else {
            initCb.onSuccess("init success");
            downjoy.showDownjoyIconAfterLogined(true);
            downjoy.setInitLocation(1);
            downjoy.setLogoutListener(mLogoutListener);
        }
    }

    @Override
    public void logout() {

        Log.v(TAG, "调用了logout");

        //退出登录时，需要调用退出的方法，业务流程自己设定
        downjoy.logout(mActivity);

    }

    /**
     * Payment-dialog results read this field when they fire, so they report to the callback of the
     * most recent pay call.
     */
    IFlashCallback mPayCb;

    @Override
    public void pay(Context context, final PayInfo payInfo, final IFlashCallback payCallback) {
        mPayCb = payCallback;
        int juheChannel = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        Log.d(TAG, payInfo.toString());

        // The order is created with the current mAccessToken, so it carries the token from the
        // last successful login, or "" before one.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannel, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                Log.d(TAG, res.toString());
                try {
                    int code = res.getInt("code");
                    if (code == 0) {
                        // data must hold juheOrderId, channelGoodsId and extension; extension is
                        // itself a JSON string, parsed again below for ext, money and cpSign.
                        JSONObject dataObj = res.getJSONObject("data");
                        String juheOrderId = dataObj.getString("juheOrderId");
                        String channelProductId = dataObj.getString("channelGoodsId");
                        String extension = dataObj.getString("extension");
                        JSONObject extensionJson = new JSONObject(extension);
                        String ext = extensionJson.getString("ext");
                        String price = extensionJson.getString("money");
                        //CP自定义参数校验信息
                        String cpSign = extensionJson.getString("cpSign");
                        String product_name = payInfo.getProductName();//只用于本地展示
                        //表示商户支付成功页面显示的产品购买的内容，必填项，建议不要只传单独的价格或充值x元宝等，而是要具体些，比如：猎妖3—66元宝或者价格还不错的XX装备，可让收款银行和相关渠道或用户直观地查看对应的订单详情。
                        String product_desc = payInfo.getProductName();//表明商户此次支付主要是做什么的
                        //角色信息,务必真实提交,未提交或提交错误影响发货以及官方回调地址;
                        String gRoleId = payInfo.getRoleId();//必填，游戏中该属性不能为空（请严格按照对接游戏的真实数据填写）
                        String gRoleName = payInfo.getRoleName();//必填，游戏中该属性不能为空（请严格按照对接游戏的真实数据填写）
                        // money arrives as text, for example "6.00" gives 6.0f. Any parse or JSON
                        // error here fails the pay as JSON_EXCEPTION.
                        float f_price = Float.parseFloat(price);
                        // Without a prior successful login, no dialog opens and neither mPayCb nor
                        // payCallback is called.
                        if (mLoginInfo != null) {
                            Log.d(TAG, "支付参数:"
                                    + " mActivity=" + mActivity + "\n"
                                    + " f_money=" + f_price + "\n"
                                    + " productId=" + channelProductId + "\n"
                                    + " body=" + product_desc + "\n"
                                    + " transNo=" + juheOrderId + "\n"
                                    + " ext=" + ext + "\n"
                                    + " zoneId=1\n"
                                    + " zoneName=001\n"
                                    + " roleId=" + gRoleId + "\n"
                                    + " roleName=" + gRoleName + "\n"
                                    + " cpSign=" + cpSign + "\n"
                            );

                            // Zone id "1" and zone name "001" are fixed, matching the server id
                            // and name that submitGameData reports.
                            downjoy.openPaymentDialog(mActivity, f_price, channelProductId, product_name, product_desc, juheOrderId, ext, "1", "001", gRoleId, gRoleName, cpSign, new CallbackListener<String>() {
                                        public void callback(int status, String error) {

                                            // A payment failure (2001) or cancel (2002) reaches
                                            // mPayCb as a failure.
                                            if (status == 2000) {
                                                // On success the second callback argument is logged
                                                // as the order number; the game only receives the
                                                // fixed text "pay success".
                                                Log.d(TAG, "成功支付回调->订单号："+error);
                                                //利用第三方插件输出提醒用户支付成功的语句，完成支付回调，购买成功
                                                mPayCb.onSuccess("pay success");

                                            } else if (status == 2001) {

                                                //支付失败，error 中为当前失败错误码，错误为游戏中自定义
                                                Log.d(TAG, "失败支付回调->error:"+error);
                                                // Failure uses the NETWORK_ERROR code with Downjoy's
                                                // error text after the "支付失败:" prefix.
                                                mPayCb.onFailed(JUHE_RESULT.NETWORK_ERROR.code, "支付失败:"+error);
                                            } else if (status == 2002) {

                                                //用户点击支付界面返回按钮或支付过程中点击返回按钮 error 没有错误码信息
                                                Log.d(TAG, "取消支付回调->"+error);
                                                mPayCb.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
                                            }
                                        }

                                    }
                            );
                        }
                    } else {
                        // A non-zero order code shows the server msg as a toast and fails the pay
                        // as NETWORK_ERROR with that msg.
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
                    e.printStackTrace();
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String err) {
                Log.d(TAG, err);
                // A failed createOrder request reaches payCallback directly, with the transport
                // message and the NETWORK_ERROR code.
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, err);
            }

        });

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void submitGameData(GameData data, int type) {
        // Reports to the aggregation server first, with the current access token, then to Downjoy
        // below.
        LittleApiImp.submitGameData(type, mActivity, mAccessToken, data);
        //请根据游戏需求上报字段
       //游戏必填, 如果没有, 则设置为 "1" (请严格按照对接游戏的真实数据填写)
        String serverId = "1";
        //游戏必填, 如果没有, 则设置为 "001"(请严格按照对接游戏的真实数据填写)
        String serverName = "001";
        //游戏必填, 如果没有, 则设置为 "1" (请严格按照对接游戏的真实数据填写)
        String roleId = data.getRoleId();
        //游戏必填, 如果没有, 则设置为 "1" (请严格按照对接游戏的真实数据填写)
        String roleName = data.getRoleName();
        //游戏必填, 如果没有, 则设置为 1 (请严格按照对接游戏的真实数据填写)
        long createRoleTime = data.getRoleCreateTime();
        //游戏必填, 服务器当前时间,UNIX 时间戳(请严格按照对接游戏的真实数据填写)
        long serveTime = System.currentTimeMillis();
        //游戏必填, 如果没有, 则设置"1"(请严格按照对接游戏的真实数据填写)
        String roleLevel = data.getRoleLevel()+"";
        //游戏必填:获取角色所处的场景, 登入, 创建, 升级传入接口不同的类型
        int sceneType = 0;
        //登入
        if(type==Constants.SUBMIT_TYPE.LOGIN.getValue()){
            sceneType=1;
        }
        //创建
        if(type==Constants.SUBMIT_TYPE.CREATE.getValue()){
            sceneType=2;
        }
        //升级
        if(type==Constants.SUBMIT_TYPE.LEVELUP.getValue()){
            sceneType=3;
        }
        downjoy.submitGameRoleData(serverId, serverName, roleId, roleName,
                createRoleTime, serveTime, roleLevel, sceneType, new ResultListener() {
                    @Override
                    public void onResult(Object object) {

                        /*返回的是String 类型的 true/false*/
                        if ("true".equals((String) object)) {
                            // 信息上报成功
                            Log.d(TAG, "信息上报成功");
                        } else {
                            // 信息上报失败，上报失败处理方式根据游戏自行制定
                            Log.d(TAG, "信息上报失败");
                        }
                    }
                });
    }
    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void showUserCenter() {

        Log.d(TAG, "调用了showUserCenter");

    }

    @Override
    public void exitGame() {


        //当用户点击游戏退出按钮后，游戏可以选择性的调用dowjoy的游戏退出提醒对话框，并在退出的具体回调中执行相应的游戏退出
        downjoy.openExitDialog(mActivity, new CallbackListener<String>() {
            @Override
            public void callback(int status, String s) {
                // Only status 2000 (confirmed exit) ends the game; any other status leaves it
                // running.
                if (2000 == status) {
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
            }
        });
    }


    @Override
    public void onStart(Activity activity) {

        // Each lifecycle forward is skipped while the client is null, whether before initSdk
        // completes or after onDestroy.
        if(downjoy !=null) {

            downjoy.onStart(activity);

        }
    }

    @Override
    public void onRestart(Activity activity) {

        if(downjoy !=null) {

            downjoy.onRestart(activity);

        }
    }

    @Override
    public void onPause(Activity activity) {
        if (downjoy != null) {
            // Unlike the other forwards, pause takes no activity argument.
            downjoy.pause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(downjoy!=null){
            downjoy.resume(activity);
        }

    }

    @Override
    public void onStop(Activity activity) {
        if(downjoy !=null) {

            downjoy.onStop(activity);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onDestroy(Activity activity) {

        if(downjoy !=null) {

            // The client is destroyed and the field cleared, so later lifecycle forwards are
            // skipped until initSdk sets it again.
            downjoy.destroy();

            downjoy = null;
        }

    }

    @Override
    public void onNewIntent(Intent intent) {

        if (downjoy != null) {
            // Forwards with the stored mActivity, since this callback receives only the intent.
            downjoy.onNewIntent(mActivity, intent);
        }

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {

        if (downjoy != null) {
            downjoy.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //    空方法
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // 落地页横竖屏切换
        if (downjoy != null) {
            // Passed to the client so its own views can adapt to a rotation while it exists.
            downjoy.onConfigurationChanged(config);
        }

    }

    /**
     * @describe 取服务器状态
     * @param activity
     * @param cb 回调
     */
    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }
/****
* 需要在该方法中初始化启动页
* @param callback
* @param activity
*/

    @Override
    public void initSplashChannel(IFlashCallback callback, Activity activity) {

    }
}
