/*
 * Bridges the OperateCenter channel SDK to the ISDKApi contract. init shows a privacy dialog on
 * first run, tracked by a "gfirst" preference, then calls gInitSDK to configure and start
 * OperateCenter. login, pay, submitGameData and the OperateCenter paths in switchAccount, logout
 * and exitGame need mOpeCenter from gInitSDK, so init has to complete first. login gets the
 * channel's state and uid, from the cache or from a fresh channel login, and sends them to the
 * aggregation server through LittleApiImp.juheLogin. The returned token in mAccessToken is then
 * reused by pay to create a server order before the channel recharge, and by submitGameData.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;
import cn.m4399.operate.User;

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

import org.json.JSONException;
import org.json.JSONObject;

public class G4399Imp implements ISDKApi {

    /**
     * Assigned only in gInitSDK, so it is null until init has run. switchAccount, logout and
     * exitGame test for null; login, pay and submitGameData dereference it directly.
     */
    private OperateCenter mOpeCenter;

    private final static String TAG = "G4399Imp";

    /**
     * Set by init and again by every login call; used to post work to the UI thread, show toasts,
     * read resources and exit.
     */
    private Activity mActivity;

    /**
     * Set by login. switchAccount, logout and the SDK logout and switch listeners report through
     * it, and each of them skips the report while it is still null.
     */
    private OnLoginCallback mLoginCallback;

    /**
     * Empty until a server login reply carries a "token" field. A later reply without one leaves
     * the old value in place. pay and submitGameData send whatever value it holds.
     */
    private String mAccessToken = "";

    private IFlashCallback mInitCallback;

    /**
     * Activity-private preferences that hold only the "gfirst" flag read and written by init.
     */
    private SharedPreferences sp;

    /**
     * Channel login credential cached together with mUid, from init's already-logged-in callback
     * or a successful switchAccount. login reuses the pair instead of prompting, and the SDK
     * logout and switch listeners reset both to null.
     */
    private String mState;

    private String mUid;

    /**
     * Copied into each JuHeLoginData. The local variables of the same name in init and pay shadow
     * it with the ConfigManager channel value instead.
     */
    private int channelId = 16;

    /**
     * This override and the other empty ones below do nothing, and any callback passed to them,
     * such as cb here, is never invoked.
     */
    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    @Override
    public void login(final Activity activity, OnLoginCallback loginCallback) {
        mLoginCallback = loginCallback;
        mActivity = activity;

        // The state is masked as "***" in this and the following logs, while the uid is logged as
        // is.
        Log.d(TAG,"调用login1： state:"+(mState==null?"null":"***")+"uid:"+mUid);
        if (mOpeCenter.isLogin()) {
            Log.d(TAG,"调用login2： state:"+(mState==null?"null":"***")+"uid:"+mUid);
            // The SDK reports a login, but nothing was cached, for example because init's callback
            // reported no login or a listener cleared the pair. The current account then supplies
            // both values.
            if(mState==null&&mUid==null){
                User currentAccount=mOpeCenter.getCurrentAccount();
                mUid=currentAccount.getUid();
                mState=currentAccount.getState();
                Log.d(TAG,"调用login3： state:"+(mState==null?"null":"***")+"uid:"+mUid);
            }
            // The server-only path runs only when both values are non-null. Otherwise control
            // falls through to the interactive channel login below.
            if(mState!=null&&mUid != null){
                JSONObject loginParam = new JSONObject();
                try {
                    loginParam.put("state", mState);
                    loginParam.put("uid", mUid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"调用login4： state:"+(mState==null?"null":"***")+"uid:"+mUid);
                // Sends the app id and channel from ConfigManager, plus the credentials as a JSON
                // string of the form {"state":…,"uid":…}.
                LittleApiImp.juheLogin(ConfigManager.instance().getAppId(),ConfigManager.instance().getJuheChannel(),loginParam.toString(),null,null, new WebAPICallback() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONObject json_data = new JSONObject();
                        try {
                            // The reply needs code and msg, and on success a data object with
                            // channelUserName and channelUserId. If any of these is missing,
                            // getInt or getString throws and the login fails with JSON_EXCEPTION.
                            int code = jsonObject.getInt("code");
                            final String msg = jsonObject.getString("msg");
                            Log.v("JuheSdkImp",msg);
                            if(code==0){
                                json_data = jsonObject.getJSONObject("data");
                                if(json_data.has("token")){
                                    mAccessToken=json_data.getString("token");
                                }
                                String channelUserName = json_data.getString("channelUserName");
                                String channelUserId = json_data.getString("channelUserId");
                                JuHeLoginData juheData = new JuHeLoginData();
                                juheData.setAccessToken(mAccessToken);
                                juheData.setCode(code);
                                juheData.setUserId(channelUserId);
                                juheData.setUserName(channelUserName);
                                juheData.setMsg(msg);
                                juheData.setChannelId(channelId);
                                // The game receives JuHeLoginData serialised by fastjson, carrying
                                // the token, code 0, the channel user id and name, the server msg
                                // and the channelId field.
                                loginCallback.onLoginSuccess(JSON.toJSONString(juheData));
                            }else{
                                // The toast is posted to the UI thread, while onLoginFailed is
                                // called directly on the callback's thread. The two may therefore
                                // run in either order.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JuHeToolUtils.juHeToast(mActivity,msg);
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
                    public void onFailure(int code,final String msg) {
                        // The transport's own error code is dropped: NETWORK_ERROR is reported
                        // with the transport's message.
                        loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                });
                // Returning here keeps the interactive channel login from also starting after the
                // server request has been sent.
                return;
            }
        }
        // Reached when the SDK reports no login, or when either cached value is still null after
        // the current-account lookup.
        Log.d(TAG,"调用login5： state:"+(mState==null?"null":"***")+"uid:"+mUid);
        mOpeCenter.login(activity, new OperateCenter.OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(boolean success, int code, User userInfo) {
                Log.d(TAG,"调用login6： success:"+code);
                // The fresh state and uid go only into this request and are not cached. A later
                // login then finds both fields null and, if the SDK still reports a login, reads
                // them from the current account. On failure the SDK code follows a colon, so code
                // 3 gives G4399_ERROR.msg + ":3".
                if (success) {
                    String state = userInfo.getState();
                    String uid = userInfo.getUid();

                    JSONObject loginParam = new JSONObject();
                    try {
                        loginParam.put("state", state);
                        loginParam.put("uid", uid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The server exchange and the handling of its reply are the same as on the
                    // cached-credential path above.
                    LittleApiImp.juheLogin(ConfigManager.instance().getAppId(),ConfigManager.instance().getJuheChannel(),loginParam.toString(),null,null, new WebAPICallback() {

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            JSONObject json_data = new JSONObject();
                            try {
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                Log.v("JuheSdkImp",msg);
                                if(code==0){
                                    json_data = jsonObject.getJSONObject("data");
                                    if(json_data.has("token")){
                                        mAccessToken=json_data.getString("token");
                                    }
                                    String channelUserName = json_data.getString("channelUserName");
                                    String channelUserId = json_data.getString("channelUserId");
                                    JuHeLoginData juheData = new JuHeLoginData();
                                    juheData.setAccessToken(mAccessToken);
                                    juheData.setCode(code);
                                    juheData.setUserId(channelUserId);
                                    juheData.setUserName(channelUserName);
                                    juheData.setMsg(msg);
                                    juheData.setChannelId(channelId);
                                    loginCallback.onLoginSuccess(JSON.toJSONString(juheData));
                                }else{
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JuHeToolUtils.juHeToast(mActivity,msg);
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
                        public void onFailure(int code,final String msg) {
                            loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                        }
                    });

                } else {
                    // 登录失败
                    loginCallback.onLoginFailed(JUHE_RESULT.G4399_ERROR.code, JUHE_RESULT.G4399_ERROR.msg
                            + ":" + code);
                }
            }
        });
    }

    @Override
    public void switchAccount(Activity activity) {
        if (mOpeCenter == null) {
            return;
        }
        // On success the new account's state and uid are cached and a logout is reported, so the
        // next login can send them without prompting. A failed switch reports nothing.
        mOpeCenter.switchAccount(activity, new OperateCenter.OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(boolean success, int code, User userInfo) {
                if (success) {
                    mState = userInfo.getState();
                    mUid = userInfo.getUid();
                    if (mLoginCallback != null) {
                        mLoginCallback.onLogoutSuccess("success");
                    }
                }
            }
        });
    }

    @Override
    public void logout() {
        // mState and mUid are left untouched here. Only the onUserAccountLogout and
        // onSwitchUserAccountFinished listeners set up in gInitSDK clear them.
        Log.d(TAG,"调用logout：1");
        if (mOpeCenter == null) {
            return;
        }
        // The logout and the onLogoutSuccess callback run on the UI thread, in that order.
        // mActivity must already be set, which init does; mLoginCallback is told once login has
        // set it.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mOpeCenter.logout();
                if (mLoginCallback != null) {
                    mLoginCallback.onLogoutSuccess("success");
                }
                Log.d(TAG,"调用logout：2");
            }
        });
    }

    @Override
    public void init(final Activity activity, IFlashCallback cb, Bundle savedInstanceState) {
        mActivity = activity;
        mInitCallback = cb;
        // getPreferences stores the flag in a file named after this activity's class, so the
        // first-run state belongs to that activity.
        sp = mActivity.getPreferences(Context.MODE_PRIVATE);
        final boolean gfirst = sp.getBoolean("gfirst",true);
        final String xieyiUrl;//地址
        int appId =ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        // The query takes the ConfigManager values. With appId 100 and channel 16,
        // "?appId=100&channelId=16" is appended to the debug or release server base.
        if(ConfigManager.instance().getIsDebug()){
            xieyiUrl = String.format(Constants.DEBUG_SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,channelId);
        }else{
            xieyiUrl = String.format(Constants.SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,channelId);
        }
        Log.v(TAG, "init");
        // On first run gInitSDK runs on the UI thread, and only after the user accepts the dialog.
        // On later runs it runs at once on the caller's thread.
        if(gfirst){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JuheXieYiDialog dialog = new JuheXieYiDialog(activity, xieyiUrl, new JuheXieYiCallback() {
                        @Override
                        public void onSuccess(String resp) {
                            mActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // commit writes synchronously, so the flag is stored before
                                    // SDK init begins and the dialog is not shown again after
                                    // acceptance.
                                    sp.edit().putBoolean("gfirst", false).commit();
                                    gInitSDK();
                                }
                            });

                        }

                        @Override
                        public void onFailure(String msg) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Declining exits the game without initialising, so mOpeCenter
                                    // is never assigned.
                                    JuHeToolUtils.juHeExitGame(mActivity);
                                }
                            });
                        }

                    });
                    dialog.show();
                }
            });
        }else{
            gInitSDK();
        }
    }

    private void gInitSDK(){
        mOpeCenter = OperateCenter.getInstance();
        // Both settings are looked up by name among the host app's string resources. If one is
        // absent, getIdentifier returns 0 and getString throws Resources.NotFoundException.
        String appKey = mActivity.getResources()
                .getString(mActivity.getResources().getIdentifier("G4399_APPKEY",
                        "string", mActivity.getPackageName()));
        String strOrientation = mActivity.getResources()
                .getString(mActivity.getResources().getIdentifier("ORIENTATION",
                        "string", mActivity.getPackageName()));
        // Only the exact string "0" keeps orientation 0. Any other value, such as "1" or
        // "landscape", becomes 1.
        int orientation = 0;
        if(!strOrientation.equals("0")){
            orientation = 1;
        }
        mOpeCenter = OperateCenter.getInstance();
        OperateConfig config = new OperateConfig.Builder(mActivity)
                .setDebugEnabled(false)
                .setGameKey(appKey)
                .setOrientation(orientation)
                .setPopLogoStyle(OperateConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
                .setPopWinPosition(OperateConfig.PopWinPosition.POS_LEFT)
                .setSupportExcess(true)
                .compatNotch(true)
                .build();

        // The config has to be set before init, which reports through the listener below.
        mOpeCenter.setConfig(config);
        mOpeCenter.init(mActivity, new OperateCenter.OnInitGlobalListener() {
            @Override
            public void onInitFinished(boolean logined, User userInfo) {

                // 已登录时保存 state、uid，供之后的 login 使用
                Log.d(TAG, "onInitFinished init success");

                // The game is told init succeeded before the credentials are cached, since both
                // happen in this one callback. If onSuccess calls login synchronously, mState and
                // mUid are still null, so login takes the current-account lookup.
                mInitCallback.onSuccess("init success");
                if (logined) {
                    Log.d(TAG, "onInitFinished init success islogin userInfo.getState()="+(userInfo.getState()==null?"null":"***"));
                    mState = userInfo.getState();
                    mUid = userInfo.getUid();

                }
            }

            @Override
            public void onUserAccountLogout(boolean fromUserCenter) {
                Log.d(TAG, "onUserAccountLogout 1 fromUserCenter = " + fromUserCenter);

                // The credentials are cleared only once login has set mLoginCallback. A logout
                // that arrives before any login call leaves the cached pair in place.
                if (mLoginCallback != null) {
                    mLoginCallback.onLogoutSuccess("success");
                    mState = null;
                    mUid = null;
                    Log.d(TAG, "onUserAccountLogout 2 fromUserCenter = " + fromUserCenter);
                }
            }

            @Override
            public void onSwitchUserAccountFinished(boolean fromUserCenter, User user) {
                Log.d(TAG, "onSwitchUserAccountFinished 1 fromUserCenter = " + fromUserCenter);

                // The switched-to user passed in here is not cached. Both fields are cleared
                // instead, so the next login reads the SDK's current account or prompts.
                if (mLoginCallback != null) {
                    mLoginCallback.onLogoutSuccess("success");
                    mState = null;
                    mUid = null;
                    Log.d(TAG, "onSwitchUserAccountFinished 2 fromUserCenter = " + fromUserCenter);
                }
            }
        });
    }

    @Override
    public void pay(final Context activity, final PayInfo payInfo, final IFlashCallback payCallback) {
        // Local values that shadow the channelId field; they are read again on every pay call.
        int channelId = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();
        // The order is created with the token from the last server login, which is empty if no
        // login has succeeded.
        LittleApiImp.createOrder(mAccessToken,payInfo,appId,channelId,"",new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    if(code==0){
                        JSONObject json_data = jsonObject.getJSONObject("data");
                        // The server's juheOrderId is passed to the channel recharge as its order
                        // number, which ties the two orders together.
                        String order = json_data.getString("juheOrderId");
                        // The amount must be a whole-number string such as "6", because it is
                        // parsed as an int; "6.50" throws and fails the pay as JSON_EXCEPTION.
                        // activity must be an Activity because of the cast.
                        mOpeCenter.recharge((Activity)activity,Integer.parseInt(payInfo.getAmount()),order,payInfo.getProductName(),new OperateCenter.OnRechargeFinishedListener(){

                            @Override
                            public void onRechargeFinished(boolean success, int code, String msg) {
                                if(success){
                                    payCallback.onSuccess("success");
                                }else{
                                    // A failure joins the SDK code and message, so code 2 with msg
                                    // "x" reads as G4399_ERROR.msg + ":2 | msg:x".
                                    payCallback.onFailed(JUHE_RESULT.G4399_ERROR.code,
                                            JUHE_RESULT.G4399_ERROR.msg + ":" + code + " | msg:" + msg);
                                }
                            }

                        });
                    }else{
                        // A non-zero server code is reported as NETWORK_ERROR with the server's
                        // msg, after a toast posted to the UI thread.
                        final String msg = jsonObject.getString("msg");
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
            public void onFailure(int code,final String msg) {
                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });

    }

    @Override
    public void submitGameData(GameData gameData, int type) {
        // Every report goes to the server first, with the current token.
        LittleApiImp.submitGameData(type,mActivity,mAccessToken,gameData);
        // Only the login-type report also passes the server id to the channel SDK.
        if(type == Constants.SUBMIT_TYPE.LOGIN.getValue()){
            mOpeCenter.setServer(gameData.getServerId());
        }
    }

    @Override
    public void exitGame() {
        // Nothing happens before init has set both fields. Otherwise the channel SDK decides
        // whether to quit, and the game exits only when shouldQuit is true.
        if(mActivity!=null&&mOpeCenter!=null){
            mOpeCenter.shouldQuitGame(mActivity, new OperateCenter.OnQuitGameListener() {

                @Override
                public void onQuitGame(boolean shouldQuit) {
                    if(shouldQuit){
                        //游戏退出
                        JuHeToolUtils.juHeExitGame(mActivity);
                    }
                }
            });
        }

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
