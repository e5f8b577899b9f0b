/*
 * Gives the game one static entry point for a channel build. init reads the channel number from
 * ConfigManager, keeps the adapter SDKLoader builds for it, and starts that adapter with the
 * game's callback, while a version check against the JuHe server runs from the same call. Login,
 * pay, role reports, account and contact screens and every activity and window event are then
 * handed unchanged to that one adapter. gameStage and the package getters go to LittleApiImp and
 * CommonUtils instead. init has to run before any forwarding call, because those calls read the
 * adapter that init stores.
 */
package com.norretia.juhesdk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.common.WebAPI;
import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.middle.manager.LittleApiImp;
import com.norretia.juhesdk.middle.view.CheckUpdateView;
import com.norretia.juhesdk.utils.CommonUtils;
import com.norretia.juhesdk.web.WebAPICallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the game calls: each call goes to the adapter of the configured channel, which init picks
 * through SDKLoader.
 */
public class JuheSDK {
    private static final String TAG = "JuheSDK";
    /**
     * Set only by init, so it is null until then and any forwarding call below throws
     * NullPointerException. A second init replaces it with a fresh adapter, because getSDK builds
     * a new object on every call.
     */
    private static ISDKApi sdkApi;

    /**
     * Sets up CommonUtils and the device id, picks the channel's adapter and starts it, and opens
     * the update prompt when the server has a newer version.
     */
    public static void init(final Activity activity, IFlashCallback cb) {
        // CommonUtils is set up with the activity before the device id is read, and the id is
        // stored before any server request, since every LittleApiImp call copies getmDeviceId into
        // its deviceId parameter.
        CommonUtils.instance().init(activity);
        CommonUtils.instance().setmDeviceId(CommonUtils.instance().getNoPermissionDeviceUniqueId());
        int channel = ConfigManager.instance().getJuheChannel();
        // An unknown channel number still yields an adapter through the default case of getSDK, so
        // the log line below always has a class name to print.
        sdkApi = SDKLoader.instance().getSDK(channel);
        Log.i(TAG, "init channel " + channel + ": " + sdkApi.getClass().getSimpleName());
        // The update check does not gate the adapter: sdkApi.init runs next whatever the check
        // answers, and the game's callback goes only to the adapter.
        checkUpdate(activity, channel);
        // The game's callback is handed to the adapter, which reports the result of init through
        // it; the third argument is passed as null.
        sdkApi.init(activity, cb, null);
    }

    private static void checkUpdate(final Activity activity, int channel) {
        WebAPI.checkUpdate(ConfigManager.instance().getAppId(), channel, CommonUtils.instance().getAppVersionCode(),
                new WebAPICallback() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        try {
                            // data and needUpdate are read before code is checked, so an answer
                            // without them ends in the JSONException log rather than the early
                            // return. Example: {"code":0,"data":{"needUpdate":0}} returns quietly;
                            // needUpdate 1 with downLoadUrl and updateContent on a live activity
                            // shows the prompt.
                            JSONObject data = res.getJSONObject("data");
                            int needUpdate = data.getInt("needUpdate");
                            // A finishing activity gets no prompt, so no dialog is opened over a
                            // screen that is closing.
                            if (res.getInt("code") != 0 || needUpdate == 0 || activity.isFinishing()) {
                                return;
                            }
                            // Putting the update off only logs; nothing is reported to the game or
                            // to the adapter.
                            CheckUpdateView view = new CheckUpdateView(activity, new CheckUpdateCallback() {
                                @Override
                                public void onCancelClick(String s) {
                                    Log.i(TAG, "update put off");
                                }
                            });
                            view.setNeedUpdate(needUpdate);
                            // A missing downLoadUrl or updateContent throws before show, so the
                            // player sees no prompt and only the log records it.
                            view.setDownLoadUrl(data.getString("downLoadUrl"));
                            view.setUpdateContent(data.getString("updateContent"));
                            view.show();
                        } catch (JSONException e) {
                            Log.e(TAG, "checkUpdate answer: " + e);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e(TAG, "checkUpdate failed: " + msg);
                    }
                });
    }

    /**
     * From here on each call forwards to the adapter chosen in init with its arguments untouched;
     * the adapter decides what the channel does and reports back through the callback it is given.
     */
    public static void login(Activity activity, OnLoginCallback cb) {
        sdkApi.login(activity, cb);
    }

    public static void logout() {
        sdkApi.logout();
    }

    public static void pay(Activity activity, PayInfo payInfo, IFlashCallback cb) {
        sdkApi.pay(activity, payInfo, cb);
    }

    public static void submitGameData(GameData gameData, int type) {
        sdkApi.submitGameData(gameData, type);
    }

    /**
     * Does not go through sdkApi: LittleApiImp posts the stage with the appId and channel from
     * ConfigManager and the device id that init stored, and its answer is only logged.
     */
    public static void gameStage(String stage) {
        LittleApiImp.gameStage(stage);
    }

    public static void exitGame() {
        sdkApi.exitGame();
    }

    public static void showUserCenter() {
        sdkApi.showUserCenter();
    }

    public static void showContact(String roleId, String roleName, String serverId, String serverName) {
        sdkApi.showContact(roleId, roleName, serverId, serverName);
    }

    public static void switchAccount(Activity activity) {
        sdkApi.switchAccount(activity);
    }

    public static void tapTapOpenReview() {
        sdkApi.tapTapOpenReview();
    }

    public static void eventRecord(String event, Bundle bundle) {
        sdkApi.eventRecord(event, bundle);
    }

    /**
     * These four read the app's own channel id and package data from CommonUtils and do not use
     * the adapter.
     */
    public static String getGameChannelId() {
        return CommonUtils.instance().getChannelId();
    }

    public static String getAppPackageVersion() {
        return CommonUtils.instance().getAppVersionName();
    }

    public static String getAppPackageBuild() {
        return CommonUtils.instance().getAppVersionCode();
    }

    public static String getAppPackageName() {
        return CommonUtils.instance().getPackageName();
    }

    /**
     * The game's activity forwards each of its lifecycle and window events here, so the channel
     * adapter receives them in the order the platform delivers them.
     */
    public static void onStart(Activity activity) {
        sdkApi.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        sdkApi.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        sdkApi.onResume(activity);
    }

    public static void onPause(Activity activity) {
        sdkApi.onPause(activity);
    }

    public static void onStop(Activity activity) {
        sdkApi.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        sdkApi.onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
        sdkApi.onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkApi.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdkApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        sdkApi.onConfigurationChanged(newConfig);
    }

    public static void onSaveInstanceState(Bundle outState) {
        sdkApi.onSaveInstanceState(outState);
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        sdkApi.onRestoreInstanceState(savedInstanceState);
    }

    public static void onAttachedToWindow() {
        sdkApi.onAttachedToWindow();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        sdkApi.onWindowFocusChanged(hasFocus);
    }
}
