/*
 * Stand-in for WuFan's SDK WFPlatform (a vendor sign-in and billing service, not rebuilt): starts
 * at once, signs in at once with the run's account (standin.StandIn.account(); empty gives code 5),
 * answers pay unpaid (11) unless a test sets StandIn.paid, keeps the player in the game at its exit
 * prompt unless a test sets StandIn.exit (then it closes the game), and records the role data it is
 * given.
 */
package com.wufun.sdk.platform;

import android.app.Activity;

import com.wufun.sdk.PayParams;
import com.wufun.sdk.UserExtraData;
import com.wufun.sdk.verify.WFToken;

import standin.StandIn;

public class WFPlatform {
    private static final String VENDOR = "WuFan";
    private static final WFPlatform INSTANCE = new WFPlatform();
    private Activity activity;
    private WFInitListener listener;

    public static WFPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, WFInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.onLoginResult(5, null);
        } else {
            listener.onLoginResult(4, new WFToken(account, StandIn.token(account)));
        }
    }

    public void notifyEvent(int event, Object[] args) {
    }

    public void pay(Activity activity, PayParams params) {
        if (StandIn.paid) {
            listener.onPayResult(10, "支付成功");
        } else {
            listener.onPayResult(11, "支付未完成");
        }
    }

    public void submitExtraData(UserExtraData data) {
        StandIn.record(VENDOR, "submitExtraData " + data);
    }

    public void exitSDK() {
        if (StandIn.exit) {
            listener.onDestroy();
            activity.finish();
        }
    }
}
