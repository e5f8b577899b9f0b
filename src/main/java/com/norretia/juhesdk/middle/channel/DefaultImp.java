/*
 * Default channel implementation of ISDKApi that runs without a real channel SDK: it stores the
 * activity given to init and uses it for toasts, opens the demo login screen, and records the
 * accessToken found in the login result JSON. pay and submitGameData then send that token, so init
 * should come before the other calls and login before pay or reporting; until then the token is an
 * empty string and toasts get a null activity. The constructor publishes the object as the static
 * instance, which the login success handler uses to store the token. Server state is answered
 * locally. The activity lifecycle hooks are empty.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.norretia.juhesdk.activity.JuheDemoLoginActivity;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.interfaces.JuheDemoOnLoginSuccess;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;
import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.middle.manager.LittleApiImp;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.CommonUtils;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;

import java.security.MessageDigest;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultImp implements ISDKApi {

    /**
     * Set by every constructor call, so instance() returns the most recently built object, or null
     * before any is built; login's success handler writes the token through it rather than through
     * this.
     */
    private static DefaultImp imp;
    private OnLoginCallback loginCallback = null;
    private Activity mainActivity = null;
    /**
     * Stays empty until a login success supplies accessToken or setAccessToken is called; pay and
     * submitGameData send whatever value it holds at call time.
     */
    private String accessToken = "";//记录登录返回的accessToken
    /**
     * Only sent to the login activity as an intent extra; pay reads its channel from ConfigManager
     * into a local of the same name that hides this field.
     */
    private int channelId = 0; //默认为0渠道

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    private long currentTime;
    public DefaultImp() {
        imp = this;
    }
    public static DefaultImp instance() {
        return imp;
    }

    /**
     * 初始化对接接口
     * @param activity           activity
     * @param cb                 回调方法
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void init(Activity activity, IFlashCallback cb, Bundle savedInstanceState) {
        // Stored even when cb or activity is null, so later toasts use whatever was passed here;
        // cb gets onSuccess only when both are non-null, and nothing is reported to the caller
        // otherwise.
        mainActivity = activity;
        if (cb != null && activity != null) {
            Log.d("DefaultImp", "============初始化调用成功=============");
            cb.onSuccess("success");
        } else {
            Log.d("DefaultImp", "============初始化失败：activity或回调为空=============");
        }
    }

    /**
     * 登录对接接口，打开登录页面
     * @param activity 发起登录的activity
     * @param cb       登录结果回调，成功时参数为登录返回的json字符串
     */
    @Override
    public void login(final Activity activity, final OnLoginCallback cb) {
        // logout() tells loginCallback only once login has set it.
        loginCallback = cb;
        Log.d("DefaultImp", "============Login Init=============");

        Intent intent = new Intent(activity, JuheDemoLoginActivity.class);
        intent.putExtra("channelId", channelId);
        activity.startActivity(intent);
        // Zero animations make the login screen appear without a transition.
        activity.overridePendingTransition(0, 0);
        // The handler is a static field on the login activity, so each login call replaces the
        // previous one and only the latest cb receives the result.
        JuheDemoLoginActivity.loginSuccessCallBack = new JuheDemoOnLoginSuccess() {
            @Override
            public void onLoginSuccess(JSONObject info) {
                try {
                    // If the JSON lacks accessToken the exception is only printed and the earlier
                    // token is kept, yet cb is still told the login succeeded with the full JSON.
                    DefaultImp.instance().accessToken = info.getString("accessToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cb.onLoginSuccess(info.toString());
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                 cb.onLoginFailed(code,msg);
            }
        };
    }

    /**
     * 注销对接接口
     */
    @Override
    public void logout() {
        // Null until login has run, so a logout before any login only shows the toast.
        if (loginCallback != null) {
            loginCallback.onLogoutSuccess("success");
        }
        Toast.makeText(mainActivity, "注销成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 支付对接接口，先创建订单，再调用支付接口
     * @param context 上下文
     * @param info    支付信息对象
     * @param cb      支付回调成功失败cb.onSuccess("") cb.onFailed(code,msg)
     */
    @Override
    public void pay(Context context, final PayInfo info, final IFlashCallback cb) {
        // Channel and app id come from ConfigManager at each pay call, not from the channelId
        // field.
        int channelId = ConfigManager.instance().getJuheChannel();
        int appId = ConfigManager.instance().getAppId();

        Log.d("DefaultImp", "pay: 开始支付" + "  appid = " + appId + " channel = " + channelId);

        // Two steps: create an order with the stored accessToken, then pay with the returned
        // juheOrderId. A failure of either step reaches cb.
        LittleApiImp.createOrder(accessToken, info, appId, channelId, null, new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                try {
                    int code = res.getInt("code");
                    String msg = res.getString("msg");
                    // Code 0 means the order was created; any other code is passed with the
                    // server's msg to cb and shown in a toast.
                    if (code == 0) {
                        double rechargeAmount = 0.01;
                        Log.d("DefaultImp", "创建订单成功，开始调研支付接口");
                        JSONObject data = res.getJSONObject("data");
                        // A missing data object or juheOrderId throws JSONException, which the
                        // outer catch reports as JUHE_RESULT.JSON_EXCEPTION.
                        String juheOrderId = data.getString("juheOrderId");//获取由创建订单接口返回的订单号
                        LittleApiImp.pay(juheOrderId, appId, rechargeAmount, "", channelId, new WebAPICallback() {
                            @Override
                            public void onSuccess(JSONObject res) {
                                // Starts at 0, so if reading code throws, onFailed reports code 0
                                // together with the exception message.
                                int code = 0;
                                try {
                                    Log.d("DefaultImp", "支付接口调用成功" + res.toString());
                                    code = res.getInt("code");
                                    CommonUtils.instance().getmDeviceId();
                                    // Only code 0 counts as paid; cb then receives the whole pay
                                    // response as a string.
                                    if (code == 0) {
                                        cb.onSuccess(res.toString());
                                        Toast.makeText(mainActivity, "支付成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        cb.onFailed(code, "支付失败");
                                        Toast.makeText(mainActivity, "支付失败，code:" + code, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    cb.onFailed(code, "支付失败:" + e.getMessage());
                                    Log.d("DefaultImp", "支付接口调用失败" + e.toString());
                                    Toast.makeText(mainActivity, "支付失败，code:" + code, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Log.v("DefaultImp", "支付失败" + msg);
                                cb.onFailed(code, msg);
                                Toast.makeText(mainActivity, "支付失败，code:" + code+" msg:"+msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Log.d("DefaultImp", "创建订单失败");
                        cb.onFailed(code, msg);
                        Toast.makeText(mainActivity, "支付失败，code:" + code + ",msg:" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d("DefaultImp", "创建订单失败" + e.toString());
                    // Covers parse errors in the create-order response only; exceptions in the
                    // nested pay callback are caught inside that callback.
                    cb.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("DefaultImp", "创建订单失败" + msg);
                // A create-order request failure reaches cb without a toast, unlike the other
                // failure paths.
                cb.onFailed(code, msg);
            }
        });
    }

    /**
     * 获取服务器状态对接接口，直接返回正常状态
     * @param activity activity
     * @param cb       success
     *                 {"code":0,"state":0}
     */
    @Override

    public void getServerState(Activity activity, IFlashCallback cb) {
        // Built locally with no request, so the state is always 0; cb is called even if a put
        // failed.
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("state", 0);
        } catch (JSONException e) {
            Log.d("DefaultImp", e.toString());
        }
        cb.onSuccess(json.toString());
    }

    /**
     * 上报游戏内角色数据
     * @param info      角色数据对象
     * @param type      上报时机标志
     */
    @Override
    public void submitGameData(GameData info, int type) {
        // The toast below is shown right after this call returns, without waiting for any report
        // result; it appears only when ConfigManager's flag is exactly "1".
        LittleApiImp.submitGameData(type, mainActivity, accessToken, info);
        String showReportToast = ConfigManager.instance().getShowReportToast();
        if (showReportToast.equals("1")) {
            Toast.makeText(mainActivity, "上报成功", Toast.LENGTH_SHORT).show();
        }

        try {
            // Kept in a try so an exception from info.toString(), for example with null info, is
            // only logged.
            Log.d("DefaultImp", "数据上报:" + info.toString() + "type =" + type);
        } catch (Exception e) {
            Log.d("DefaultImp", e.toString());
        }
    }

    /**
     * 调用此方法即可弹出退出框
     */
    @Override
    public void exitGame() {
        // The exit dialog is shown on the activity stored by init.
        JuHeToolUtils.juHeExitGame(mainActivity);
    }

    /**
     * 组装测试用的订单和角色数据
     */
    private void testReportOrder() {
        PayInfo info = new PayInfo();
        // The order id comes from createOrderId, so two calls in the same millisecond yield the
        // same id.
        info.setCpOrderId(createOrderId());
        info.setAmount("0.01");
        info.setProductId("0001");
        info.setProductName("test0001");
        info.setServerId("1");
        info.setServerName("测试服1");
        info.setRoleId("1");
        info.setRoleName("测试1");
        info.setRoleLevel(10);
        info.setExtraParam("");//扩展字段

        GameData gameData = new GameData();
        gameData.setRoleId("1");
        gameData.setRoleName("赵云");
        gameData.setRoleLevel(45);
        // Creation time is in seconds: for example 5,500 ms divided by 1000 gives 5.
        gameData.setRoleCreateTime(System.currentTimeMillis() / 1000);
        gameData.setServerId("1000001");
        gameData.setServerName("三国一区");
        gameData.setBattlePoint(1000L);
        gameData.setVipLevel(10);
        ConfigManager.instance().getAppId();
        ConfigManager.instance().getJuheChannel();
        CommonUtils.instance().getmDeviceId();
    }

    /**
     * 用toast显示传入的角色和服务器信息
     * @param roleId     角色id
     * @param roleName   角色名称
     * @param serverId   服务器id
     * @param serverName 服务器名
     */
    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

        // Returns early when init has not stored an activity; logout and tapTapOpenReview pass
        // mainActivity to Toast without this check.
        if (mainActivity == null) {
            Log.d("DefaultImp", "mainActivity为空");
            return;
        }

        Toast.makeText(mainActivity,
                "roleId:" + roleId + " | " +
                        "roleName:" + roleName + " | " +
                        "serverId:" + serverId + " | " +
                        "serverName:" + serverName
                , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUserCenter() {
        if (mainActivity == null) {
            Log.d("DefaultImp", "mainActivity为空");
            return;
        }
        Toast.makeText(mainActivity, "调用显示用户中心成功!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void switchAccount(Activity activity) {
        // Uses the activity passed in rather than the one stored by init.
        Toast.makeText(activity, "调用切换账号成功!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void tapTapOpenReview() {
        Toast.makeText(mainActivity, "调用taptap评论跳转成功!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    /**
     * 根据当前时间生成订单号
     *
     * @return 订单号的md5字符串
     */
    private String createOrderId() {
        // Milliseconds since the epoch; the prefixed string is hashed, so the id is a 32-character
        // hex MD5 digest.
        long tempCurrentTime = (new GregorianCalendar()).getTimeInMillis();
        String nonceStr = "abced" + Long.toString(tempCurrentTime);
        return md5(nonceStr);
    }

    private String md5(String text) {
        String result = null;
        try {
            // Hashes the text's bytes in the platform default charset; any exception is printed
            // and null is returned.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(text.getBytes());
            byte[] digest = md5.digest();    //得到摘要的字节数组
            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < digest.length; offset++) {
                // Java bytes are signed, so -1 becomes 255 and prints as "ff", while 10 prints as
                // "a" and is padded to "0a"; 16 digest bytes give 32 hex characters.
                i = digest[offset];
                if (i < 0) {                    //转换为无符号值
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");                //补齐为两位十六进制
                }
                buf.append(Integer.toHexString(i));
            }
            result = new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when the digest step threw.
        return result;

    }
}
