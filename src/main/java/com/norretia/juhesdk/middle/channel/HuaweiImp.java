/*
 * Connects the aggregation SDK interface to Huawei HMS for account sign-in, in-app purchases, game
 * role reporting, app updates and the floating buoy. On first run, init shows a privacy dialog and
 * remembers consent in the activity's preferences. It then initializes the JOS client, which
 * checks for updates, replays unconsumed purchases and shows the buoy. Login tries silent sign-in
 * and falls back to the sign-in page, whose result comes back through onActivityResult. It then
 * exchanges the player's openId and token with the aggregation server, and the server token it
 * gets back is kept in accessToken for later order creation and role reporting. A purchase creates
 * a server order, checks the product, launches the cashier, and on return validates the purchase
 * with the server before consuming it.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.common.Constants;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;
import com.norretia.juhesdk.middle.common.WebAPI;
import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.JuHeLoginData;
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.middle.manager.LittleApiImp;
import com.norretia.juhesdk.middle.view.JuheXieYiCallback;
import com.norretia.juhesdk.middle.view.JuheXieYiDialog;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.CommonUtils;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the last activity and one callback per flow (init, login, pay). Asynchronous HMS and web
 * callbacks therefore always report to whichever callback the most recent call installed. Calls
 * are expected in the order init, login, then pay and submitGameData, because accessToken and
 * mOpenId are only filled by a successful login.
 */
public class HuaweiImp implements ISDKApi {


    /**
     * Request code used when the sign-in page is started with startActivityForResult;
     * onActivityResult routes on it, so it must stay distinct from PAY_CODE.
     */
    static final int LOGIN_CODE = 8888;
    /**
     * Request code passed to startResolutionForResult for the cashier page; onActivityResult
     * matches it to handle the purchase result.
     */
    static final int PAY_CODE = 6666;
    /**
     * Reassigned by init and login. Asynchronous callbacks use it for UI-thread posts, toasts,
     * exiting the game and the IAP client used for consumption.
     */
    Activity mActivity;
    /**
     * Set once per init call and completed from the JOS init success or failure listener.
     */
    IFlashCallback initCallback;
    /**
     * Replaced on every login call. Both the silent sign-in path and the sign-in page result
     * report through it.
     */
    OnLoginCallback loginCallback;
    /**
     * Replaced on each pay call. doValidate null-checks it because handleMissedOrders can trigger
     * validation during init, before any purchase has started.
     */
    IFlashCallback payCallback;
    /**
     * Server-issued token, empty until a login response carries a "token" field. A later response
     * without that field leaves the previous value in place. pay and submitGameData send it as is.
     */
    String accessToken = "";
    /**
     * Activity-scoped preferences holding the "huawei" consent flag read by init.
     */
    SharedPreferences sp;
    /**
     * Set when the game player is fetched and attached to the role saved by submitGameData; stays
     * null before a successful login.
     */
    private String mOpenId;
    /**
     * Content provider queried by getTrackId with the package name as the selection argument.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    private static final String TAG = "HuaweiImp";

    /**
     * Written from the signed-in account in both the silent and the sign-in-page paths.
     */
    private String authorizationCode;
    // constants representing column indexes for Huawei Partner info
    private static final int INDEX_ENTER_AG_TIME = 1;
    /**
     * Column positions read from the provider row; getTrackId reads them only when the row has
     * more than INDEX_TRACKID columns, that is at least five.
     */
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;
    /**
     * Attribution values built by getTrackId during initHuaWei. When non-null, its string form is
     * added to the login request.
     */
    JSONObject adData;
    /**
     * Fixed channel reported in JuHeLoginData on login; init and pay instead use the configured
     * channel through locals of the same name.
     */
    private int channelId = 9;

