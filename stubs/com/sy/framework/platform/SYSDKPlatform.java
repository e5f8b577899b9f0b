/*
 * Stand-in for the YouGu (SY) SDK's SYSDKPlatform (a vendor sign-in and billing service, not
 * rebuilt): answers through the listener by code. Login signs in at once with the run's account
 * (standin.StandIn.account(); empty gives 4, failed), the account switch signs out (5), pay answers
 * 8 (failed) unless a test sets StandIn.paid (7), and exit has no prompt of its own: it asks the
 * game for its exit prompt (10). Role data is recorded.
 */
package com.sy.framework.platform;

import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class SYSDKPlatform {
    private static final String VENDOR = "YouGu";
    private static SYSDKPlatform instance;
    private SYSDKListener listener;
    private String userId;

    public static SYSDKPlatform getInstance() {
        if (instance == null) {
            instance = new SYSDKPlatform();
        }
        return instance;
    }

    public void setListener(SYSDKListener listener) {
        this.listener = listener;
        userId = null;
    }

    /** Hands the listener an event: how SYSDK and the platform answer. */
    public void answer(int code, Map<String, String> result) {
        listener.onCallBack(code, result);
    }

    public void doLogin() {
        String account = StandIn.account();
        Map<String, String> result = new HashMap<>();
        if (account.isEmpty()) {
            result.put("msg", "用户取消登录");
            answer(4, result);
            return;
        }
        userId = account;
        result.put("userId", account);
        result.put("token", StandIn.token(account));
        result.put("platformId", "1");
        answer(3, result);
    }

    public void doAccountSwitch() {
        userId = null;
        answer(5, new HashMap<String, String>());
    }

    public void doPay(Map<String, String> order) {
        Map<String, String> result = new HashMap<>();
        result.put("extendInfo", order.get("extendInfo"));
        answer(userId != null && StandIn.paid ? 7 : 8, result);
    }

    public void setRoleInfo(Map<String, String> roleInfo) {
        StandIn.record(VENDOR, "setRoleInfo " + roleInfo);
    }

    public void onRoleLevelUpgrade(int level) {
        StandIn.record(VENDOR, "onRoleLevelUpgrade " + level);
    }

    public void doExit() {
        answer(10, new HashMap<String, String>());
    }
}
