/*
 * Stand-in for Xiaomi's game SDK entry MiCommplatform (a vendor sign-in and billing service, not
 * rebuilt): once the player agreed to the terms, signs in at once with the run's account
 * (standin.StandIn.account(); empty cancels), answers pay as cancelled unless a test sets
 * StandIn.paid, and keeps the player in the game at the exit prompt unless a test sets
 * StandIn.exit.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import standin.StandIn;

public class MiCommplatform {
    private static final String VENDOR = "Mi";
    /** Result codes the adapter reads. */
    private static final int OK = 0;
    private static final int CANCELLED = -12;
    private static final int NOT_SIGNED_IN = -102;
    private static final int PAY_CANCELLED = -18004;
    private static final int EXIT = 10001;
    private static final int STAY = 10002;
    private static MiCommplatform instance;
    private boolean agreed;
    private String uid;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
        uid = null;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String account = StandIn.account();
        if (!agreed || account.isEmpty()) {
            listener.finishLoginProcess(CANCELLED, null);
            return;
        }
        uid = account;
        listener.finishLoginProcess(OK, new MiAccountInfo(account, StandIn.token(account)));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        StandIn.record(VENDOR, "miUniPay " + info);
        if (uid == null) {
            listener.finishPayProcess(NOT_SIGNED_IN);
        } else {
            listener.finishPayProcess(StandIn.paid ? OK : PAY_CANCELLED);
        }
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(StandIn.exit ? EXIT : STAY);
    }
}
