/*
 * Stand-in for Qimeng's SDK entry QiMengSDKManager (channel 65; a vendor sign-in and billing
 * service, not rebuilt): onCreate shows the SDK's user agreement (agreeing answers the agreement
 * callback, refusing only closes it), sign-in is at once with the run's account
 * (standin.StandIn.account(); empty gives onLoginFailure), pay answers payError unless a test sets
 * StandIn.paid, the exit prompt keeps the player in the game unless a test sets StandIn.exit, and
 * the role reports it is given are recorded.
 */
package com.qimeng.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.qimeng.sdk.bean.RoleInfo;
import com.qimeng.sdk.listener.LoginResultParam;
import com.qimeng.sdk.listener.OnAgreementClick;
import com.qimeng.sdk.listener.OnExitCallback;
import com.qimeng.sdk.listener.OnLoginCallback;
import com.qimeng.sdk.listener.OnLogoutCallback;
import com.qimeng.sdk.listener.OnPayCallback;
import com.qimeng.sdk.listener.OnUploadCallback;
import com.qimeng.sdk.listener.PayParam;

import standin.StandIn;

public class QiMengSDKManager {
    /** The code of a sign-in or payment that the player gave up. */
    public static final int CANCELLED = -1;
    private static QiMengSDKManager instance;
    private OnAgreementClick agreementClick;
    private OnLogoutCallback logoutCallback;
    private String username;

    /** Sets the SDK up for the application; getInstance is null before. */
    public static void init(Application application) {
        instance = new QiMengSDKManager();
    }

    public static QiMengSDKManager getInstance() {
        return instance;
    }

    public void initApplication(Application application) {
    }

    public void onCreate(Activity activity) {
        username = null;
        new AlertDialog.Builder(activity)
                .setTitle("用户协议")
                .setMessage("请阅读并同意用户协议与隐私政策")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (agreementClick != null) {
                            agreementClick.onClick();
                        }
                    }
                })
                .setNegativeButton("拒绝", null)
                .show();
    }

    public void setAgreementClickCallBack(OnAgreementClick callback) {
        agreementClick = callback;
    }

    public void setUserLogoutCallback(OnLogoutCallback callback) {
        logoutCallback = callback;
    }

    public void login(Activity activity, boolean autoLogin, OnLoginCallback callback) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            callback.onLoginFailure(CANCELLED, "用户取消登录");
            return;
        }
        username = account;
        callback.onLoginSuccess(new LoginResultParam(account, StandIn.token(account)));
    }

    public void logout(Activity activity) {
        if (username != null) {
            username = null;
            if (logoutCallback != null) {
                logoutCallback.onSuccess();
            }
        }
    }

    public void pay(Activity activity, PayParam param, OnPayCallback callback) {
        if (StandIn.paid) {
            callback.paySuccess(0, "支付成功 " + param.attach);
        } else {
            callback.payError(CANCELLED, "支付未完成");
        }
    }

    public void updateGameRoleData(Activity activity, RoleInfo info, OnUploadCallback callback) {
        StandIn.record("Qimeng", "updateGameRoleData " + info);
        callback.upLoadSucced();
    }

    public void exit(Activity activity, OnExitCallback callback) {
        if (StandIn.exit) {
            callback.success();
        } else {
            callback.fail();
        }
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

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
