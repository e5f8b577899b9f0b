/*
 * Connects the aggregation SDK interface to the NBSDK channel SDK. init registers one NBResult
 * handler that receives the asynchronous results for init, login, payment, logout and exit, and it
 * passes each one on to the callbacks held in fields. A channel login is then exchanged with the
 * aggregation backend through LittleApiImp.juheLogin for an access token. A payment first creates
 * a backend order through LittleApiImp.createOrder and only then calls NBSDK.pay with the returned
 * order and goods ids. So init must run before login or pay, and a successful login must come
 * before pay or submitGameData, or they send the empty starting token.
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
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;
import com.nbsdk.helper.NBPayInfo;
import com.nbsdk.helper.NBResult;
import com.nbsdk.helper.NBServerRoleSubmitTypes;
import com.nbsdk.main.NBSDK;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:倡梦渠道sdk具体实现
 */
public class ChangMengImp implements ISDKApi {


    private static final String TAG = "ChangMengImp";

    //activity
    private Activity mActivity;

    /**
     * Backend access token. It starts empty and is replaced only when a backend login reply with
     * code 0 carries a token, and createOrder and submitGameData read it.
     */
    private String mAccessToken = "";

    /**
     * Copied as the channel id into every JuHeLoginData built after a successful backend login.
     */
    private int channelId = 36;

    private String tag = "ChangMengImp";

    /**
     * Stores the activity and callback so the shared NBResult handler can report to them, then
     * posts the channel login to the UI thread. The outcome arrives later as code 200 or 201 in
     * the handler that init registered.
     */
    @Override
    public void login(final Activity activity, final OnLoginCallback loginCallback) {
        Log.d(TAG,"begin login");
        this.mActivity = activity;
        this.mLoginCallback = loginCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }

    private void doLogin() {

        NBSDK.getInstance().login();

    }

    /**
     * Set by login and read by the handler's login and logout cases, so those cases need login to
     * have run first.
     */
    OnLoginCallback mLoginCallback;
    /**
     * Replaced on each pay call, so the handler's 300 and 301 cases report to the callback of the
     * most recent payment.
     */
    IFlashCallback mPayCb;
    /**
     * Keeps the activity and init callback for initSdk's handler; mActivity is also the host for
     * later toasts, dialogs and UI-thread posts.
     */
    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {


        this.mActivity = activity;
        this.initCb = cb;

        Log.v(TAG, "初始化init开始");
        initSdk();


    }




