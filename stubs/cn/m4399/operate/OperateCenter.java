/*
 * Stand-in for the 4399 operate SDK's entry OperateCenter (a vendor sign-in and billing service,
 * not rebuilt): init starts with nobody signed in, login and switchAccount sign in at once with
 * the run's account (standin.StandIn.account(); empty fails with code 16, cancelled), recharge
 * answers unpaid unless a test sets StandIn.paid, the quit prompt keeps the player in the game
 * unless a test sets StandIn.exit, and the server it is told of is recorded.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class OperateCenter {
    private static final String VENDOR = "4399";
    private static final int CANCELLED = 16;
    private static OperateCenter instance;
    private User user;

    public interface OnInitGlobalListener {
        void onInitFinished(boolean logined, User userInfo);

        void onUserAccountLogout(boolean fromUserCenter);

        void onSwitchUserAccountFinished(boolean fromUserCenter, User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int code, User userInfo);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int code, String msg);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuit);
    }

    public static OperateCenter getInstance() {
        if (instance == null) {
            instance = new OperateCenter();
        }
        return instance;
    }

    public void setConfig(OperateConfig config) {
    }

    public void init(Context context, OnInitGlobalListener listener) {
        user = null;
        listener.onInitFinished(false, null);
    }

    public boolean isLogin() {
        return user != null;
    }

    public User getCurrentAccount() {
        return user;
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.onLoginFinished(false, CANCELLED, null);
            return;
        }
        user = new User(account, StandIn.token(account));
        listener.onLoginFinished(true, 0, user);
    }

    public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
        login(activity, listener);
    }

    public void logout() {
        user = null;
    }

    public void recharge(Activity activity, int amount, String order, String productName,
                         OnRechargeFinishedListener listener) {
        if (user != null && StandIn.paid) {
            listener.onRechargeFinished(true, 0, order);
        } else {
            listener.onRechargeFinished(false, CANCELLED, "支付取消");
        }
    }

    public void setServer(String serverId) {
        StandIn.record(VENDOR, "setServer " + serverId);
    }

    public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
        listener.onQuitGame(StandIn.exit);
    }
}
