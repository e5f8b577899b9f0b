/*
 * Connects the game's base activity to JuheSDK. Each sdk* hook the base class exposes is carried
 * out by a JuheSDK call, and SDK results go back to the game through the base class's sdk*Callback
 * methods. Init, login and pay record their outcome in the shared fields sdk_init and sdk_login (2
 * on success, 0 on failure). Login, logout and pay are posted to mHandler, and login and pay
 * results are moved onto the UI thread before their callbacks fire. Role reports and payments read
 * JSON params key by key, default absent keys to empty strings, and turn numeric fields into 0
 * when they do not parse.
 */
package com.brinefen.zhetian;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.norretia.juhesdk.middle.common.Constants;
import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.JuheSDK;
import com.norretia.juhesdk.sdk.OnLoginCallback;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends BaseAppActivity {
    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("zwjzwj", "AppActivity onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void sdkInit() {
        // The callback sets sdk_init to 2 on success or 0 on failure, so sdk_init shows whether
        // init finished.
        JuheSDK.init(this, new IFlashCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("zwjzwj", "juheSdkInit init onSuccess res:" + s);
                // sdk_init is set before login() runs below, so the login path already sees init
                // as complete.
                sdk_init = 2;
                orientationListener();
                // A login is started here only when sdk_need_login is set; after a failed init no
                // login is attempted.
                if (sdk_need_login) {
                    login();
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                Log.i("zwjzwj", "juheSdkInit init onFailed code:" + code + " | msg:" + msg);
                sdk_init = 0;
            }
        });
    }

    @Override
    protected void sdkCommon(int unityEvent, String params) {
        Log.i("zwjzwj", "sdkCommon id=" + unityEvent + ", json=" + params);

        try {
            // params is parsed before the switch, so malformed JSON jumps to the catch and sends
            // no callback. This holds even for event 2, which discards the parsed object.
            JSONObject jsonObj = new JSONObject(params);
            switch (unityEvent) {
                // Event 3 only breaks, so it reaches the shared sub-channel reply below.
                case 3:
                    break;
                // Event 2 sends two callbacks under the same id: first {"cpuTemp":...}, then,
                // after the break, the sub-channel reply.
                case 2:
                    Log.i("zwjzwj", "CPU Temperature ready");
                    jsonObj = new JSONObject();
                    jsonObj.put("cpuTemp", getCpuTemperature());
                    Log.i("zwjzwj", "sdkCommon sdkCommonCallback cpuTemp=" + jsonObj.toString());
                    sdkCommonCallback(unityEvent, jsonObj.toString());
                    break;
                // Any other id is logged and returns before the sub-channel reply, so the game
                // receives nothing for it.
                default:
                    Log.e("zwjzwj", "No unity event=" + unityEvent);
                    return;
            }

            Log.i("zwjzwj", "get Sub Channel");
            // getSubChannelId returns an empty string, so this reply is {"subChannelId":""}.
            String subChannelId = getSubChannelId();
            jsonObj = new JSONObject();
            jsonObj.put("subChannelId", subChannelId);
            Log.i("zwjzwj", "sdkCommon subChannelId = " + subChannelId);
            sdkCommonCallback(unityEvent, jsonObj.toString());
        } catch (JSONException e) {
            Log.e("zwjzwj", "sdkCommon params error" + e.toString());
        }
    }

    @Override
    protected void sdkLogin() {
        Log.i("zwjzwj", "JuheSDK sdkLogin");
        // The login call is posted to mHandler rather than made directly from the calling thread.
        mHandler.post(new Runnable(){
            @Override
            public void run(){
                JuheSDK.login(AppActivity.this, new OnLoginCallback() {
                    @Override
                    public void onLoginSuccess(String s) {
                        JSONObject jObject = null;
                        try {
                            jObject = new JSONObject(s);
                            // getInt and getString throw JSONException when a key is missing. A
                            // success payload without code, accessToken or msg therefore skips
                            // sdk_login = 2 and the game callback; only a stack trace is printed.
                            int code = jObject.getInt("code");
                            // required fields; the token itself is not logged
                            jObject.getString("accessToken");
                            jObject.getString("msg");
                            Log.i("zwjzwj", "JuheSDK onLoginSuccess code:" + code);
                            sdk_login = 2;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The game receives the SDK's raw success string s unchanged,
                                    // not the parsed object.
                                    sdkLoginCallback(s);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoginFailed(int code, String msg) {
                        Log.i("zwjzwj", "JuheSDK onLoginFailed : code:" + code + " | msg:" + msg);
                        sdk_login = 0;
                        // Failures reach the same sdkLoginCallback as successes, carried as
                        // {"code":<code>,"msg":<msg>}. The game tells the two apart by the
                        // content.
                        final JSONObject loginErr = new JSONObject();
                        try {
                            loginErr.put("code", code);
                            loginErr.put("msg", msg);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sdkLoginCallback(loginErr.toString());
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLogoutSuccess(String s) {
                        Log.i("zwjzwj", "JuheSDK onLogoutSuccess s:" + s);
                        try {
                            JSONObject jObject = new JSONObject(s);
                            jObject.get("type").toString();
                        } catch (JSONException e) {

                        }
                        // sdk_login is reset and the logout callback fires with an empty string,
                        // whether or not the logout payload parsed.
                        sdk_login = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sdkLogoutCallback("");
                            }
                        });
                        // 登出回调，callback back
                    }
                    @Override
                    public void onHaveNewMessages() {
                    }
                });
            }
        });
    }

    @Override
    protected void sdkLogout() {
        Log.i("zwjzwj", "JuheSDK sdkLogout");
        // Like login, logout is posted to mHandler.
        mHandler.post(new Runnable(){
            @Override
            public void run(){
                JuheSDK.logout();
            }
        });
    }

    @Override
    protected boolean sdkPay(String params) {
        // Every pay field starts as "", so a key absent from params reaches PayInfo as an empty
        // string.
        String orderId = "";
        String amount = "";
        String productId = "";
        String productName = "";
        String serverId = "";
        String serverName = "";
        String roleId = "";
        String roleName = "";
        String roleLevel = "";
        String extraParam = "";
        try {
            // Each read is guarded by has(), so only malformed JSON lands in the catch. In that
            // case the method returns false and nothing is sent to the SDK.
            JSONObject jsonObj = new JSONObject(params);
            if (jsonObj.has("orderId")) {
                orderId = jsonObj.getString("orderId");
            }
            if (jsonObj.has("amount")) {
                amount = jsonObj.getString("amount");
            }
            if (jsonObj.has("productId")) {
                productId = jsonObj.getString("productId");
            }
            if (jsonObj.has("productName")) {
                productName = jsonObj.getString("productName");
            }
            if (jsonObj.has("serverId")) {
                serverId = jsonObj.getString("serverId");
            }
            if (jsonObj.has("serverName")) {
                serverName = jsonObj.getString("serverName");
            }
            if (jsonObj.has("roleId")) {
                roleId = jsonObj.getString("roleId");
            }
            if (jsonObj.has("roleName")) {
                roleName = jsonObj.getString("roleName");
            }
            if (jsonObj.has("roleLevel")) {
                roleLevel = jsonObj.getString("roleLevel");
            }
            if (jsonObj.has("extraParam")) {
                extraParam = jsonObj.getString("extraParam");
            }
        } catch (JSONException e) {
            Log.e("zwjzwj", "sdkPay params error");
            return false;
        }
        final PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(orderId);
        payInfo.setAmount(amount);
        payInfo.setProductId(productId);
        payInfo.setProductName(productName);
        payInfo.setServerId(serverId);
        payInfo.setServerName(serverName);
        payInfo.setRoleId(roleId);
        payInfo.setRoleName(roleName);
        // The level is parsed as the role reports parse it: "12.0" gives 12, and an empty or
        // non-numeric level gives 0.
        int rLevel = 0;
        try {
            rLevel = Double.valueOf(roleLevel).intValue();
        }catch (NumberFormatException e) {
            Log.i("zwjzwj", "sdkPay roleLevel error");
        }
        payInfo.setRoleLevel(rLevel);
        payInfo.setExtraParam(extraParam);
        Log.e("zwjzwj", "productId " + productId + "|productName " + productName);
        // From here the request is only queued on mHandler. The true returned below means the
        // payment was started, not that it succeeded; the outcome arrives through the success or
        // failure callback.
        mHandler.post(new Runnable(){
            @Override
            public void run(){
                JuheSDK.pay(AppActivity.this, payInfo, new IFlashCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i("zwjzwj", "JuheSDK pay onSuccess res:" + s);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sdkPaySuccessCallback(s);
                            }
                        });
                    }
                    @Override
                    public void onFailed(int code, String msg) {
                        //支付失败，callback back
                        Log.i("zwjzwj", "JuheSDK pay onFailed :" + code + msg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only msg is passed to the game; the failure code appears solely
                                // in the log.
                                sdkPayFailCallback(msg);
                            }
                        });
                    }
                });
            }
        });
        return true;
    }

    /**
     * Shared by the create-role, login and level-up reports. type selects the JuheSDK submit kind,
     * and params supplies the role fields. Absent keys stay "" and unparsable numbers become 0.
     */
    private void yofiSdkStatis(String params, int type) {
        String roleId = "";
        String roleName = "";
        String roleLevel = "";
        String roleCreateTime = "";
        String serverId = "";
        String serverName = "";
        String battlePoint = "";
        String vipLevel = "";
        try {
            // Malformed JSON returns without calling submitGameData, so no report is sent.
            JSONObject jsonObj = new JSONObject(params);
            if (jsonObj.has("roleId")) {
                roleId = jsonObj.getString("roleId");
            }
            if (jsonObj.has("roleName")) {
                roleName = jsonObj.getString("roleName");
            }
            if (jsonObj.has("roleLevel")) {
                roleLevel = jsonObj.getString("roleLevel");
            }
            if (jsonObj.has("roleCreateTime")) {
                roleCreateTime = jsonObj.getString("roleCreateTime");
            }
            if (jsonObj.has("serverId")) {
                serverId = jsonObj.getString("serverId");
            }
            if (jsonObj.has("serverName")) {
                serverName = jsonObj.getString("serverName");
            }
            if (jsonObj.has("battlePoint")) {
                battlePoint = jsonObj.getString("battlePoint");
            }
            if (jsonObj.has("vipLevel")) {
                vipLevel = jsonObj.getString("vipLevel");
            }
        } catch (JSONException e) {
            Log.e("zwjzwj", "sdkStatisCreateRole params error");
            return ;
        }
        // Each numeric field is parsed on its own, so one bad value leaves only that field at 0
        // and the rest are still sent. Values are truncated through double: roleLevel "12.7" gives
        // 12, and an empty string gives 0.
        int rLevel = 0;
        try {
            rLevel = Double.valueOf(roleLevel).intValue();
        }catch (NumberFormatException e) {
            Log.i("zwjzwj", "yofi sdkStatisCreateRole roleLevel error");
        }
        long rCreateTime = 0;
        try {
            // A creation time like "1700000000.0" becomes 1700000000. Going through double keeps
            // whole numbers exact up to 2^53.
            rCreateTime = Double.valueOf(roleCreateTime).longValue();
        }catch (NumberFormatException e) {
            Log.i("zwjzwj", "yofi sdkStatisCreateRole roleCreateTime error");
        }
        long rBattlePoint = 0;
        try {
            rBattlePoint = Double.valueOf(battlePoint).longValue();
        }catch (NumberFormatException e) {
            Log.i("zwjzwj", "yofi sdkStatisCreateRole battlePoint error");
        }
        int rVipLvl = 0;
        try {
            rVipLvl = Double.valueOf(vipLevel).intValue();
        }catch (NumberFormatException e) {
            Log.i("zwjzwj", "yofi sdkStatisCreateRole vipLevel error");
        }

        GameData gameData = new GameData();
        gameData.setRoleId(roleId);
        gameData.setRoleName(roleName);
        gameData.setRoleLevel(rLevel);
        gameData.setRoleCreateTime(rCreateTime);
        gameData.setServerId(serverId);
        gameData.setServerName(serverName);
        gameData.setBattlePoint(rBattlePoint);
        gameData.setVipLevel(rVipLvl);
        // Submitted directly on the calling thread, unlike login and pay, which are posted to
        // mHandler.
        JuheSDK.submitGameData(gameData, type);
    }

    @Override
    protected void sdkStatisCreateRole(String params) {
        Log.i("zwjzwj", "yofi sdkStatisCreateRole");
        // The three Statis hooks differ only in the SUBMIT_TYPE value passed through to
        // yofiSdkStatis.
        yofiSdkStatis(params, Constants.SUBMIT_TYPE.CREATE.getValue());
    }

    @Override
    protected void sdkStatisLogin(String params) {
        Log.i("zwjzwj", "yofi sdkStatisLogin");
        yofiSdkStatis(params, Constants.SUBMIT_TYPE.LOGIN.getValue());
    }

    @Override
    protected void sdkStatisLevelup(String params) {
        Log.i("zwjzwj", "yofi sdkStatisLevelup");
        yofiSdkStatis(params, Constants.SUBMIT_TYPE.LEVELUP.getValue());
    }

    @Override
    protected void sdkStatisCustom(String event, String params) {
        // Custom stats are only logged here; no JuheSDK call is made for them.
        Log.i("zwjzwj", "yofi sdkStatisCustom " + event + "|" + params);
        
    }

    @Override
    protected void sdkGameStage(int stage) {
        Log.i(TAG, "sdkGameStage="+stage);
        // The stage is sent as its decimal string, so stage 5 becomes "5".
        JuheSDK.gameStage(stage+"");
    }

    @Override
    protected void onStart() {
        // Each lifecycle forward runs super first, then tells JuheSDK about the same event on this
        // activity.
        super.onStart();
        JuheSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JuheSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JuheSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JuheSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JuheSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JuheSDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        JuheSDK.onNewIntent(newIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to JuheSDK after super, so results for the SDK's own screens
        // reach it.
        JuheSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    //退出
    @Override
    public void sdkExitGame() {
        Log.i(TAG, "sdkExitGame");
        // Exiting is handed entirely to JuheSDK; this method does not finish the activity itself.
        JuheSDK.exitGame();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key goes to super.
        switch (keyCode) {//监听按键
            case KeyEvent.KEYCODE_BACK:// 返回键
                //Juhesdk获取到返回键事件做处理，退出游戏调用
                JuheSDK.exitGame();
                // super.onKeyDown is skipped for back, so Android's default back handling, which
                // would close the activity, does not start. Exiting is left to JuheSDK.exitGame.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //展示用户中心
    @Override
    public void sdkShowUserCenter() {
        Log.i(TAG, "sdkShowUserCenter");
        JuheSDK.showUserCenter();
    }

    //联系客服
    @Override
    public void sdkShowContact(String contactType,String account, String accountLevel,String gameOrderId) {
        Log.i(TAG, "sdkShowContact");
        JuheSDK.showContact(contactType,account,accountLevel,gameOrderId);
    }

    //切换账号
    @Override
    public void sdkSwitchAccount() {
        Log.i(TAG, "sdkSwitchAccount");
        JuheSDK.switchAccount(this);
    }

    @Override
    public int getGameChannelId() {
        String channelId = JuheSDK.getGameChannelId();
        try {
            // parseInt throws NumberFormatException, a RuntimeException, for null or non-numeric
            // text, and the catch turns that into 0. So "3387" gives 3387, and "" or null gives 0.
            return Integer.parseInt(channelId);
        } catch (RuntimeException e) {
            Log.i("zwjzwj", "Yofi juhe getChannelId error ");
            return 0;
        }
    }

    @Override
    public String getAppPackageVersion() {
        // The package version, build and name below are taken from JuheSDK, not read from this
        // app's BuildConfig.
        return JuheSDK.getAppPackageVersion();
    }
    @Override
    public String getAppPackageBuild() {
        return JuheSDK.getAppPackageBuild();
    }
    @Override
    public String getAppPackageName() {
        return JuheSDK.getAppPackageName();
    }

    @Override
    public void tapTapOpenReview() {
        JuheSDK.tapTapOpenReview();
    }

    @Override
    public void sdkEventRecord(String event, String params) {
        Log.i("zwjzwj", "sdkEventRecord id=" + event + ", json=" + params);

        try {
            // params is converted with jsonToBundle before recording. Malformed JSON skips the
            // eventRecord call entirely.
            JuheSDK.eventRecord(event, jsonToBundle(new JSONObject(params)));
        } catch (JSONException e) {
            Log.i("zwjzwj", "Yofi juhe sdkEventRecord error ");
        }
    }

    /**
     * Converts a JSONObject into a Bundle key by key, recursing into nested objects. A null input
     * gives an empty Bundle, and a failure partway returns whatever keys were already copied.
     */
    public static Bundle jsonToBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        if(jsonObject == null)return bundle;
        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key == null) {
                    continue;
                }
                try {
                    Object value = jsonObject.get(key);
                    // Null values and JSON null are kept as the key with a null string, so the key
                    // stays present in the Bundle.
                    if (value == null || JSONObject.NULL.equals(value)) {
                        bundle.putString(key, null);
                    } else if (value instanceof String) {
                        bundle.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        bundle.putInt(key, (int) value);
                    } else if (value instanceof Long) {
                        bundle.putLong(key, (long) value);
                    } else if (value instanceof Double) {
                        // Whole-number doubles are stored as int: 3.0 becomes putInt(key, 3),
                        // while 2.5 stays a double. A value outside int range such as 3e10 casts
                        // to Integer.MAX_VALUE, which fails the equality check, so it stays a
                        // double.
                        double d = (double) value;
                        int i = (int) d;
                        if (d == i) {
                            bundle.putInt(key, i);
                        } else {
                            bundle.putDouble(key, d);
                        }
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, (boolean) value);
                    } else if (value instanceof JSONObject) {
                        // Nested objects become nested Bundles through the same conversion.
                        bundle.putBundle(key, jsonToBundle((JSONObject) value));
                    } else if (value instanceof JSONArray){
                        // Arrays are not converted element by element; they are stored as their
                        // JSON text, e.g. "[1,2]".
                        bundle.putString(key, value.toString());
                    } else{
                        bundle.putString(key, String.valueOf(value));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Returns an empty string, so every sub-channel reply from sdkCommon carries "" as its id.
     */
    private String getSubChannelId() {
        return "";
    }
}
