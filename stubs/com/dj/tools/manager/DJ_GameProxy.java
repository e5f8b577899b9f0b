/*
 * Stand-in for the HuanXi channel SDK's DJ_GameProxy (a vendor sign-in and billing service, not
 * rebuilt): starts at once, signs in at once with the run's account (standin.StandIn.account();
 * empty gives the cancel code 2), answers pay cancelled (2) unless a test sets StandIn.paid, leaves
 * the exit question to the game's own prompt, and records the role data it is given.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import standin.StandIn;

public class DJ_GameProxy {
    private static final String VENDOR = "HuanXi";
    private static final DJ_GameProxy INSTANCE = new DJ_GameProxy();
    private DJ_UserListener userListener;
    private DJ_User user;

    public static DJ_GameProxy getInstance() {
        return INSTANCE;
    }

    public void appInit(Activity activity, boolean portrait, DJ_InitCallback callback) {
        user = null;
        callback.onSuccess("init success");
    }

    public void setUserListener(Activity activity, DJ_UserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity, DJ_LoginCallBack callback) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            callback.onLoginFailed(2, "用户取消登录");
            return;
        }
        user = new DJ_User(account, StandIn.token(account));
        callback.onLoginSuccess(user);
    }

    public void logout(Activity activity, String reason) {
        if (userListener == null) {
            return;
        }
        if (user == null) {
            userListener.onLogout(1, "未登录");
        } else {
            user = null;
            userListener.onLogout(0, reason);
        }
    }

    public void startPay(Activity activity, DJ_PayParams params, DJ_PayCallBack callback) {
        if (StandIn.paid) {
            callback.onPayCallback(0, "支付成功");
        } else {
            callback.onPayCallback(2, "取消支付");
        }
    }

    public void setRoleData(Activity activity, Map<String, String> data) {
        StandIn.record(VENDOR, "setRoleData " + data);
    }

    public void exit(Activity activity, DJ_ExitCallback callback) {
        callback.onGameExit();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
