/*
 * Stand-in for Bwh's SDK entry XwSDK (a vendor sign-in and billing service, not rebuilt): signs in
 * at once with the run's account (standin.StandIn.account(); empty gives onLoginFailed), answers
 * pay unpaid unless a test sets StandIn.paid, keeps the player in the game at the exit prompt
 * unless a test sets StandIn.exit, and records the role reports it is given.
 */
package com.xiwanissue.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import standin.StandIn;

public class XwSDK {
    private static final String VENDOR = "Bwh";
    private static OnLogoutListener logoutListener;
    private static String userId;

    public static void onApplicationCreate(Application application) {
        // Clears the signed-in user, so each application start begins signed out until login runs
        // again.
        userId = null;
    }

    public static void onCreate(Activity activity) {
    }

    public static void login(Activity activity, OnLoginListener listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.onLoginFailed("用户取消登录");
            return;
        }
        userId = account;
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", account);
        bundle.putString("key_token", StandIn.token(account));
        listener.onLoginSuccess(bundle);
    }

    public static void setOnSdkLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public static void logout(Activity activity) {
        // Logging out while signed out does nothing; otherwise the user is cleared first, and the
        // listener is told only if one was set.
        if (userId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", userId);
        userId = null;
        if (logoutListener != null) {
            logoutListener.onLogout(bundle);
        }
    }

    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        StandIn.record(VENDOR, "pay " + payInfo);
        if (userId == null) {
            listener.onPayFailed("未登录");
        } else if (StandIn.paid) {
            Bundle bundle = new Bundle();
            bundle.putString("key_order_id", payInfo.getOrderId());
            listener.onPaySuccess(bundle);
        } else {
            listener.onPayFailed("支付未完成");
        }
    }

    public static void onRoleCreate(RoleInfo roleInfo) {
        StandIn.record(VENDOR, "onRoleCreate " + roleInfo);
    }

    public static void onEnterGame(RoleInfo roleInfo) {
        StandIn.record(VENDOR, "onEnterGame " + roleInfo);
    }

    public static void onRoleInfoChange(RoleInfo roleInfo) {
        StandIn.record(VENDOR, "onRoleInfoChange " + roleInfo);
    }

    public static void exitSdk(Activity activity, Bundle extras, OnExitListener listener) {
        if (StandIn.exit) {
            listener.onSdkExit();
        }
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
