/*
 * Stand-in for YoFi's SDK entry YoFiSDK (a vendor sign-in and billing service, not rebuilt; YuMin's
 * SDK stand-in is this one under YuMin's name): signs in at once with the run's account
 * (standin.StandIn.account(); empty gives onLoginFailed), tells the signed-in player's callback of a
 * logout, answers pay unpaid unless a test sets StandIn.paid, and records the purchases, role data,
 * events and screens it is handed. It has no device advertising id (getOaid gives "").
 */
package com.brinefen.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brinefen.sdk.imp.middle.data.GameData;
import com.brinefen.sdk.imp.middle.data.PayInfo;

import standin.StandIn;

public class YoFiSDK {
    private static final String VENDOR = "YoFi";
    private static final int FAILED = -1;
    /** The signed-in player's callback; null while nobody is signed in. */
    private static OnLoginCallback player;

    public static void onApplicationCreate(Application application) {
    }

    public static void init(Activity activity, boolean portrait, IFlashCallback callback) {
        player = null;
        callback.onSuccess("init success");
    }

    public static void login(Activity activity, OnLoginCallback callback) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            callback.onLoginFailed(FAILED);
            return;
        }
        player = callback;
        callback.onLoginSuccess("{\"accessToken\":\"" + StandIn.token(account) + "\"}");
    }

    public static void logout() {
        OnLoginCallback signedIn = player;
        player = null;
        if (signedIn != null) {
            signedIn.onLogoutSuccess("success");
        }
    }

    public static void pay(Context context, PayInfo payInfo, IFlashCallback callback) {
        StandIn.record(VENDOR, "pay " + payInfo);
        if (StandIn.paid) {
            callback.onSuccess(payInfo.getCpOrderId());
        } else {
            callback.onFailed(FAILED, "支付未完成");
        }
    }

    public static void getServerState(Activity activity, IFlashCallback callback) {
        callback.onSuccess("normal");
    }

    public static void submitGameData(GameData gameData, int type) {
        StandIn.record(VENDOR, "submitGameData " + type + " " + gameData);
    }

    public static void eventRecord(String eventName, Bundle bundle) {
        StandIn.record(VENDOR, "eventRecord " + eventName + " " + bundle);
    }

    public static void showContact(String roleId, String roleName, String serverId, String serverName) {
        StandIn.record(VENDOR, "showContact " + roleId + " " + roleName + " " + serverId + " " + serverName);
    }

    public static void showUserCenter() {
        StandIn.record(VENDOR, "showUserCenter");
    }

    public static void tapTapOpenReview() {
        StandIn.record(VENDOR, "tapTapOpenReview");
    }

    public static String getOaid() {
        return "";
    }

    public static void clearWebCache() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void destory(Activity activity) {
    }
}
