/*
 * Stand-in for g233's SDK entry MetaApi (a vendor sign-in and billing service, not rebuilt): init
 * succeeds, sign-in happens at once with the run's account (standin.StandIn.account(); empty gives
 * loginFail), pay answers unpaid unless a test sets StandIn.paid, and the exit prompt keeps the
 * player in the game unless a test sets StandIn.exit.
 */
package com.meta.android.mpg.common;

import android.app.Activity;

import com.meta.android.mpg.account.callback.AccountChangedListener;
import com.meta.android.mpg.account.callback.LoginResultCallback;
import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.common.callback.OnExitCallback;
import com.meta.android.mpg.initialize.InitCallback;
import com.meta.android.mpg.payment.callback.PayResultCallback;
import com.meta.android.mpg.payment.model.PayInfo;

import standin.StandIn;

public class MetaApi {
    private static final String VENDOR = "g233";
    private static String uid;

    public static void initMetaSdk(Activity activity, String appKey, String cpId, InitCallback callback) {
        if (appKey == null || cpId == null) {
            callback.onInitializeFail(-1, "appKey/cpId 未配置");
            return;
        }
        uid = null;
        callback.onInitializeSuccess();
    }

    /** The stand-in has no floating ball, so the account never changes behind the game's back. */
    public static void registerAccountChangedListener(AccountChangedListener listener) {
    }

    public static void unregisterAccountChangedListener(AccountChangedListener listener) {
    }

    public static void login(Activity activity, LoginResultCallback callback) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            callback.loginFail(-1, "用户取消登录");
            return;
        }
        uid = account;
        UserInfo user = new UserInfo();
        user.uid = account;
        user.sid = StandIn.token(account);
        callback.loginSuccess(user);
    }

    public static void pay(Activity activity, PayInfo info, PayResultCallback callback) {
        StandIn.record(VENDOR, "pay " + info);
        if (uid == null) {
            callback.onPayResult(-1, "未登录");
        } else if (StandIn.paid) {
            callback.onPayResult(0, "支付成功");
        } else {
            callback.onPayResult(-2, "支付未完成");
        }
    }

    public static void exitGame(Activity activity, OnExitCallback callback) {
        if (StandIn.exit) {
            callback.exitGame();
        }
    }
}
