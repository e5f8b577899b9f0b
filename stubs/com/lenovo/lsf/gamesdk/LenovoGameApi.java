/*
 * Stand-in for Lenovo's SDK entry LenovoGameApi (a vendor sign-in and billing service, not
 * rebuilt): signs in at once with the run's account (standin.StandIn.account(); empty fails the
 * sign-in), passes the real-name check of its own session tokens (an adult), answers pay unpaid
 * unless a test sets StandIn.paid, and keeps the player in the game at the exit prompt unless a
 * test sets StandIn.exit.
 */
package com.lenovo.lsf.gamesdk;

import android.app.Activity;

import com.lenovo.game.listener.OnAuthVerifyListener;

import standin.StandIn;

public class LenovoGameApi {
    private static final String VENDOR = "Lenovo";
    /** Result codes of doPay. */
    private static final int PAID = 1001;
    private static final int UNPAID = 1002;
    private static String appId;
    private static String session;

    public static void doInit(Activity activity, String id) {
        appId = id;
        session = null;
    }

    public static void doAutoLogin(Activity activity, IAuthResult result) {
        String account = StandIn.account();
        if (appId == null || account.isEmpty()) {
            result.onFinished(false, "登录失败");
            return;
        }
        session = StandIn.token(account);
        result.onFinished(true, session);
    }

    public static void doCheckRealAuth(Activity activity, String token, OnAuthVerifyListener listener) {
        if (session == null || !session.equals(token)) {
            listener.onBackFailed(-1, "未登录");
            return;
        }
        listener.onBackSuccess(true, 18, "pi" + token);
    }

    public static void doPay(Activity activity, String appKey, GamePayRequest request, IPayResult result) {
        StandIn.record(VENDOR, "doPay " + request);
        if (session != null && StandIn.paid) {
            result.onPayResult(PAID, "", "支付成功");
        } else {
            result.onPayResult(UNPAID, "", "支付未完成");
        }
    }

    public static void doQuit(Activity activity, IAuthResult result) {
        result.onFinished(StandIn.exit, "");
    }
}
