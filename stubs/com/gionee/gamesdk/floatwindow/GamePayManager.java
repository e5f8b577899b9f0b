/*
 * Stand-in for AmigoPlay's SDK GamePayManager (a vendor billing service, not rebuilt): pays the
 * order the JuHe server signed (its extension); answers unpaid unless a test sets
 * standin.StandIn.paid.
 */
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;

import standin.StandIn;

public class GamePayManager {
    private static final GamePayManager instance = new GamePayManager();

    public static GamePayManager getInstance() {
        return instance;
    }

    public void pay(Activity activity, String orderInfo, GamePayCallBack callBack) {
        StandIn.record("AmigoPlay", "pay " + orderInfo);
        if (GamePlatform.signedIn == null) {
            callBack.onPayFail(new Exception("未登录"));
        } else if (StandIn.paid) {
            callBack.onPaySuccess();
        } else {
            callBack.onPayFail(new Exception("支付未完成"));
        }
    }
}
