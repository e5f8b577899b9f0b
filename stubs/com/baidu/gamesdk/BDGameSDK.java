/*
 * Stand-in for Baidu's game SDK entry BDGameSDK (a vendor sign-in and billing service, not
 * rebuilt): init succeeds once the application was set up through it and the keys are given;
 * sign-in is at once with the run's account (standin.StandIn.account(); empty cancels), pay
 * answers cancelled unless a test sets StandIn.paid, the exit prompt keeps the player in the game
 * unless a test sets StandIn.exit, the splash ends at once, and user data reports are recorded.
 * Its own screens (float view, account switch, anti-addiction) are not drawn.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import standin.StandIn;

public class BDGameSDK {
    private static final String VENDOR = "Baidu";
    private static final int OK = 0;
    private static final int FAILED = -1;
    private static final int LOGIN_CANCELLED = -20;
    private static final int PAY_CANCELLED = -30;
    private static Application application;
    private static String uid;

    public static void initApplication(Application app) {
        application = app;
        uid = null;
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        if (application == null || setting.appId <= 0 || setting.appKey == null) {
            response.onResponse(FAILED, "init fail", null);
        } else {
            response.onResponse(OK, "init success", null);
        }
    }

    public static void showSplash(Activity activity, IResponse<Void> response) {
        response.onResponse(OK, "splash shown", null);
    }

    public static void login(IResponse<Void> response) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            uid = null;
            response.onResponse(LOGIN_CANCELLED, "用户取消登录", null);
            return;
        }
        uid = account;
        response.onResponse(OK, "success", null);
    }

    public static String getLoginAccessToken() {
        return uid == null ? null : StandIn.token(uid);
    }

    public static String getLoginUid() {
        return uid;
    }

    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        StandIn.record(VENDOR, "pay " + order);
        if (uid != null && StandIn.paid) {
            response.onResponse(OK, "支付成功", order);
        } else {
            response.onResponse(PAY_CANCELLED, "支付取消", order);
        }
    }

    public static void reportUserData(String userData) {
        StandIn.record(VENDOR, "reportUserData " + userData);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        if (StandIn.exit) {
            listener.onGameExit();
        }
    }

    public static void queryGameUpdateInfo(Activity activity) {
    }

    public static void setAntiAddictionListener(IResponse<Long> response) {
    }

    public static void forceCloseDialog(Activity activity) {
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> response) {
    }

    public static void setSessionInvalidListener(IResponse<Void> response) {
    }

    public static void showFloatView(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
