/*
 * Stand-in for DownJoy's SDK entry Downjoy (a vendor sign-in and billing service, not rebuilt):
 * init completes at once, sign-in happens at once with the run's account
 * (standin.StandIn.account(); empty gives status 2001), pay answers unpaid (2001) unless a test
 * sets StandIn.paid, the exit dialog keeps the player in the game (2002) unless a test sets
 * StandIn.exit, and role reports are recorded.
 */
package com.downjoy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import standin.StandIn;

/**
 * Keeps one static instance, made by initDownjoy and cleared by destroy or
 * DownjoyApplication.onAppCreate, so getInstance gives null before init. The umid set by
 * openLoginDialog gates payment, which answers 2001 without it, and logout, which needs
 * setLogoutListener called first. Lifecycle hooks do nothing.
 */
public class Downjoy {
    private static final String VENDOR = "DownJoy";
    static Downjoy instance;
    private LogoutListener logoutListener;
    private String umid;

    public static Downjoy getInstance() {
        return instance;
    }

    public static void initDownjoy(Activity activity, String merchantId, String appId, String serverSeqNum,
                                   String appKey, InitListener listener) {
        instance = new Downjoy();
        listener.onInitComplete();
    }

    public void showDownjoyIconAfterLogined(boolean show) {
    }

    public void setInitLocation(int location) {
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.callback(2001, new LoginInfo(null, null, "用户取消登录"));
            return;
        }
        umid = account;
        listener.callback(2000, new LoginInfo(account, StandIn.token(account), "success"));
    }

    public void logout(Activity activity) {
        if (umid == null) {
            logoutListener.onLogoutError("未登录");
            return;
        }
        umid = null;
        logoutListener.onLogoutSuccess();
    }

    public void openPaymentDialog(Activity activity, float money, String productId, String productName,
                                  String body, String transNo, String ext, String zoneId, String zoneName,
                                  String roleId, String roleName, String cpSign, CallbackListener<String> listener) {
        StandIn.record(VENDOR, "pay " + transNo + " " + money + " " + productId + " ext=" + ext + " cpSign=" + cpSign);
        if (umid == null) {
            listener.callback(2001, "未登录");
        } else if (StandIn.paid) {
            listener.callback(2000, transNo);
        } else {
            listener.callback(2001, "支付未完成");
        }
    }

    public void submitGameRoleData(String serverId, String serverName, String roleId, String roleName,
                                   long createTime, long serverTime, String roleLevel, int type,
                                   ResultListener listener) {
        StandIn.record(VENDOR, "submitGameRoleData type=" + type + " role=" + roleId + "/" + roleName + " level=" + roleLevel);
        listener.onResult("true");
    }

    public void openExitDialog(Activity activity, CallbackListener<String> listener) {
        listener.callback(StandIn.exit ? 2000 : 2002, "");
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void resume(Activity activity) {
    }

    public void pause() {
    }

    public void onStop(Activity activity) {
    }

    public void destroy() {
        instance = null;
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }
}
