/*
 * Stand-in for HeiSha's SDK entry SharkOpenPlatform (a vendor sign-in and billing service, not
 * rebuilt): signs in at once with the run's account (standin.StandIn.account(); empty gives an
 * error code), answers pay as cancelled (1) unless a test sets StandIn.paid, keeps the player in
 * the game at the exit prompt unless a test sets StandIn.exit (2 leaves), and records the role
 * reports it is given.
 */
package com.blackshark.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.blackshark.gamecenter.sdk.entry.GameRoleInfo;
import com.blackshark.gamecenter.sdk.entry.SharkAccountInfo;
import com.blackshark.gamecenter.sdk.entry.SharkBuyInfo;
import com.blackshark.gamecenter.sdk.entry.SharkGameInfo;

import java.util.Collections;

import standin.StandIn;

public class SharkOpenPlatform {
    private static final String VENDOR = "HeiSha";
    private static SharkOpenPlatform instance;
    private String uid;

    public static void init(Context context, SharkGameInfo gameInfo, OnInitProcessListener listener) {
        instance = new SharkOpenPlatform();
        listener.finishInitProcess(Collections.singletonList("account"), 0);
    }

    public static SharkOpenPlatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        StandIn.record(VENDOR, "onUserAgreed");
    }

    public void login(Activity activity, OnLoginProcessListener listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.finishLoginProcess(-1, null);
            return;
        }
        uid = account;
        listener.finishLoginProcess(0, new SharkAccountInfo(account, StandIn.token(account)));
    }

    public void uniPay(Activity activity, SharkBuyInfo buyInfo, OnPayProcessListener listener) {
        StandIn.record(VENDOR, "uniPay " + buyInfo);
        if (uid == null || !uid.equals(buyInfo.getUid())) {
            listener.finishPayProcess(-1);
        } else {
            listener.finishPayProcess(StandIn.paid ? 0 : 1);
        }
    }

    public void submitRoleInfo(Activity activity, GameRoleInfo roleInfo) {
        StandIn.record(VENDOR, "submitRoleInfo " + roleInfo);
    }

    public void appExit(Activity activity, OnExitProcessListener listener) {
        listener.finishExitProcess(StandIn.exit ? 2 : 1);
    }
}
