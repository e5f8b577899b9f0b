/*
 * Stand-in for ChangMeng's SDK entry NBSDK (a vendor sign-in and billing service, not rebuilt):
 * answers through the NBResult given to init (100 init, 200/201 sign-in, 300/301 pay, 400/401
 * logout, 500 exit). Sign-in is at once with the run's account (standin.StandIn.account(); empty
 * fails), pay answers unpaid unless a test sets StandIn.paid, its exit prompt keeps the player in
 * the game unless a test sets StandIn.exit, and role reports are recorded.
 */
package com.nbsdk.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.nbsdk.helper.NBPayInfo;
import com.nbsdk.helper.NBResult;
import com.nbsdk.helper.NBServerRoleSubmitTypes;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class NBSDK {
    private static final String VENDOR = "ChangMeng";
    private static final String PLATFORM_ID = "1";
    private static NBSDK instance;
    private NBResult result;
    private String uid;

    public static NBSDK getInstance() {
        if (instance == null) {
            instance = new NBSDK();
        }
        return instance;
    }

    private static Map<String, String> data(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public void init(Activity activity, NBResult result) {
        this.result = result;
        uid = null;
        result.onResult(100, data("pfid", PLATFORM_ID));
    }

    public void login() {
        String account = StandIn.account();
        if (account.isEmpty()) {
            result.onResult(201, data("msg", "用户取消登录"));
            return;
        }
        uid = account;
        result.onResult(200, data("pfUid", account, "pfToken", StandIn.token(account)));
    }

    public void logout() {
        if (uid == null) {
            result.onResult(401, data("msg", "未登录"));
            return;
        }
        uid = null;
        result.onResult(400, data());
    }

    public void pay(NBPayInfo info) {
        StandIn.record(VENDOR, "pay " + info);
        if (uid != null && StandIn.paid) {
            result.onResult(300, data("cpOrderId", info.getCpOrderId()));
        } else {
            result.onResult(301, data("cpOrderId", info.getCpOrderId(), "msg", uid == null ? "未登录" : "支付未完成"));
        }
    }

    public void submitServerAndRole(NBServerRoleSubmitTypes type, Map<String, String> role) {
        StandIn.record(VENDOR, "submitServerAndRole " + type + " " + role);
    }

    /** The SDK shows its own exit prompt. */
    public boolean isExitGame() {
        return true;
    }

    public void exit() {
        if (StandIn.exit) {
            result.onResult(500, data());
        }
    }

    public void onAttachedToWindow() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void finish() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
