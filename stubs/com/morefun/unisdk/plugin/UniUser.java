/*
 * Stand-in for Umark's UniSDK user plugin UniUser (not rebuilt): signs in at once with the run's
 * account (standin.StandIn.account(); empty answers LOGIN_FAILED), answers sign-out and account
 * switches through the UniSDK listener, keeps the player in the game at the exit prompt unless a
 * test sets StandIn.exit (then the game's activity closes), and records the role data it is given.
 */
package com.morefun.unisdk.plugin;

import com.morefun.unisdk.UniSDK;
import com.morefun.unisdk.yhtdata.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class UniUser {
    private static UniUser instance;
    private String uid;

    public static UniUser getInstance() {
        if (instance == null) {
            instance = new UniUser();
        }
        return instance;
    }

    /** The stand-in's own: init starts signed out. */
    public void signOut() {
        uid = null;
    }

    public void login() {
        String account = StandIn.account();
        if (account.isEmpty()) {
            UniSDK.getInstance().listener().onLogin(UniSDK.LOGIN_FAILED, "用户取消登录");
            return;
        }
        JSONObject user = new JSONObject();
        try {
            user.put("uid", account);
            user.put("token", StandIn.token(account));
        } catch (JSONException e) {
            UniSDK.getInstance().listener().onLogin(UniSDK.LOGIN_FAILED, e.toString());
            return;
        }
        uid = account;
        UniSDK.getInstance().listener().onLogin(UniSDK.LOGIN_SUCCESS, user.toString());
    }

    public void logout() {
        if (uid != null) {
            uid = null;
            UniSDK.getInstance().listener().onLogout();
        }
    }

    public void switchAccount() {
        uid = null;
        UniSDK.getInstance().listener().onSwitchAccount();
    }

    public void exit() {
        if (StandIn.exit) {
            UniSDK.getInstance().activity().finish();
        }
    }

    public void submitExtraData(UserExtraData data) {
        StandIn.record("Umark", "submitExtraData " + data);
    }
}