    /**
     * Registers the single listener for all NBSDK results. The numeric code selects the event, and
     * each case reads its values from the map under the keys used below, for example pfUid and
     * pfToken for a login.
     */
    private void initSdk() {

        NBSDK.getInstance().init(mActivity, new NBResult() {
            @Override
            public void onResult(int code, final Map<String, String> map) {
                switch (code){
                    case 100:
                        //初始化回调
                        String pfid = map.get("pfid");///SDK平台的标识
                        Log.d(TAG, "初始化成功:"+pfid);

                        pfid.equals("998");
                        // Code 100 reports init success to initCb right away, with the fixed
                        // string "success".
                        initCb.onSuccess("success");
                        break;
                    case 101:
                        Log.d(TAG, "初始化失败："+map.toString());
                        // Code 101 maps every channel init failure to INIT_ERROR; the channel's
                        // map is only logged.
                        initCb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
                        break;
                    case 200:
                        //登录回调
                        String pfUid = map.get("pfUid");//SDK的用户id
                        String pfToken = map.get("pfToken");//SDK的用户token

                        Log.d(TAG, "登录成功:"+pfUid);

                        try {

                            // The channel uid and token are wrapped as a JSON object with token
                            // and uid keys and sent with the configured appId and channel, so the
                            // backend can turn the channel login into its own token.
                            JSONObject payload = new JSONObject();
                            try {
                                payload.put("token", pfToken);
                                payload.put("uid", pfUid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            final int appId = ConfigManager.instance().getAppId();
                            // 用户登录
                            LittleApiImp.juheLogin(appId, ConfigManager.instance().getJuheChannel(), payload.toString(), null, null, new WebAPICallback() {
                                @Override
                                public void onSuccess(JSONObject res) {
                                    Log.v(TAG, res.toString());
                                    try {
                                        int resultCode = res.getInt("code");
                                        final String msg = res.getString("msg");
                                        Log.v(TAG, msg);
                                        // Only backend code 0 counts as success. The data object
                                        // must hold channelUserName and channelUserId; otherwise
                                        // getString throws and the catch below reports
                                        // JSON_EXCEPTION.
                                        if (resultCode == 0) {
                                            JSONObject jsonObject = res.getJSONObject("data");
                                            // A reply without a token leaves the previous
                                            // mAccessToken in place.
                                            if (jsonObject.has("token")) {
                                                mAccessToken = jsonObject.getString("token");
                                            }

                                            String channelUserName = jsonObject.getString("channelUserName");
                                            String channelUserId = jsonObject.getString("channelUserId");

                                            //登录成功回调数据
                                            JuHeLoginData data = new JuHeLoginData();
                                            data.setAccessToken(mAccessToken);
                                            data.setCode(resultCode);
                                            data.setUserId(channelUserId);
                                            data.setUserName(channelUserName);
                                            data.setMsg(msg);
                                            data.setChannelId(channelId);

                                            mLoginCallback.onLoginSuccess(JSON.toJSONString(data));

                                        } else {

                                            // The toast is posted through runOnUiThread so it
                                            // shows no matter which thread runs the web callback.
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    JuHeToolUtils.juHeToast(mActivity, msg);
                                                }
                                            });


                                            mLoginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code,
                                                    msg);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT
                                                .JSON_EXCEPTION.msg);
                                    }

                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    Log.d("JuheSDKLogin","=============="+msg+code+"    "+appId);
                                    // A transport failure is reported as NETWORK_ERROR with the
                                    // web layer's message rather than its code.
                                    mLoginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                                }
                            });


                        } catch (Exception e) {
                            // Catches failures while starting the request, such as from
                            // ConfigManager or juheLogin itself; failures in the reply are handled
                            // inside the callback.
                            e.printStackTrace();

                            mLoginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION
                                    .msg);
                        }
                        break;
                    case 201:
                        Log.d(TAG, "登录失败:"+map.toString());
                        // A channel login failure passes the whole result map as text in the
                        // message.
                        mLoginCallback.onLoginFailed(JUHE_RESULT.CHANGMENG_ERROR.code, map.toString());
                        break;
                    case 300:
                        String cpOrderId = map.get("cpOrderId");

                        Log.d(TAG, "支付成功:订单号:"+cpOrderId);
                        // Payment success is reported with a fixed string; cpOrderId, the backend
                        // order id set in pay, is only logged.
                        mPayCb.onSuccess("success");
                        break;
                    case 301:
                        Log.d(TAG, "支付失败:"+map.toString());
                        mPayCb.onFailed(JUHE_RESULT.CHANGMENG_ERROR.code, map.toString());
                        break;
                    case 400:
                        Log.d(TAG, "登出成功");
                        // Logout success goes through the login callback.
                        mLoginCallback.onLogoutSuccess("success");
                        break;
                    case 401:
                        // A failed logout fires no callback.
                        Log.d(TAG, "登出失败:"+map.toString());
                        break;
                    case 500:
                        //成功退出SDK
                        Log.d(TAG, "SDK已成功退出");

                        // Closes the game after NBSDK reports its own exit finished.
                        JuHeToolUtils.juHeExitGame(mActivity);

                        break;
                    default: break;
                }
            }
        });
    }

    @Override
    public void logout() {
        Log.v(TAG, "调用了logout");
        // The result arrives in the handler as code 400 or 401.
        NBSDK.getInstance().logout();

    }

    /**
     * Creates a backend order, then starts the channel payment; the final result comes through the
     * handler as code 300 or 301 on mPayCb.
     */
    @Override
    public void pay(Context context, final PayInfo payInfo, final IFlashCallback payCallback) {

        mPayCb = payCallback;

        int juheChannel = ConfigManager.instance().getJuheChannel();
        final int appId = ConfigManager.instance().getAppId();
        //创建Order
        Log.d(tag,payInfo.toString());
        // Sends the current access token, appId, channel and an empty string. NBSDK.pay runs only
        // if this request returns code 0.
        LittleApiImp.createOrder(mAccessToken, payInfo, appId, juheChannel, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                Log.d(tag,res.toString());
                try {
                    int resultCode = res.getInt("code");

                    if (resultCode == 0) {
                        JSONObject jsonObject = res.getJSONObject("data");
                        String juheOrderId = jsonObject.getString("juheOrderId");
                        String channelGoodsId = jsonObject.getString("channelGoodsId");


                        // Converts the amount to cents, the unit the channel expects: 6 becomes
                        // 600 and 12.5 becomes 1250; intValue drops any fraction below one cent.
                        int amount = new BigDecimal(payInfo.getAmount()).multiply(new BigDecimal(100)).intValue();

                        final NBPayInfo nbPayInfo = new NBPayInfo();
                        //设置订单号
                        nbPayInfo.setCpOrderId(juheOrderId);
                        //设置商品ID
                        nbPayInfo.setGoodsId(channelGoodsId);
                        //设置商品名称
                        nbPayInfo.setGoodsName(payInfo.getProductName());
                        //设置商品描述
                        nbPayInfo.setGoodsDesc(payInfo.getProductName());
                        //设置订单金额(分)
                        nbPayInfo.setOrderAmount(amount);

                        // The payment page is started on the UI thread; its outcome reaches mPayCb
                        // through the handler.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NBSDK.getInstance().pay(nbPayInfo);//调用支付接口
                            }
                        });



                    } else {
                        final String msg = res.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        // A backend refusal is shown as a toast and reported with the
                        // NETWORK_ERROR code and the backend's msg.
                        payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here, for example a missing juheOrderId or channelGoodsId, or
                    // an amount BigDecimal cannot parse, is reported as JSON_EXCEPTION.
                    payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(tag,msg);
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });

    }

    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }


    /**
     * Reports the role to the backend first, then to NBSDK. gameState picks the NBSDK submit type:
     * create, enter game or level up. Any other state reaches only the backend. roleId is sent
     * again as cpUid, and level and creation time are sent as strings.
     */
    @Override
    public void submitGameData(GameData gameData, int gameState) {
        //发送给渠道
        LittleApiImp.submitGameData(gameState, mActivity, mAccessToken, gameData);
        Map<String,String> rolemap = new HashMap<String,String>();
        rolemap.put("serverId",gameData.getServerId());
        rolemap.put("serverName",gameData.getServerName());
        rolemap.put("roleId",gameData.getRoleId());
        rolemap.put("roleName",gameData.getRoleName());
        rolemap.put("roleLevel",gameData.getRoleLevel()+"");
        rolemap.put("roleCreateTime",gameData.getRoleCreateTime()+"");
        rolemap.put("cpUid",gameData.getRoleId());
        if(gameState == Constants.SUBMIT_TYPE.CREATE.getValue()) {//创建角色时
            NBSDK.getInstance().submitServerAndRole(NBServerRoleSubmitTypes.CREATE_ROLE, rolemap);
        } else if(gameState == Constants.SUBMIT_TYPE.LOGIN.getValue()) {//进入游戏时
            NBSDK.getInstance().submitServerAndRole(NBServerRoleSubmitTypes.ENTER_GAME, rolemap);
        } else if(gameState == Constants.SUBMIT_TYPE.LEVELUP.getValue()) {//等级发生改变时
            NBSDK.getInstance().submitServerAndRole(NBServerRoleSubmitTypes.ROLE_LEVELUP, rolemap);
        }
    }

    @Override
    public void initSplashChannel(IFlashCallback callback, Activity activity) {

    }











    /**
     * The window and configuration events below are passed on to NBSDK unchanged.
     */
    @Override
    public void onAttachedToWindow() {

        NBSDK.getInstance().onAttachedToWindow();

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        NBSDK.getInstance().onConfigurationChanged(newConfig);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        NBSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
    @Override
    public void finish() {
        NBSDK.getInstance().finish();
    }

    //生命周期
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NBSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * The activity argument is dropped; NBSDK receives only the codes and the intent.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        NBSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onPause(Activity activity) {
        NBSDK.getInstance().onPause();
    }
    @Override
    public void onResume(Activity activity) {
        NBSDK.getInstance().onResume();
    }
    @Override
    public void onStop(Activity activity) {
        NBSDK.getInstance().onStop();
    }
    @Override
    public void onDestroy(Activity activity) {
        NBSDK.getInstance().onDestroy();
    }
    @Override
    public void onStart(Activity activity) {
        NBSDK.getInstance().onStart();
    }
    @Override
    public void onRestart(Activity activity) {
        NBSDK.getInstance().onRestart();
    }
    /**
     * Back presses are not passed on to NBSDK.
     */
    @Override
    public void onBackPressed(Activity activity) {
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        NBSDK.getInstance().onSaveInstanceState(outState);
    }
    IFlashCallback initCb;

    SharedPreferences sp;

    @Override
    public void switchAccount(Activity activity) {

    }

    /**
     * When NBSDK says it handles exit, only NBSDK.exit is called and the handler's code 500 closes
     * the game. Otherwise a confirm dialog on mActivity is shown: confirm calls NBSDK.exit and
     * closes the game directly, and cancel only dismisses. Needs init to have set mActivity.
     */
    @Override
    public void exitGame() {


        if (NBSDK.getInstance().isExitGame()) {
            NBSDK.getInstance().exit();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("你确定要离开吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    NBSDK.getInstance().exit();
                    dialog.dismiss();
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }


    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void showUserCenter() {
        Log.d(tag,"调用了showUserCenter");
    }




}
