/*
 * Stand-in for MuMu's SDK entry Api (a vendor sign-in and billing service, not rebuilt): answers
 * every registered HubAction. Init succeeds once the application was set up through it; sign-in
 * is at once with the run's account (standin.StandIn.account(); empty cancels), pay answers
 * unpaid unless a test sets StandIn.paid, the quit prompt keeps the player in the game unless a
 * test sets StandIn.exit, and role reports are recorded.
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.app.Application;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class Api {
    private static final String VENDOR = "Mumu";
    private static final int OK = 0;
    private static final int FAILED = -1;
    private static Api instance;
    private final List<HubAction> actions = new ArrayList<>();
    private Application application;
    private boolean created;
    private String uid;

    public static Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /** A new process: nothing registered, nobody signed in. */
    public void applicationAttach(Application app) {
        application = app;
        created = false;
        actions.clear();
        uid = null;
    }

    public void applicationCreate(Application app) {
        created = app == application;
    }

    public void register(HubAction action) {
        actions.add(action);
    }

    public void unregister(HubAction action) {
        actions.remove(action);
    }

    public void setDebugMode(boolean debug) {
    }

    public void init(Activity activity) {
        for (HubAction action : new ArrayList<>(actions)) {
            if (created) {
                action.onInit(OK, "success");
            } else {
                action.onInit(FAILED, "application not set up");
            }
        }
    }

    public void login(Activity activity) {
        String account = StandIn.account();
        uid = account.isEmpty() ? null : account;
        for (HubAction action : new ArrayList<>(actions)) {
            if (uid == null) {
                action.onLogin(FAILED, "用户取消登录", null);
            } else {
                action.onLogin(OK, "success", new UserInfo(account, StandIn.token(account)));
            }
        }
    }

    public void logout(Activity activity) {
        uid = null;
        for (HubAction action : new ArrayList<>(actions)) {
            action.onLogout(OK);
        }
    }

    public void pay(Activity activity, PayInfo info) {
        StandIn.record(VENDOR, "pay " + info);
        for (HubAction action : new ArrayList<>(actions)) {
            if (uid != null && StandIn.paid) {
                action.onPay(OK, "success", info);
            } else {
                action.onPay(FAILED, uid == null ? "未登录" : "支付未完成", info);
            }
        }
    }

    public void uploadGameEventInfo(Activity activity, GameEventInfo info) {
        StandIn.record(VENDOR, "uploadGameEventInfo " + info);
    }

    public void quit(Activity activity) {
        for (HubAction action : new ArrayList<>(actions)) {
            action.onQuit(StandIn.exit);
        }
    }
}
