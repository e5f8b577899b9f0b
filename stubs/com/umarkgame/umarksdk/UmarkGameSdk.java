/*
 * Stand-in for Umark's game SDK entry UmarkGameSdk (channel 32; a vendor sign-in and billing
 * service, not rebuilt): init succeeds, sign-in is at once with the run's account
 * (standin.StandIn.account(); empty gives the login listener's onFailed), pay answers unpaid unless
 * a test sets StandIn.paid, and the role reports it is given are recorded.
 */
package com.umarkgame.umarksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.umarkgame.umarksdk.bean.InitConfigure;
import com.umarkgame.umarksdk.bean.LoginResult;
import com.umarkgame.umarksdk.bean.PayResult;
import com.umarkgame.umarksdk.bean.RechargeParams;
import com.umarkgame.umarksdk.bean.RoleInfo;
import com.umarkgame.umarksdk.bean.RoleLevelParams;
import com.umarkgame.umarksdk.bean.RoleLoginParams;
import com.umarkgame.umarksdk.interfaces.OnSdkCreateRoleListener;
import com.umarkgame.umarksdk.interfaces.OnSdkInitListener;
import com.umarkgame.umarksdk.interfaces.OnSdkLoginListener;
import com.umarkgame.umarksdk.interfaces.OnSdkLogoutListener;
import com.umarkgame.umarksdk.interfaces.OnSdkPayListener;
import com.umarkgame.umarksdk.interfaces.OnSdkRoleLevelListener;
import com.umarkgame.umarksdk.interfaces.OnSdkRoleLoginListener;

import standin.StandIn;

public class UmarkGameSdk {
    /** The code pay's onFailed gets when the player leaves the payment unpaid. */
    public static final int PAY_CANCELLED = -1;
    private static final String VENDOR = "UmarkSdk";
    private static UmarkGameSdk instance;
    private String userId;

    public static UmarkGameSdk getInstance() {
        if (instance == null) {
            instance = new UmarkGameSdk();
        }
        return instance;
    }

    public void initUnicorn(Application application) {
    }

    public void init(Activity activity, InitConfigure configure, OnSdkInitListener listener) {
        userId = null;
        listener.onSuccess();
    }

    public void login(Activity activity, OnSdkLoginListener listener, OnSdkLogoutListener logoutListener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.onFailed("用户取消登录");
            return;
        }
        userId = account;
        LoginResult result = new LoginResult();
        result.userId = account;
        result.token = StandIn.token(account);
        result.time = String.valueOf(System.currentTimeMillis() / 1000);
        result.message = "登录成功";
        listener.onSuccess(result);
    }

    public void logout(Activity activity, OnSdkLogoutListener listener) {
        if (userId == null) {
            listener.onFailed();
            return;
        }
        userId = null;
        listener.onSuccess();
    }

    public void pay(Activity activity, RechargeParams params, OnSdkPayListener listener) {
        if (userId == null || !StandIn.paid) {
            listener.onFailed(PAY_CANCELLED);
            return;
        }
        PayResult result = new PayResult();
        result.message = "支付成功 " + params.cpOrderId;
        listener.onSuccess(result);
    }

    public void createRole(Activity activity, RoleInfo info, OnSdkCreateRoleListener listener) {
        StandIn.record(VENDOR, "createRole " + info);
        listener.onSuccess();
    }

    public void roleLogin(Activity activity, RoleLoginParams params, OnSdkRoleLoginListener listener) {
        StandIn.record(VENDOR, "roleLogin " + params);
        listener.onSuccess();
    }

    public void roleLevel(Activity activity, RoleLevelParams params, OnSdkRoleLevelListener listener) {
        StandIn.record(VENDOR, "roleLevel " + params);
        listener.onSuccess();
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
