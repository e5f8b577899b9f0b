/*
 * Connects the game to the vivo union SDK for privacy consent, login, payment, missed-order
 * recovery, role reporting and exit, and relays results through the aggregator's callbacks. init
 * must run first. It either shows a consent dialog or, once consent is saved in the activity's
 * preferences, registers the vivo account listener and the missed-order handler and reports init
 * success. login asks vivo to sign in, and the registered listener sends vivo's auth token to the
 * aggregator server, whose returned token pay and submitGameData reuse. pay creates a server
 * order, passes the signed order to vivo and reports finished transactions back to vivo, as
 * checkOrder does for missed orders.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.norretia.juhesdk.utils.CommonUtils;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VIVOImp implements ISDKApi {
    private static final String TAG = "vivoimp";
    /**
     * Set by login and called from the account listener registered in register, so login must run
     * before vivo delivers any account event.
     */
    private OnLoginCallback loginCallback = null;
    /**
     * Holds the callback of the latest pay call; a second pay before the first finishes replaces
     * it.
     */
    private IFlashCallback iFlashCallback = null;//pay
    /**
     * Kept until initViVo runs, which may happen only after the user accepts the consent dialog.
     */
    private IFlashCallback iFlashCallbackInit = null;//init
    private static VIVOImp imp;
    private Activity mainActivity = null;
    /**
     * Empty until a server login succeeds; afterwards pay and submitGameData send it to the
     * aggregator server.
     */
    private String accessToken = "";
    /**
     * The vivo openId from the last login, later passed to vivo as the external uid of each
     * payment.
     */
    private String mUid = "";
    private String vivoAppId;
    /**
     * Copied into every JuHeLoginData this class reports as the channel id.
     */
    private int channelId = 4;
    //隐私政策
    SharedPreferences sp;

    /**
     * Only starts vivo's sign-in. The outcome arrives in the VivoAccountCallback that init
     * registered, so calling this before init finishes yields no result.
     */
    @Override
    public void login(final Activity activity, final OnLoginCallback cb) {
        Log.d(TAG, "init: 开始调用login");
        loginCallback = cb;
        VivoUnionSDK.login(activity);
    }

    /**
     * Registers the one listener through which vivo reports login, logout and cancelled login; it
     * is called once from initViVo.
     */
    private void register() {
        //登录回调监听
        VivoUnionSDK.registerAccountCallback(mainActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                try {
                    // Stored before the server round trip, so pay can use the openId even if the
                    // server login later fails.
                    mUid = openId;//获取用户id
                    //查询漏单，在登录成功回调中调用，用于查询官方是否给游戏漏单提供补单证明
                    VivoUnionSDK.queryMissOrderResult(openId);
                    // Only vivo's auth token is sent, wrapped as {"authToken": ...}, for the
                    // aggregator server to verify.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("authToken", authToken);
                    String jsonData = jsonObject.toString();
                    final int appId=ConfigManager.instance().getAppId();
                    final int juheChannel=ConfigManager.instance().getJuheChannel();
                    LittleApiImp.juheLogin(appId,juheChannel,jsonData,null,null,new WebAPICallback() {
                        @Override
                        public void onSuccess(JSONObject responseJson) {
                            try {
                                int code = responseJson.getInt("code");
                                final String msg = responseJson.getString("msg");
                                Log.v(TAG, msg);
                                if (code == 0) {
                                    JSONObject data = responseJson.getJSONObject("data");
                                    // If the response has no token, accessToken keeps its earlier
                                    // value, which is empty before the first successful login.
                                    if (data.has("token")) {
                                        accessToken = data.getString("token");
                                    }
                                    // A missing channelUserName or channelUserId throws here and
                                    // is reported through the catch below as a JSON error.
                                    String channelUserName = data.getString("channelUserName");
                                    String channelUserId = data.getString("channelUserId");
                                    JuHeLoginData loginData = new JuHeLoginData();
                                    loginData.setAccessToken(accessToken);
                                    loginData.setCode(code);
                                    loginData.setUserId(channelUserId);
                                    loginData.setUserName(channelUserName);
                                    loginData.setMsg(msg);
                                    loginData.setChannelId(channelId);
                                    // The game receives the login data serialized by fastjson,
                                    // with vivo's user id and name as returned by the server.
                                    loginCallback.onLoginSuccess(JSON.toJSONString(loginData));
                                    //上报
                                    VivoUnionSDK.reportLoginResult(mainActivity, "0", "");
                                } else {
                                    Log.d(TAG, "=============="+msg+"    "+ appId);
                                    // The toast is posted to the main thread, as toasts need,
                                    // whichever thread delivers the web callback.
                                    mainActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JuHeToolUtils.juHeToast(mainActivity,msg);
                                        }
                                    });
                                    // A non-zero server code is reported as SERVER_ERROR with the
                                    // server's own message.
                                    loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                            }
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                            Log.d(TAG, "=============="+msg+code+"    "+ appId);
                            // Transport failures become NETWORK_ERROR, but the message comes from
                            // the web layer.
                            loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                }
            }

            @Override
            public void onVivoAccountLogout(int i) {
                // A logout started on vivo's side reaches the game as a logout success.
                loginCallback.onLogoutSuccess("success");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                loginCallback.onLoginFailed(-1, "取消登录");
            }
        });
    }

    @Override
    public void init(final Activity activity, final IFlashCallback cb, Bundle savedInstanceState) {
        Log.d(TAG, "init: 开始初始化");

        vivoAppId=JuHeToolUtils.getJuHeString("VIVO_APPID");
        if (vivoAppId==null ) {
            JuHeToolUtils.juHeToast(activity, "请配置渠道参数！");
            cb.onFailed(JUHE_RESULT.INIT_ERROR.code, JUHE_RESULT.INIT_ERROR.msg);
            return;
        }
        iFlashCallbackInit =cb;
        mainActivity = activity;

        // Activity-scoped preferences, so consent saved here is read again only when init receives
        // the same activity class.
        sp = mainActivity.getPreferences(Context.MODE_PRIVATE);
        // Defaults to true, so the first run shows the dialog. Accepting it writes false, and
        // later inits skip straight to vivo setup.
        Boolean showPrivacy = sp.getBoolean("vivo",true);
        final int appId=ConfigManager.instance().getAppId();
        final int juheChannelId=ConfigManager.instance().getJuheChannel();
        String url ="";
        // The debug flag chooses which server base the policy link is built on. appId and channel
        // fill the query, e.g. appId 12 and channel 3 give "?appId=12&channelId=3".
        if (ConfigManager.instance().getIsDebug()){
            url=String.format(Constants.DEBUG_SERVER_URL +"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,juheChannelId);
        }else{
            url=String.format(Constants.SERVER_URL +"juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId,juheChannelId);
        }
        if (showPrivacy){
            Dialog_web_xieyi xieyi = new Dialog_web_xieyi(mainActivity, url);
            xieyi.show();
        }else {
            // Consent was given in an earlier run, so vivo is told again before registration,
            // matching the order the dialog uses.
            VivoUnionSDK.onPrivacyAgreed(mainActivity);
            initViVo();
        }

    }

    /**
     * Runs from init or from the dialog's agree button. In both cases VivoUnionSDK.onPrivacyAgreed
     * is called first.
     */
    private void initViVo(){
        register();
        //补单监听
        setMissOrder();
        // Init success is reported only after both listeners are registered, so a game that waits
        // for it can call login safely.
        iFlashCallbackInit.onSuccess("init success");
    }

    private void setMissOrder(){
        // vivo calls this handler with the orders found by queryMissOrderResult after each login.
        VivoUnionSDK.registerMissOrderEventHandler(mainActivity, new MissOrderEventHandler() {
            @Override
            public void process(List list) {
                //补单回调
                checkOrder(list);
            }
        });
    }

    /**
     * Asks the aggregator server which missed orders it has fulfilled and reports their vivo
     * transaction numbers as complete. A null or empty list sends nothing.
     */
    public void checkOrder(final List<OrderResultInfo> list) {
        if (list != null && !list.isEmpty()) {
            //查询漏单成功后，得到OrderResultInfo的So订单号，可将其返回cp侧服务器做校验
            // 并在校验完成后调用上报订单已补发方法，防止再次下发
            final int appId=ConfigManager.instance().getAppId();
            final int juheChannel=ConfigManager.instance().getJuheChannel();
            List<String> orderNumbers = new ArrayList<>();
            for (int i=0;i<list.size();i++){
                // The cp order number is the juheOrderId that pay gave vivo, so the server can
                // match it.
                orderNumbers.add(list.get(i).getCpOrderNumber());
            }
            LittleApiImp.checkOrder(appId, juheChannel, JSON.toJSONString(orderNumbers), new WebAPICallback() {
                @Override
                public void onSuccess(JSONObject responseJson) {
                    try {
                        int code = responseJson.getInt("code");
                        if (code==0){
                            String data=responseJson.getString("data");
                            JSONArray jsonArray=new JSONArray(data);
                            List<String> successTransNoList=new ArrayList<>();
                            // Only entries with status 1 count. Example: for orders A (trans T1)
                            // and B (trans T2), a reply [{A,1},{B,0}] reports only [T1], so vivo
                            // can deliver B again later.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                String juheOrderId= jsonObject.getString("juheOrderId");
                                int status= jsonObject.getInt("status");
                                if (status==1){
                                    // Each matched juheOrderId is checked against every order in
                                    // the list, so duplicate cp order numbers each add their trans
                                    // number.
                                    for (OrderResultInfo resultInfo :list){
                                        if (resultInfo.getCpOrderNumber().equals(juheOrderId)){
                                            successTransNoList.add(resultInfo.getTransNo());
                                        }
                                    }
                                }
                            }
                            // Nothing is reported to vivo when no order was confirmed.
                            if (successTransNoList.size()>0){
                                VivoUnionSDK.reportOrderComplete(successTransNoList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                }
            });

        }
    }

    @Override
    public void logout() {
        // This only notifies the game, once login has set the callback; no vivo call is made.
        if (loginCallback != null) {
            loginCallback.onLogoutSuccess("");
        }
    }

    /**
     * Two steps: the aggregator server creates and signs the order, then vivo's payment UI runs
     * with it. The final result reaches the caller once, through callback or iFlashCallback.
     */
    @Override
    public void pay(Context context, final PayInfo payInfo, final IFlashCallback callback) {
        iFlashCallback = callback;
        final int appId=ConfigManager.instance().getAppId();
        final int juheChannel=ConfigManager.instance().getJuheChannel();
        payInfo.getExtraParam();
        final String productName = payInfo.getProductName();
        final String productDesc= payInfo.getProductName();
        JSONObject jsonCpInfo=new JSONObject();
        try {
            // The amount is read as whole yuan and multiplied by 100 to get fen, as vivo expects, so
            // "6" becomes "600". A decimal such as "6.5" throws NumberFormatException, and the catch
            // below fails the pay before any request is sent. Amounts above 21474836 wrap around in
            // int arithmetic.
            final String orderAmount=""+Integer.parseInt(payInfo.getAmount())*100;
            jsonCpInfo.put("appId",vivoAppId);
            jsonCpInfo.put("productName",productName);
            jsonCpInfo.put("productDesc",productDesc);
            jsonCpInfo.put("orderAmount",orderAmount);
            // The server needs the login accessToken, so pay is expected to follow a successful
            // login.
            LittleApiImp.createOrder(accessToken, payInfo,appId, juheChannel,jsonCpInfo.toString(), new WebAPICallback() {
                @Override
                public void onSuccess(JSONObject responseJson) {
                    try {
                        int code=responseJson.getInt("code");
                        if (code==0){
                            JSONObject data = responseJson.getJSONObject("data");
                            String extension=data.getString("extension");
                            // The "extension" field is itself a JSON string, parsed here to read
                            // the vivo signature.
                            JSONObject json=new JSONObject(extension);
                            String orderId = data.getString("juheOrderId");
                            String notifyUrl = data.getString("payCallbackUrl");
                            String signature = json.getString("vivoSignature");

                            // The juheOrderId becomes vivo's cp order number. That link lets
                            // checkOrder match missed orders later.
                            VivoPayInfo info = new VivoPayInfo.Builder().setAppId(vivoAppId)
                                    .setCpOrderNo(orderId)
                                    .setNotifyUrl(notifyUrl) //回调地址
                                    .setOrderAmount(orderAmount) //单位为分
                                    .setProductDesc(productDesc)
                                    .setProductName(productName)
                                    .setVivoSignature(signature) //签名
                                    .setExtUid(mUid) // mUid指vivo平台用户标识符
                                    .build();
                            /*
                            发起支付请求，支付结果会回调支付回调方法，只需要在该方法调用处传入支付结果监听回调，即可监听到支付结果回调。
                             */
                            //发起支付
                            VivoUnionSDK.payV2(mainActivity, info, new VivoPayCallback() {
                                //支付结果回调
                                @Override
                                public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                                    /*
                                    支付成功code为0、支付取消code为-1，
                                     支付未知状态code为-100，其他均属于失败。
                                     */
                                    switch (resultCode) {
                                        // vivo reports 0 as success, -1 as cancelled and -100 as
                                        // unknown. Every other code counts as failure.
                                        case 0:
                                            iFlashCallback.onSuccess("pay success");
                                            //用于支付成功的上报
                                            reportOrderComplete(orderResultInfo.getTransNo());
                                            break;
                                        case -1:
                                            iFlashCallback.onFailed(resultCode,"取消支付");
                                            break;
                                        case -100:
                                            //未知状态，需请求订单状态接口，确认支付状态
                                            iFlashCallback.onFailed(resultCode,"未知状态，请查询订单");
                                            break;
                                        default:
                                            iFlashCallback.onFailed(resultCode,"支付失败");
                                            break;
                                    }
                                }
                            });
                        }else{
                            // A non-zero code is reported as NETWORK_ERROR with the server's
                            // message, and a toast shows it on the main thread.
                            String msg = responseJson.getString("msg");
                            mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeToast(mainActivity,msg);
                                }
                            });
                            callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code,msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    callback.onFailed(JUHE_RESULT.NETWORK_ERROR.code,msg);
                }
            });
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            callback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
        }

    }

    // 支付完毕后，订单完成上报订单已补发方法
    public void reportOrderComplete(String transNo) {
        // An empty or null trans number is dropped, so vivo receives no report.
        if (TextUtils.isEmpty(transNo)) {
            return;
        }
        List<String> transNoList = new ArrayList<>();
        transNoList.add(transNo);
        VivoUnionSDK.reportOrderComplete(transNoList, false);
    }

    /**
     * Every call is sent to the aggregator server. Only the login type is also reported to vivo as
     * role info.
     */
    @Override
    public void submitGameData(GameData gameData, int type) {
        Log.d(TAG,"调用submitGameData上报 type="+type);
        LittleApiImp.submitGameData(type,mainActivity,accessToken,gameData);
        if(type==Constants.SUBMIT_TYPE.CREATE.getValue()){

        }else if(type==Constants.SUBMIT_TYPE.LOGIN.getValue()){
            String roleid = gameData.getRoleId();
            String rolename = gameData.getRoleName();
            // vivo takes the role level as text, so 10 becomes "10".
            String rolelevel = String.valueOf(gameData.getRoleLevel());
            String serverid = gameData.getServerId();
            String zonename = gameData.getServerName();
            VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(roleid, rolelevel, rolename, serverid, zonename);
            //上报角色信息
            VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
        }else if(type==Constants.SUBMIT_TYPE.LEVELUP.getValue()){

        }

    }

    public static void sendCompleteOrderNotification(OrderResultInfo orderResultInfo) {

    }

    /**
     * Contact, user center and account switching do nothing for this channel.
     */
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
    public void exitGame(){
        // Shows vivo's exit confirmation. Cancelling keeps the game running; confirming exits
        // through the shared helper.
        VivoUnionSDK.exit(mainActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }
            @Override
            public void onExitConfirm() {
                JuHeToolUtils.juHeExitGame(mainActivity);
            }
        });
    }

    @Override
    public void getServerState(Activity activity, final IFlashCallback cb) {

    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }


    /**
     * Lifecycle hooks forwarded by the host are accepted but do nothing for this channel.
     */
    @Override
    public void onStart(Activity activity) {

    }
    @Override
    public void onStop(Activity activity) {

    }
    @Override
    public void onResume(Activity activity) {

    }
    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The consent dialog shown on first init. It must end in either agreement, which starts vivo
     * setup, or refusal, which exits the game.
     */
    public class Dialog_web_xieyi extends Dialog {
        private Context context;
        private String url;
        private TextView mTextView;

        public Dialog_web_xieyi(Context context, String url) {
            // The style is looked up by name in the host app's package, so the app must ship a
            // style called JuheXieYi_Dialog.
            super(context, context.getResources().getIdentifier("JuheXieYi_Dialog", "style", context.getPackageName()));
            this.context = context;
            this.url=url;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
            // The back key cannot dismiss the dialog, so the user has to press agree or disagree.
            setCancelable(false);
            // Layout and view ids are resolved by name at runtime, so the app must include these
            // resources.
            setContentView(mainActivity.getResources().getIdentifier( "juhexieyi_textview", "layout", mainActivity.getPackageName()));

            View agree=findViewById(mainActivity.getResources().getIdentifier("tv_agree", "id", mainActivity.getPackageName()));
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v(TAG, "init1");
                            // commit writes synchronously, so the flag is stored before vivo setup
                            // starts and the next init skips the dialog.
                            sp.edit().putBoolean("vivo", false).commit();
                            VivoUnionSDK.onPrivacyAgreed(mainActivity);
                            initViVo();
                            dismiss();
                        }
                    });
                }
            });
            View noagree=findViewById(mainActivity.getResources().getIdentifier("tv_noagree", "id", mainActivity.getPackageName()));
            noagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            // Refusing consent ends the game without setting up vivo or reporting
                            // init.
                            JuHeToolUtils.juHeExitGame(mainActivity);
                        }
                    });
                }
            });
            mTextView=findViewById(mainActivity.getResources().getIdentifier("juhetv", "id", mainActivity.getPackageName()));
            // The text shown comes from the bundled asset file, rendered as legacy HTML.
            String htmlStr= CommonUtils.instance().getFromAssets(mainActivity,"juhexieyi_html.txt");
            mTextView.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // In landscape both sides follow the screen height. A 1920x1080 screen gives 1188 by
            // 972 pixels.
            if (width > height){
                lp.width = (int) (height * 1.1F);//设置宽度
                lp.height = (int) (height * 0.9F); //设置高度
            }else {
                // In portrait a 1080x1920 screen gives 864 wide by 1152 high.
                lp.width = (int) (width * 0.8F); //设置宽度
                lp.height = (int) (height * 0.6F); //设置高度
            }
            getWindow().setAttributes(lp);
        }
    }
}
