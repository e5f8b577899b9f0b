/*
 * Stand-in for SiPu's SDK SPGameController (a vendor sign-in and billing service, not rebuilt):
 * starts at once, signs in at once with the run's account (standin.StandIn.account(); empty gives
 * status 404), answers pay unpaid (404) unless a test sets StandIn.paid, keeps the player in the
 * game at the exit prompt unless a test sets StandIn.exit, and records the role data it is given.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;

import standin.StandIn;

public class SPGameController {
    private static final String VENDOR = "SiPu";
    private static final SPGameController INSTANCE = new SPGameController();
    private LogoutCallback logoutCallback;
    private String username;

    public static SPGameController getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState, int orientation, InitCallback callback) {
        username = null;
        callback.onResult(1, "init success");
    }

    public void login(LoginCallback callback) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            callback.onResult(new LoginResult(404, null, null, 0));
            return;
        }
        username = account;
        callback.onResult(new LoginResult(1, account, StandIn.token(account), System.currentTimeMillis() / 1000));
    }

    public void setLogoutListener(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void logout() {
        if (username != null && logoutCallback != null) {
            username = null;
            logoutCallback.onResult();
        }
    }

    /**
     * The amount, goods id and product name are ignored here and nothing is charged: the status
     * rests only on StandIn.paid, and the order id is handed back unchanged, unlike the vendor's
     * SDK, which bills the amount it is given.
     */
    public void pay(String amount, String orderId, String goodsId, String productName, PayCallback callback) {
        if (StandIn.paid) {
            callback.onResult(new PayOrder(1, orderId, "支付成功"));
        } else {
            callback.onResult(new PayOrder(404, orderId, "支付未完成"));
        }
    }

    public void setGameData(GameData data, int dataType) {
        StandIn.record(VENDOR, "setGameData " + dataType + " " + data);
    }

    public void exit(ExitListener listener) {
        if (StandIn.exit) {
            listener.onExit(1, "退出游戏");
        } else {
            listener.onExit(0, "继续游戏");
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

    public void onBackPressed(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
