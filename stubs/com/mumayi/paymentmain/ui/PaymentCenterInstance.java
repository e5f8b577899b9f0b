/*
 * Stand-in for mumayi's SDK entry PaymentCenterInstance (a vendor sign-in service, not rebuilt):
 * signs in at once with the run's account (standin.StandIn.account(); empty fails the sign-in)
 * and keeps the listeners that its user center answers.
 */
package com.mumayi.paymentmain.ui;

import android.app.Activity;
import android.content.Context;

import com.mumayi.paymentmain.business.ILoginCallback;
import com.mumayi.paymentmain.business.ILogoutCallback;
import com.mumayi.paymentmain.business.ITradeCallback;
import com.mumayi.paymentmain.business.IVerificationCallback;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * One shared instance, made on the first getInstance call whatever the context. go2Login answers
 * the login listener at once: it fails unless initial ran and the account is non-empty, otherwise
 * it sends success JSON whose uid and uname are the account. setTestMode, findUserInfo,
 * checkFloatPermission and the verification listener do nothing.
 */
public class PaymentCenterInstance {
    private static PaymentCenterInstance instance;
    private String appKey;
    private ILoginCallback loginCallback;
    ILogoutCallback logoutCallback;
    ITradeCallback tradeCallback;
    String uname;
    private String area;
    private String roleName;
    private int level;

    public static PaymentCenterInstance getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentCenterInstance();
        }
        return instance;
    }

    public void setTestMode(boolean testMode) {
    }

    public void initial(String appKey, String channel) {
        this.appKey = appKey;
        uname = null;
    }

    public void setLoginCallBack(ILoginCallback callback) {
        loginCallback = callback;
    }

    public void setVerificationCallback(IVerificationCallback callback) {
    }

    public void setTradeCallback(ITradeCallback callback) {
        tradeCallback = callback;
    }

    public void setLogoutCallback(ILogoutCallback callback) {
        logoutCallback = callback;
    }

    public void findUserInfo() {
    }

    public void checkFloatPermission() {
    }

    public PaymentUsercenterContro getUsercenterApi(Activity activity) {
        return new PaymentUsercenterContro(this);
    }

    public void go2Login(Activity activity) {
        String account = StandIn.account();
        if (appKey == null || account.isEmpty()) {
            loginCallback.onLoginFail("-1", "用户取消登录");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("login_state", "success");
            result.put("uid", account);
            result.put("token", StandIn.token(account));
            result.put("uname", account);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        uname = account;
        loginCallback.onLoginSuccess(result.toString());
    }

    public void setUserArea(String area) {
        this.area = area;
    }

    public void setUserName(String name) {
        roleName = name;
    }

    public void setUserLevel(int level) {
        this.level = level;
    }

    /** The role that pays, as the game set it. */
    String role() {
        return "area=" + area + " name=" + roleName + " level=" + level;
    }

    public void finish() {
        uname = null;
    }
}
