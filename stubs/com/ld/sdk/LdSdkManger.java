/*
 * Stand-in for LD's game SDK entry LdSdkManger (a vendor sign-in and billing service, not
 * rebuilt): the player allows the data sharing, it starts and signs in at once with the run's
 * account (standin.StandIn.account(); empty gives loginFail), answers pay unpaid unless a test sets
 * StandIn.paid, keeps the player in the game at the exit prompt unless a test sets StandIn.exit,
 * and records the role that enters the game. It shows no floating view.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

import standin.StandIn;

public class LdSdkManger {
    private static final String VENDOR = "Ld";
    private static LdSdkManger instance;
    private String uid;

    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    public void checkUserEmpower(Activity activity, String shareListUrl, UserEmpowerCallback callback) {
        callback.callback(true);
    }

    public void init(Activity activity, String appKey, InitCallBack callback) {
        uid = null;
        callback.onSuccess();
    }

    public void showLoginView(Activity activity, LoginCallBack callback) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            callback.loginFail("用户取消登录");
            return;
        }
        uid = account;
        callback.loginSuccess(account, String.valueOf(System.currentTimeMillis() / 1000), StandIn.token(account));
    }

    public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback callback) {
        if (uid == null) {
            callback.payFail("未登录");
        } else if (StandIn.paid) {
            callback.paySuccess(uid, payInfo.orderId, "支付成功");
        } else {
            callback.payFail("支付未完成");
        }
    }

    public void enterGame(Activity activity, LdGameInfo gameInfo, EntryCallback callback) {
        StandIn.record(VENDOR, "enterGame " + gameInfo);
        callback.callback(0, "success");
    }

    public void showExitView(Activity activity, ExitCallBack callback) {
        callback.onFinish(StandIn.exit ? 0 : 1, StandIn.exit ? "退出游戏" : "继续游戏");
    }

    public void showFloatView(Activity activity) {
    }

    public void hideFlowView(Activity activity) {
    }

    public void DoRelease(Activity activity) {
    }
}
