/*
 * Adapts the aggregation SDK's ISDKApi calls to the Lenovo game SDK. init reads the Lenovo app id
 * and key and shows a privacy-policy dialog until the user agrees, remembering that choice in
 * activity preferences. After that it initialises Lenovo and reports success. login chains Lenovo
 * auto login, then the real-name check, then juHeLogin, which sends the Lenovo token to the
 * aggregation server and keeps the returned accessToken. pay and submitGameData send that token
 * later, so init must run first (it sets mActivity and the Lenovo keys) and login should finish
 * before paying.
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
import com.lenovo.game.listener.OnAuthVerifyListener;
import com.lenovo.lsf.gamesdk.GamePayRequest;
import com.lenovo.lsf.gamesdk.IAuthResult;
import com.lenovo.lsf.gamesdk.IPayResult;
import com.lenovo.lsf.gamesdk.LenovoGameApi;
import com.lenovo.payplus.uitils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LenovoImp implements ISDKApi {
    /**
     * Null until init succeeds; every later Lenovo call, toast and exit uses this activity.
     */
    private Activity mActivity;
    /**
     * Activity-private preferences that hold the "lenovo" agreement flag (true means the dialog is
     * still needed).
     */
    private SharedPreferences sp;
    /**
     * Kept so initLenovo can report success after the dialog, outside init's own call.
     */
    private IFlashCallback iFlashInitCallback;
    private IFlashCallback iFlashPayCallback;
    private String lenovoAppId;
    private String lenovoAppkey;
    /**
     * Set to the pi value from the real-name check; it is only stored here.
     */
    String lenovoPi;
    /**
     * Lenovo login token from doAutoLogin; juHeLogin sends it to the server under the key
     * "lpsust".
     */
    String lpsust;
    /**
     * Empty until a login reply carries a "token"; createOrder and submitGameData are given
     * whatever value it holds.
     */
    private String accessToken = "";
    private OnLoginCallback loginCallback = null;
    private static LenovoImp imp;
    /**
     * Fixed value reported as the channel id in login results. Local variables named channelId in
     * init, juHeLogin and pay hold the configured channel and shadow this field, which is why the
     * login reply uses LenovoImp.this.channelId.
     */
    private int channelId = 7;

    public LenovoImp() {
        mActivity = null;
    }

    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {
        // Both values are required; if either is null, init shows a toast and fails with
        // INIT_ERROR, and mActivity, sp and the init callback stay unset.
        lenovoAppId = JuHeToolUtils.getJuHeString("lenovoAppId");
        lenovoAppkey = JuHeToolUtils.getJuHeString("lenovoAppkey");
        if (lenovoAppId != null && lenovoAppkey != null) {
            iFlashInitCallback = cb;
            mActivity = activity;
            sp = activity.getPreferences(Activity.MODE_PRIVATE);
            // Defaults to true, so a first launch, or one after the app data is cleared, always
            // shows the agreement dialog.
            boolean needAgree = sp.getBoolean("lenovo", true);
            int appId = ConfigManager.instance().getAppId();
            int channelId = ConfigManager.instance().getJuheChannel();

            String url;
            // The debug flag picks the server base; appId and channel fill the query, e.g. appId
            // 12 and channel 3 give "...privacyPolicy.html?appId=12&channelId=3".
            if (ConfigManager.instance().getIsDebug()) {
                url = String.format(Constants.DEBUG_SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId);
            } else {
                url = String.format(Constants.SERVER_URL+"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s", appId, channelId);
            }
            if (needAgree) {
                JuheXieYiDialog dialog = new JuheXieYiDialog(activity, url, new JuheXieYiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Both dialog outcomes run on the UI thread, because the dialog callback
                        // thread is not known here.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // commit writes the flag synchronously before Lenovo starts, so
                                // the next launch skips the dialog.
                                sp.edit().putBoolean("lenovo", false).commit();
                                initLenovo();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String reason) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Declining closes the game; the init callback is never told in
                                // this case.
                                JuHeToolUtils.juHeExitGame(mActivity);
                            }
                        });
                    }
                });
                dialog.show();

            } else {
                // Agreement was already stored, so Lenovo starts at once with no dialog.
                initLenovo();
            }

        } else {
            JuHeToolUtils.juHeToast(activity, "请配置渠道参数！");
            cb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
        }
    }

    /**
     * Reports success as soon as doInit returns, without waiting for any Lenovo result; it needs
     * mActivity, lenovoAppId and iFlashInitCallback, all set by init.
     */
    public void initLenovo(){
        LenovoGameApi.doInit(mActivity, lenovoAppId);
        iFlashInitCallback.onSuccess("success");
    }


    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    @Override
    public void login(final Activity activity, final OnLoginCallback cb) {

        // Stored in a field because juHeLogin's server callbacks and logout report through it, not
        // through the cb argument.
        loginCallback = cb;

        LenovoGameApi.doAutoLogin(activity, new IAuthResult() {
            @Override
            public void onFinished(boolean result, String data) {
                LogUtil.i("--doAutoLogin .ret" + result
                        + " data=" + data);

                // A false result is always reported as NETWORK_ERROR, whatever Lenovo's reason
                // was.
                if (result) {

                    // Saved before the real-name check so that juHeLogin, on any path, can send
                    // it.
                    lpsust = data;

                    LenovoGameApi.doCheckRealAuth(activity, data, new OnAuthVerifyListener() {
                        @Override
                        public void onBackSuccess(boolean isAuthened, int age, String pi) {
                            LogUtil.i("--doCheckRealAuth isAuthened="
                                    + isAuthened + " age=" + age + " pi=" + pi);
                            try {
                                lenovoPi = pi;

                                // 未成年
                                if (age < 18) {
                                    juHeLogin(0, age ,0);
                                } else {
                                    juHeLogin(1,age ,0);
                                }
                            } catch (Exception e) {
                                // Any exception here falls back to the visitor path, which sends
                                // no real-name data.
                                e.printStackTrace();
                                juHeLogin(0, 0, 1);
                            }
                        }

                        @Override
                        public void onBackFailed(int remorseType, String errorMsg) {
                            LogUtil.i("--doCheckRealAuth onBackFailed="
                                    + remorseType + errorMsg);
                            // 标识不认证
                            juHeLogin(0, 0, 1);
                        }
                    });
                } else {
                    cb.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, JUHE_RESULT.NETWORK_ERROR.msg);
                }
            }
        });
    }
    /**
     * realName is the real-name flag, and age is passed through unchanged. A visitor value of 0
     * sends both to the server; any other value sends nulls for both.
     */
    public void juHeLogin(int realName, int age, int visitor){
        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        JSONObject jsonObject = null;
        try {
            // The request body is just {"lpsust": token} from the earlier auto login.
            jsonObject = new JSONObject();
            jsonObject.put("lpsust", lpsust);
            // The two branches differ only in the realName and age arguments; their reply handling
            // is the same.
            if (visitor == 0) {
                LittleApiImp.juheLogin(appId, channelId, jsonObject.toString(), realName, age, new WebAPICallback() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        JSONObject data = new JSONObject();
                        try {
                            int code = res.getInt("code");
                            String msg = res.getString("msg");
                            Log.v("JuheSdkImp", msg);
                            if (code == 0) {
                                data = res.getJSONObject("data");
                                // The token is optional. If it is absent, accessToken keeps its
                                // earlier value, which is empty on a first login.
                                if (data.has("token")) {
                                    accessToken = data.getString("token");
                                }
                                // getString throws JSONException when a field is missing; the
                                // catch below turns that into a JSON_EXCEPTION login failure.
                                String userName = data.getString("channelUserName");
                                String channelUserId = data.getString("channelUserId");
                                JuHeLoginData juHeLoginData = new JuHeLoginData();
                                juHeLoginData.setAccessToken(accessToken);
                                juHeLoginData.setCode(code);
                                juHeLoginData.setUserId(channelUserId);
                                juHeLoginData.setUserName(userName);
                                juHeLoginData.setMsg(msg);
                                juHeLoginData.setChannelId(LenovoImp.this.channelId);
                                loginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                            } else {
                                // A non-zero code shows the server's message as a toast on the UI
                                // thread and reports SERVER_ERROR together with that message.
                                Log.d("JuheSDKLogin", "==============" + msg + "    " + appId);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JuHeToolUtils.juHeToast(mActivity, msg);
                                    }
                                });
                                loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code,msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code,JUHE_RESULT.JSON_EXCEPTION.msg);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d("JuheSDKLogin", "==============" + msg + code + "    " + appId);
                        // Transport failures keep the server's message but replace its code with
                        // NETWORK_ERROR.
                        loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                });
            } else {
                // Visitor path: realName and age go as nulls so the server gets no real-name data.
                LittleApiImp.juheLogin(appId, channelId, jsonObject.toString(),null,null, new WebAPICallback() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        JSONObject data = new JSONObject();
                        try {
                            int code = res.getInt("code");
                            String msg = res.getString("msg");
                            Log.v("JuheSdkImp", msg);
                            if (code == 0) {
                                data = res.getJSONObject("data");
                                if (data.has("token")) {
                                    accessToken = data.getString("token");
                                }
                                String userName = data.getString("channelUserName");
                                String channelUserId = data.getString("channelUserId");
                                JuHeLoginData juHeLoginData = new JuHeLoginData();
                                juHeLoginData.setAccessToken(accessToken);
                                juHeLoginData.setCode(code);
                                juHeLoginData.setUserId(channelUserId);
                                juHeLoginData.setUserName(userName);
                                juHeLoginData.setMsg(msg);
                                juHeLoginData.setChannelId(LenovoImp.this.channelId);
                                loginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                            } else {
                                Log.d("JuheSDKLogin", "==============" + msg + "    " + appId);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JuHeToolUtils.juHeToast(mActivity, msg);
                                    }
                                });
                                loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code,msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code,JUHE_RESULT.JSON_EXCEPTION.msg);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d("JuheSDKLogin", "==============" + msg + code + "    " + appId);
                        loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void logout() {
        // loginCallback is set only by login; before it, logout has no callback to use.
        if (loginCallback != null) {
            loginCallback.onLogoutSuccess("");
        }
    }

    @Override
    public void pay(final Context context, final PayInfo payInfo, final IFlashCallback cb) {
        // accessToken is the one from the last successful login; before any login it is an empty
        // string.
        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        final String amount = payInfo.getAmount();
        // The aggregation server creates the order first, and the Lenovo payment starts only after
        // it replies with code 0.
        LittleApiImp.createOrder(accessToken, payInfo, appId, channelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                try {
                    int code = res.getInt("code");
                    if (code == 0) {
                        iFlashPayCallback = cb;
                        JSONObject data = res.getJSONObject("data");
                        String juheOrderId = data.getString("juheOrderId");
                        // The server supplies the Lenovo goods id for this item, and it is sent as
                        // "waresid".
                        String productCode = data.getString("channelGoodsId");
                        GamePayRequest payRequest = new GamePayRequest();
                        payRequest.addParam("waresid", productCode); // 商品列表 ID
                        payRequest.addParam("exorderno", juheOrderId); // 游戏开发商订单号
                        payRequest.addParam("appid", lenovoAppId); // 应用 ID
                        // The amount must be a whole-number string: "6" gives 600, while "6.00"
                        // makes parseInt throw, and the catch below reports that as
                        // JSON_EXCEPTION.
                        int payMoney = Integer.parseInt(amount)*100; // 计费点 价格，单位：分
                        payRequest.addParam("price", payMoney);
                        payRequest.addParam("cpprivateinfo", ""); // CP 私有信息
                        // Payment uses the activity stored by init, not the context passed to pay.
                        LenovoGameApi.doPay(mActivity, lenovoAppkey, payRequest,
                                new IPayResult() {

                                    @Override
                                    public void onPayResult(int resultCode, String signValue,
                                                            String resultInfo) {
                                        // Only 1001 counts as paid. 1003 (cancel) is reported as a
                                        // pay cancel. Any other code is passed to onFailed with the
                                        // SDK's own result code and text.
                                        if (1001 == resultCode) {
                                            // 支付成功
                                            cb.onSuccess("success");
                                        } else if (1003 == resultCode) {
                                            // 支付取消
                                            cb.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);
                                        } else {
                                            // 支付失败
                                            cb.onFailed(resultCode,resultInfo);
                                        }
                                    }
                                });
                    } else {
                        // Unlike login, a rejected order passes the server's own code and message
                        // to cb, after showing a toast.
                        final String msg = res.getString("msg");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JuHeToolUtils.juHeToast(mActivity, msg);
                            }
                        });
                        cb.onFailed(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);

                }


            }

            @Override
            public void onFailure(int code, String msg) {
                // Transport failure: the code becomes NETWORK_ERROR, and the message is passed
                // through.
                cb.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
            }
        });
    }

    @Override
    public void submitGameData(GameData gameData, int dataType) {
        // Forwards the role data with the current accessToken and the activity from init.
        LittleApiImp.submitGameData(dataType, mActivity, accessToken, gameData);
        gameData.getRoleId();
        gameData.getRoleName();
        gameData.getRoleLevel();
        gameData.getServerId();
        gameData.getServerName();

    }

    /**
     * The Lenovo channel needs no work in these activity lifecycle hooks, so they are left empty.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity context) {

    }

    @Override
    public void onPause(Activity context) {

    }

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void onDestroy(Activity context) {

    }

    @Override
    public void onRestart(Activity context) {

    }

    /**
     * Account switching has no Lenovo step here and does nothing.
     */
    @Override
    public void switchAccount(Activity context) {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void exitGame() {
        // Lenovo shows its own quit flow. Only a true result closes the game; false leaves it
        // running.
        LenovoGameApi.doQuit(mActivity, new IAuthResult() {
            @Override
            public void onFinished(boolean result, String data) {
                if (result) {
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
            }

        });
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onBackPressed(Activity context) {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    /**
     * Activity results and permission results are not forwarded to Lenovo.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
