/*
 * Stand-in for the nubia game SDK's entry GameSdk (a vendor sign-in and billing service, not
 * rebuilt): the login screen signs in at once with the run's account (standin.StandIn.account();
 * empty gives status 10001, cancelled), pay answers 10001 (cancelled) unless a test sets
 * StandIn.paid, and the exit screen answers only when a test sets StandIn.exit (else the player
 * stays in the game).
 */
package cn.nubia.nbgame.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.nubia.nbgame.sdk.entities.AppInfo;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import java.util.HashMap;

import standin.StandIn;

public class GameSdk {
    private static final int CANCELLED = 10001;
    private static String gameId;
    private static String uid;
    private static CallbackListener<Bundle> loginOutListener;

    public static void initSdk(Context context, AppInfo appInfo, CallbackListener<Bundle> listener) {
        gameId = String.valueOf(appInfo.getAppId());
        uid = null;
        Bundle data = new Bundle();
        data.putString("tempSessionId", "");
        data.putString("serverTime", String.valueOf(System.currentTimeMillis()));
        data.putString("errorDescription", "");
        listener.callback(0, data);
    }

    public static void setLoginOutListener(CallbackListener<Bundle> listener) {
        loginOutListener = listener;
    }

    public static void setFindPwdSuccessListener(CallbackListener<Bundle> listener) {
    }

    public static boolean isLogined() {
        return uid != null;
    }

    public static void openLoginActivity(Activity activity, CallbackListener<Bundle> listener) {
        signIn(listener);
    }

    public static void changeAdjunctAccount(Activity activity, CallbackListener<Bundle> listener) {
        signIn(listener);
    }

    private static void signIn(CallbackListener<Bundle> listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.callback(CANCELLED, null);
            return;
        }
        uid = account;
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("sessionId", getSessionId());
        bundle.putString("gameId", gameId);
        listener.callback(0, bundle);
    }

    /** Signs the player out; the logout listener hears of it. */
    public static void logoutNubliaAndLogin(Activity activity) {
        uid = null;
        if (loginOutListener != null) {
            loginOutListener.callback(0, new Bundle());
        }
    }

    public static String getSessionId() {
        return uid == null ? "" : StandIn.token(uid);
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginGameId() {
        return gameId;
    }

    public static void doPay(Activity activity, HashMap<String, String> order, CallbackListener<String> listener) {
        if (uid != null && StandIn.paid) {
            listener.callback(0, order.get("cp_order_id"));
        } else {
            listener.callback(CANCELLED, "支付取消");
        }
    }

    public static void openExitActivity(Activity activity, CallbackListener<Bundle> listener) {
        if (StandIn.exit) {
            listener.callback(0, new Bundle());
        }
    }

    public static void sendShowbroadcast(Activity activity) {
    }

    public static void sendHidebroadcast(Activity activity) {
    }
}