    /**
     * Shows the privacy dialog only while the stored consent flag is true; otherwise it goes
     * straight to initHuaWei. Agreeing stores false and initializes, while declining exits the
     * game. In both cases initCallback is answered only later, by initHuaWei's listeners.
     */
    @Override
    public void init(Activity activity, final IFlashCallback cb , Bundle savedInstanceState) {
        Log.d(TAG, "1");
        mActivity = activity;

        initCallback = cb;
        sp = activity.getPreferences(Context.MODE_PRIVATE);
        // The flag defaults to true, so a fresh install or cleared preferences shows the dialog
        // again.
        boolean needAgree = sp.getBoolean("huawei", true);
        int appId = ConfigManager.instance().getAppId();
        // Local configured channel used only for the privacy URL; it shadows the channelId field.
        int channelId = ConfigManager.instance().getJuheChannel();
        String privacyUrlFormat;
        if (ConfigManager.instance().getIsDebug()){
            privacyUrlFormat = Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html"+"?appId=%s&channelId=%s";

        }else {
            privacyUrlFormat = Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html"+"?appId=%s&channelId=%s";

        }
        // For example, appId 100 and channel 9 produce
        // "...juhe/api/html/privacyPolicy.html?appId=100&channelId=9" on the chosen debug or
        // production server.
        String privacyUrl = String.format(privacyUrlFormat, appId,channelId);

        if (needAgree) {
            JuheXieYiCallback juheXieYiCallback = new JuheXieYiCallback() {
                @Override
                public void onSuccess(String msg) {
                    // Dialog results are posted to the UI thread before touching preferences or
                    // starting HMS init.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // commit writes synchronously, so the consent is stored before init
                            // begins and a crash during init will not show the dialog again.
                            sp.edit().putBoolean("huawei", false).commit();

                            initHuaWei();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JuHeToolUtils.juHeExitGame(mActivity);
                        }
                    });

                }
            };
            // The dialog owns the decision; init continues only from its callback.
            new JuheXieYiDialog(activity, privacyUrl, juheXieYiCallback ).show();
        } else {

            initHuaWei();

        }

    }
    /**
     * Reads attribution first so adData is ready before any login request is built. JOS init is
     * started with the default game auth params and an anti-addiction hook that exits the game. On
     * success it runs an update check, recovers unconsumed purchases, shows the buoy and reports
     * success. On an ApiException failure it reports the status code, except 907135003, which
     * reports nothing and calls initHuaWei again. A failure that is not an ApiException is only
     * logged.
     */
    public void initHuaWei() {
        String packageName = CommonUtils.instance().getPackageName();
        getTrackId(packageName, mActivity);
        // Same default game parameter set that getHuaweiIdParams builds on for sign-in.
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(mActivity);
        // The HMS resource loader needs a context set before its UI resources are used.
        ResourceLoaderUtil.setmContext(mActivity);
        AppParams appParams = new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                JuHeToolUtils.juHeExitGame(mActivity);
            }
        });

        appsClient.init(appParams)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Log.d(TAG, "init success");
                        checkUpdate();
                        // hasInit becomes true just before the check below, so the buoy is shown
                        // on every init success; onResume relies on the same flag.
                        hasInit = true;
                        // Runs at startup so purchases that were paid but not consumed in an
                        // earlier session get validated; payCallback may still be null at this
                        // point.
                        handleMissedOrders(mActivity);
                        if (hasInit){
                            //游戏内显示悬浮窗图标，建议在登录鉴权成功后，再显示此图标
                            Games.getBuoyClient(mActivity).showFloatWindow();
                        }
                        initCallback.onSuccess("init success");

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        Log.d(TAG, "init failure");
                        if (e instanceof ApiException) {
                            int rtnCode = ((ApiException) e).getStatusCode();
                            // Only codes other than the retry code reach the caller, so a retried
                            // init produces a single success or failure at the end.
                            if (rtnCode != 907135003) {
                                initCallback.onFailed(rtnCode, "initfailed");
                            }
                            Log.d(TAG, "init failurecode =" + rtnCode);

                            // Codes 7401 and 7002 take no action beyond the failure already
                            // reported; 907135003 re-enters initHuaWei from the start, including
                            // the attribution query.
                            if (rtnCode == 7401) {
                            } else if (rtnCode == 7002) {
                            } else if (rtnCode == 907135003) {
                                initHuaWei();
                            }
                        }

                    }
                });

    }

    /**
     * Asks the update client to check for a new version; the outcome arrives asynchronously in
     * UpdateCallBack.
     */
    public void checkUpdate() {
        JosApps.getAppUpdateClient(mActivity).checkAppUpdate(mActivity, new UpdateCallBack(mActivity));

    }
    /**
     * Guards showing the buoy in onResume until JOS init has succeeded.
     */
    private boolean hasInit = false;

    /**
     * Receives update-check results. It keeps the activity only weakly, so a pending check does
     * not hold a finished activity in memory.
     */
    private class UpdateCallBack implements CheckUpdateCallBack {

        private WeakReference<Activity> weakMainActivity;

        private UpdateCallBack(Activity apiActivity)
        {
            weakMainActivity = new WeakReference<Activity>(apiActivity);
        }
        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                Log.d(TAG, "check update status is:" + intent.getIntExtra("status", -99));
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.d(TAG, "rtnCode = " + rtnCode + " ,rtnMessage = " + rtnMessage);

                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Context activity = weakMainActivity.get();
                    if (activity != null) {
                        JosApps.getAppUpdateClient(activity)
                                .showUpdateDialog(activity, (ApkUpgradeInfo) info,
                                        false);
                    }
                    Log.d(TAG, "check update success and there is a new update");
                }
                Log.i("huawei","check update isExit="+isExit);
                // Exit uses mActivity rather than the weak reference, so it works even after the
                // update activity is gone.
                if (isExit){
                    JuHeToolUtils.juHeExitGame(mActivity);
                }
            }
        }

        /**
         * Market install, market store and update store events are ignored.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int i) {

        }

        @Override
        public void onUpdateStoreError(int i) {

        }
    }

    /**
     * Tries silent sign-in first; success continues to getGamePlayer. On an ApiException it opens
     * the sign-in page under LOGIN_CODE, and the result resumes in onActivityResult. A failure
     * that is not an ApiException is not reported to the callback.
     */
    @Override
    public void login(final Activity activity, OnLoginCallback callback) {
        Log.d(TAG, "3");
        mActivity = activity;
        //调用HMS账号中心接口实现登录功能

        loginCallback = callback;
        // getHuaweiIdParams is used here and for the sign-in intent, so both paths ask for the
        // same scopes, including the authorization code.
        Task<AuthAccount> task = AccountAuthManager.getService(activity, this.getHuaweiIdParams()).silentSignIn();

        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                authorizationCode = authAccount.getAuthorizationCode();
                Log.d(TAG, "Authentication succeeded.");
                Log.d(TAG, "display:" + authAccount.getDisplayName());
                //获取游戏玩家信息

                getGamePlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.d(TAG, "signIn failed:" + apiException.getStatusCode());
                    // 静默登录失败，拉起登录页面
                    Log.d(TAG, "start getSignInIntent");
                    // mActivity was set to the login activity above, so the page is started from
                    // that activity and its result returns to it.
                    Intent intent = AccountAuthManager.getService(mActivity,
                            getHuaweiIdParams()).getSignInIntent();
                    mActivity.startActivityForResult(intent, LOGIN_CODE);
                }
            }
        });
    }


    /**
     * Fetches the player and sends its openId and access token, plus attribution data when
     * present, to the aggregation server. A response with code 0 must contain channelUserName and
     * channelUserId; these are wrapped with the server token in JuHeLoginData, serialized with
     * fastjson and passed to loginCallback, after which IAP readiness is checked. A non-zero code
     * shows a toast and reports SERVER_ERROR. A parse error reports JSON_EXCEPTION and a transport
     * failure reports NETWORK_ERROR.
     */
    public void getGamePlayer() {
        Task<Player> task = Games.getPlayersClient(mActivity).getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                player.getDisplayName();
                player.getUnionId();
                String openId = player.getOpenId();
                mOpenId =openId;
                String token = player.getAccessToken();
                // Example body: {"accessToken":"t","openId":"o","adData":"{\"trackId\":\"x\"}"};
                // adData is sent as a JSON string, not a nested object.
                JSONObject params = new JSONObject();
                try {
                    params.put("accessToken", token);
                    params.put("openId", openId);
                    if(adData != null){
                        params.put("adData", adData.toString() );

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                LittleApiImp.juheLogin(ConfigManager.instance().getAppId(),
                        ConfigManager.instance().getJuheChannel(), params.toString(), null, null, new WebAPICallback() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                JSONObject data = new JSONObject();
                                try {
                                    int code = jsonObject.getInt("code");
                                    String msg = jsonObject.getString("msg");
                                    Log.v("JuheSdkImp",msg);
                                    if (code == 0) {
                                        data = jsonObject.getJSONObject("data");

                                        // The token is optional; without it, accessToken keeps its
                                        // previous value, which is empty on the first login.
                                        if (data.has("token")){
                                            accessToken = data.getString("token");

                                        }
                                        // getString throws JSONException when either field is
                                        // missing, which turns a code-0 response into a
                                        // JSON_EXCEPTION failure.
                                        String channelUserName = data.getString("channelUserName");
                                        String channelUserId = data.getString("channelUserId");
                                        JuHeLoginData juHeLoginData = new JuHeLoginData();
                                        juHeLoginData.setAccessToken(accessToken);
                                        juHeLoginData.setCode(code);
                                        juHeLoginData.setUserId(channelUserId);
                                        juHeLoginData.setUserName(channelUserName);
                                        juHeLoginData.setMsg(msg);
                                        juHeLoginData.setChannelId(channelId);
                                        loginCallback.onLoginSuccess(JSON.toJSONString(juHeLoginData));
                                        // Runs only after a successful server login; its result is
                                        // only logged.
                                        checkPayIsReady();

                                    }else  {
                                        // The toast is posted to the UI thread whatever thread
                                        // delivers the web callback.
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

                                }                            }

                            @Override
                            public void onFailure(int errcode, String msg) {

                                loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);


                            }
                        });

            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String rtnCode = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.d(TAG, "getGamePlayer onFailure: " + rtnCode);
                    // Status codes 7400 and 7018 rerun initHuaWei instead of reporting a login
                    // failure, so loginCallback gets no answer on that path. Any other
                    // ApiException reports its status code, and other exceptions report -1.
                    if (7400 == ((ApiException) e).getStatusCode()) {
                        initHuaWei();
                    } else if (7018 == ((ApiException) e).getStatusCode()) {
                        initHuaWei();
                    } else {
                        loginCallback.onLoginFailed(((ApiException) e).getStatusCode(), "登录失败");
                    }
                } else {
                    loginCallback.onLoginFailed(-1, "登录失败");
                }

            }
        });
    }

    /**
     * Builds on the default game parameters and adds the authorization-code request, so the
     * returned account carries the code stored in authorizationCode.
     */
    public AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setAuthorizationCode().createParams();
    }


    /**
     * Asks IAP whether purchases are possible in this environment. Both outcomes are only logged
     * and nothing is passed to any callback. Non-IAP exceptions return immediately.
     */
    public void checkPayIsReady() {
        Task<IsEnvReadyResult> task = Iap.getIapClient(mActivity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Obtain the execution result.
                Log.d(TAG, "当前环境可以支付 checkPayIsReady onSuccess: "+result.getCarrierId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (!(e instanceof IapApiException)) {
                    return;
                }
                Log.d(TAG, "当前环境不能支付 checkPayIsReady onFailure: "+e.toString());

                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                int returnCode = status.getStatusCode();
                if (returnCode == 60050) {
                    status.hasResolution();
                }
            }
        });
    }


    /**
     * Looks up a single product ID so pay can stop before launching the cashier for an unknown
     * product. A non-empty product list calls onSuccess and an empty list calls onFailed(-1). An
     * IapApiException passes its status code, and any other exception passes -1.
     */
    public void queryObtainProductInfo(final Context context, final String goodsId, final IFlashCallback callback) {

        Log.d(TAG, "查询商品详情queryObtainProductInfo: "+goodsId);

        List<String> productList = new ArrayList<>();
        productList.add(goodsId);
        ProductInfoReq req = new ProductInfoReq();
        // Price type 0 matches the purchase intent and the owned-purchases query, so all three
        // address the same product type.
        req.setPriceType(0);
        req.setProductIds(productList);
        Task<ProductInfoResult> task = Iap.getIapClient(context).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // 获取查询成功，result中包含的商品信息
                if (result.getProductInfoList().size()>0){
                    callback.onSuccess("查询到该商品");
                    Log.d(TAG, "AppGallery Connect 包含该商品");
                }else {
                   Log.d(TAG, "没有查询到该商品");
                    callback.onFailed(-1, "没有查询到该商品");
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.d(TAG, "没有查询到该商品" +e.toString() );
                    callback.onFailed(returnCode, apiException.toString());
                } else {
                    // Other external errors
                    Log.d(TAG, "没有查询到该商品" +e.toString());
                    callback.onFailed(-1, e.toString());
                }
            }
        });
    }
    /**
     * Creates the server order with accessToken, so login should have completed first. The
     * response supplies juheOrderId and channelGoodsId. After the product lookup succeeds, it
     * requests a purchase intent for that goods ID and launches the cashier with PAY_CODE. The
     * final result is handled in onActivityResult, and every earlier failure reports directly to
     * payCallback.
     */
    @Override
    public void pay(final Context context, final PayInfo payInfo, IFlashCallback callback) {
        payCallback = callback;


        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();

        // The web callback needs the order's product ID and server order ID before any IAP call
        // can be made.
        LittleApiImp.createOrder(accessToken, payInfo, appId, channelId, "", new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d(TAG, "createOrder onSuccess: "+jsonObject.toString());
                    try {
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String orderId = data.getString("juheOrderId");
                            String orderGames = data.getString("channelGoodsId");
                            queryObtainProductInfo(context,orderGames, new IFlashCallback() {
                                @Override
                                public void onSuccess(String msg) {
                                   String finalOrderId = orderId;
                                    PurchaseIntentReq req = new PurchaseIntentReq();
                                    // The unique identifier of a product, which is configured when a developer configures product information in AppGallery Connect.
                                    req.setProductId(orderGames);
                                    req.setPriceType(0);
                                    // The server order ID travels as the developer payload, so the
                                    // returned purchase data links back to this order.
                                    req.setDeveloperPayload(finalOrderId);
                                    Task<PurchaseIntentResult> task = Iap.getIapClient(context).createPurchaseIntent(req);
                                    task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                                        @Override
                                        public void onSuccess(PurchaseIntentResult result) {
                                            Status status = result.getStatus();
                                            if (status.hasResolution()) {
                                                try {
                                                    Log.d(TAG, "createPurchaseIntent onSuccess 准备拉起收银台");
                                                    // 以startResolutionForResult方式拉起支付页面
                                                    status.startResolutionForResult((Activity) context, PAY_CODE);
                                                } catch (IntentSender.SendIntentException exp) {
                                                }
                                            }
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            Log.d(TAG, "createPurchaseIntent onFailure: "+e.toString());
                                            if (e instanceof IapApiException) {
                                                IapApiException apiException = (IapApiException) e;
                                                Status status = apiException.getStatus();
                                                int returnCode = apiException.getStatusCode();
                                            }
                                            // Every purchase-intent failure reaches the caller
                                            // with code -1 and the exception text.
                                            payCallback.onFailed(-1, e.toString());
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(int code, String msg) {
                                    payCallback.onFailed(code, msg);
                                }
                            });

                        }else  {
                           // A non-zero order code shows the server message and reports
                           // NETWORK_ERROR. Any exception while reading the response, including a
                           // missing field, reports JSON_EXCEPTION.
                           String msg = jsonObject.getString("msg");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JuHeToolUtils.juHeToast(mActivity, msg);
                                }
                            });

                           payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }

            }

            @Override
            public void onFailure(int errcode, String msg) {

                payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);



            }
        });

    }

    /**
     * Account switching, logout, the user center and contact pages are no-ops for this channel.
     */
    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void logout() {

    }

    /**
     * Reports the role to the aggregation server with accessToken, then saves the same role to
     * Huawei Games under mOpenId, which is null if no login has completed. The save result is only
     * logged; no callback receives it.
     */
    @Override
    public void submitGameData(final GameData gameData, int type) {
        Log.d(TAG, "调用submitGameData上报 type=" + type);
        LittleApiImp.submitGameData(type, mActivity, accessToken, gameData);


        PlayerRoleInfo playerRoleInfo = new PlayerRoleInfo();
        playerRoleInfo.setRoleId(gameData.getRoleId());
        playerRoleInfo.setRoleName(gameData.getRoleName());
        playerRoleInfo.setServerName(gameData.getServerName());
        playerRoleInfo.setServerId(gameData.getServerId());
        playerRoleInfo.setOpenId(mOpenId);
        // Save the role information.
        Task<Void> task = Games.getPlayersClient(mActivity).savePlayerRole(playerRoleInfo);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "savePlayerRole succeeded." + aVoid);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    Log.d(TAG, "savePlayerRole failed: " + exception.getStatusCode());
                }
            }
        });


    }

    /**
     * Asks for confirmation on mActivity; only the positive button exits the game, and the
     * negative one just closes the dialog.
     */
    @Override
    public void exitGame() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("你确定要退出游戏吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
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

    @Override
    public void showUserCenter() {

    }

    @Override
    public void showContact(String roleId, String roleName, String serverId, String serverName) {

    }

    /**
     * Restart, permission results and intent delivery need no handling here.
     */
    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * Pausing hides the buoy; onResume shows it again only once JOS init has succeeded.
     */
    @Override
    public void onPause(Activity activity) {
        //游戏内隐藏悬浮窗，建议在不该显示游戏场景中隐藏此图标，例如切换到后台，弹出游戏界面提示等
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    @Override
    public void onResume(Activity activity) {
        if (hasInit){
            //游戏内显示悬浮窗图标，建议在登录鉴权成功后，再显示此图标
            Games.getBuoyClient(activity).showFloatWindow();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * LOGIN_CODE: missing data or an empty result fails with -1. A parsed status of 0 stores the
     * authorization code and continues to getGamePlayer. Any other status fails with that code,
     * and a JSON error reports JSON_EXCEPTION. PAY_CODE: missing data returns without notifying
     * payCallback. Otherwise the parsed return code selects cancel, recovery or validation.
     */
    @Override
    public void onActivityResult(final Activity activity, final int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + "requestCode =" + requestCode);
        if (requestCode == LOGIN_CODE) {

            if (data == null) {
                Log.d(TAG, "signIn intent is null");
                loginCallback.onLoginFailed(-1, "data is empty 登录失败");
                return;
            }
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                Log.d(TAG, "SignIn result is empty");
                loginCallback.onLoginFailed(-1, "SignIn result is empty 登录失败");
                return;
            }
            try {
                //将从intent中获取到的json字符串转换成对象
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(
                        jsonSignInResult);
                if (0 == signInResult.getStatus().getStatusCode()) {
                    Log.d(TAG, "Sign in success.");
                    Log.d(TAG, "Sign in result: " + signInResult.toJson());
                    //获取游戏玩家信息
                    authorizationCode = signInResult.getAccount().getAuthorizationCode();
                    getGamePlayer();
                } else {
                    Log.d(TAG, "Sign in failed: " + signInResult.getStatus().getStatusCode());
                    loginCallback.onLoginFailed(signInResult.getStatus().getStatusCode(), "登录失败");
                }
            } catch (JSONException e) {
                Log.d(TAG, "Failed to convert json from signInResult.");
                loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
            }


        }else if (requestCode == PAY_CODE) {
            if (data == null) {
                Log.d(TAG, "onActivityResult data is null");

                return;
            }
            // The IAP client extracts the return code, purchase data and signature from the
            // cashier result intent.
            final PurchaseResultInfo parsePurchaseResultInfoFromIntent = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            Log.d(TAG, "收银台返回code: " + parsePurchaseResultInfoFromIntent.getReturnCode());

            switch (parsePurchaseResultInfoFromIntent.getReturnCode()) {
                // Maps to PAY_CANCEL on the current payCallback.
                case 60000:
                    // User cancel payment.
                    payCallback.onFailed(JUHE_RESULT.PAY_CANCEL.code, JUHE_RESULT.PAY_CANCEL.msg);

                    break;
                // For -1, 1 and 60051 the outcome is resolved by querying owned purchases and
                // validating any unconsumed ones, instead of reporting a failure here.
                case -1:
                case 1:
                case 60051:
                    // Check for purchases that have not been consumed yet and validate them.
                    handleMissedOrders(activity);

                    break;
                // Only the purchase data is forwarded; the server validates it and returns what is
                // later consumed.
                case 0:
                    // Payment success.
                    // Obtain the data returned by the commodity payment result.
                    String inAppPurchaseData = parsePurchaseResultInfoFromIntent.getInAppPurchaseData();
                    // Signature of the purchase data.
                    String inAppDataSignature = parsePurchaseResultInfoFromIntent.getInAppDataSignature();
                    doValidate(inAppPurchaseData);

                    break;
            }
        }

    }
    /**
     * Extracts productId and purchaseToken; if parsing fails, both stay empty and the raw data is
     * still sent. When the server returns code 0, it reports success and then consumes using the
     * "ext" field of the response data. A non-zero code reports SERVER_ERROR with the message and
     * a parse error reports JSON_EXCEPTION. A transport failure reports SERVER_ERROR, unlike pay,
     * which uses NETWORK_ERROR.
     */
    private void doValidate(String inAppPurchaseData) {
        int appId = ConfigManager.instance().getAppId();
        int channelId = ConfigManager.instance().getJuheChannel();
        String productId = "";

        String purchaseToken = "";
        try {
            JSONObject jsonObject = new JSONObject(inAppPurchaseData);
            productId = jsonObject.getString("productId");
            purchaseToken = jsonObject.getString("purchaseToken");

        }catch (Exception e){
            e.printStackTrace();
        }
        WebAPI.doValidate( appId, channelId,0, productId, purchaseToken, inAppPurchaseData,new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if ( code == 0){
                        JSONObject data = jsonObject.getJSONObject("data");
                        String ext = data.getString("ext");
                        //服务端校验通过
                        if (payCallback != null){
                            // Success is reported before consumption is attempted, and the
                            // consumption result never reaches the caller.
                            payCallback.onSuccess("success");
                        }

                        // consumeOwnedPurchase parses ext as purchase data, so the server must
                        // return purchase data JSON that holds a purchaseToken.
                        consumeOwnedPurchase(mActivity, ext);


                    }else {
                        if (payCallback != null){
                            payCallback.onFailed(JUHE_RESULT.SERVER_ERROR.code, msg);

                        }

                    }
                }catch (Exception e){
                    if (payCallback != null){
                        payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                    }
                }
            }

            @Override
            public void onFailure(int errcode, String msg) {
                if (payCallback != null){
                    payCallback.onFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                }
            }
        });
    }

    /**
     * Lists owned consumables with price type 0 and sends every entry whose purchase state is 0
     * through doValidate. Each such entry produces its own server call and payCallback report; for
     * example, two pending purchases give two onSuccess calls. Entries that fail to parse are
     * skipped, and a failed query is ignored.
     */
    private void handleMissedOrders(Activity context){
        Log.d(TAG, "开始查询未消耗的商品");
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(context).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
              if (result != null && result.getInAppPurchaseDataList() != null)  {
                  for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                      String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                      // Reads the signature at the same index as the data, so the signature list
                      // must have an entry for each purchase.
                      String inAppSignature = result.getInAppSignature().get(i);
                      // parse inAppPurchaseData
                      InAppPurchaseData inAppPurchaseDataBean = null;
                      try {
                          inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                          if (inAppPurchaseDataBean.getPurchaseState() == 0) {
                              // The product has not been consumed.

                              Log.d(TAG, "查询到有未消耗的商品 inAppPurchaseData= " + inAppPurchaseData);

                              doValidate(inAppPurchaseData);

                          }
                      } catch (JSONException e) {

                      }

                  }
              }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Parses the purchase token from the given purchase data and asks IAP to consume it. If
     * parsing fails, an empty token is sent. Success and failure are both ignored, so a failed
     * consume leaves the purchase for handleMissedOrders to find on the next init.
     */
    private void consumeOwnedPurchase(Activity context, String inAppPurchaseData) {
        InAppPurchaseData inAppPurchaseDataBean = null;
        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        String purchaseToken = "";
        try {
            inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();

        } catch (JSONException e) {
        }
        consumeOwnedPurchaseReq.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(context).consumeOwnedPurchase(consumeOwnedPurchaseReq);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }
    /**
     * These lifecycle hooks, server state and splash init do nothing for this channel.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {


    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }

    @Override
    public void initSplashChannel(IFlashCallback cb, Activity activity) {

    }

    /**
     * 从华为应用市场读取归因参数，保存到 adData 并返回 trackId
     */
    private String getTrackId(String packageName, Activity context) {
        // Reads the first row returned for this package. All four values are read only when the
        // row has more than four columns, and only non-empty ones go into adData; for example,
        // trackId "abc" with empty times gives {"trackId":"abc"}. Any failure is logged and the
        // cursor is closed in finally. The returned trackID is also parsed as JSON, but only for
        // logging.
        Uri uri;
        Cursor cursor = null;
        String trackID = null;
        try {
            Log.d(TAG, "开始获取华为归因参数");
            uri = Uri.parse(PROVIDER_URI);
            String[] selectArgs = {packageName};
            cursor = context.getContentResolver().query(uri, null, null, selectArgs, null);
            if (cursor != null) {
                Log.d(TAG, "华为归因成功");

                // moveToFirst() is needed before reading data.
                cursor.moveToFirst();

                Log.d(TAG, "packageName= " + packageName);
                // get channel info from HUAWEI partner by passing TrackID column index.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    trackID = cursor.getString(INDEX_TRACKID);
                    String enterAppGalleryTime = cursor.getString(INDEX_ENTER_AG_TIME);
                    String installedTime = cursor.getString(INDEX_INSTALLED_FINISH_TIME);
                    String downloadTime = cursor.getString(INDEX_START_DOWNLOAD_TIME);

                    Log.d(TAG, "track id = " + trackID);
                    Log.d(TAG, "enter AppGallery time = " + enterAppGalleryTime);
                    Log.d(TAG, "installed time = " + installedTime);
                    Log.d(TAG, "download time = " + downloadTime);

                    try {
                        // A local adData is filled first and assigned to the field only after
                        // every put succeeds; this.adData is needed because the local shadows the
                        // field.
                        JSONObject adData = new JSONObject();
                        if (!TextUtils.isEmpty(trackID)) {
                            adData.put("trackId", trackID);
                        }
                        if (!TextUtils.isEmpty(enterAppGalleryTime)) {
                            // These key names are exactly what the login request carries to the
                            // server, so renaming them changes the payload.
                            adData.put("enterAppGallerytime", enterAppGalleryTime);
                        }
                        if (!TextUtils.isEmpty(installedTime)) {
                            adData.put("installedTime", installedTime);
                        }
                        if (!TextUtils.isEmpty(downloadTime)) {
                            adData.put("downloadTime", downloadTime);
                        }
                        this.adData =adData;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "getTrackId: "+e.toString());
                    }
                }else {


                    Log.d(TAG, "AppGallery not support");
                }
            } else {
                Log.d(TAG, "华为归因cursor值为null");

            }

        } catch (Exception e) {
            Log.d(TAG, "华为归因异常" + e.toString());


        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        // Parsing is only for logging; a trackID that is not JSON, or one without "channel", ends
        // in the caught JSONException.
        if (!TextUtils.isEmpty(trackID)){
            try {
                JSONObject jsonObject = new JSONObject(trackID);
                Log.d(TAG, "json channel id = " + jsonObject.getString("channel"));
                Log.d(TAG, "json callback = " + jsonObject.get("callback"));
                Log.d(TAG, "json taskid = " + jsonObject.get("taskid"));
                Log.d(TAG, "json subTaskId = " + jsonObject.get("subTaskId"));
                Log.d(TAG, "json RTAID = " + jsonObject.get("RTAID"));
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return trackID;

    }

}
