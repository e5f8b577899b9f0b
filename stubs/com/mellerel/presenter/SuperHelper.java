/*
 * Stand-in for BT's SDK entry SuperHelper (a vendor sign-in and billing service, not rebuilt):
 * signs in at once with the run's account (standin.StandIn.account(); empty gives login_defeat),
 * answers pay unpaid unless a test sets StandIn.paid, keeps the player in the game at the exit
 * prompt unless a test sets StandIn.exit, and records the role data it is given.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.GameInforListen;
import com.mellerel.common.listen.LoginListen;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.common.listen.LogoutListen;
import com.mellerel.common.listen.PayListen;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class SuperHelper {
    private static final String VENDOR = "BT";
    private static SuperHelper api;
    private LogoutListen logoutListen;
    private String userId;

    public static SuperHelper geApi() {
        if (api == null) {
            api = new SuperHelper();
        }
        return api;
    }

    public void activity_creat(Activity activity, Bundle bundle) {
        userId = null;
    }

    public void register_logoutListen(LogoutListen listen) {
        logoutListen = listen;
    }

    public void login(LoginListen listen) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listen.login_defeat("用户取消登录");
            return;
        }
        JSONObject user = new JSONObject();
        try {
            user.put("super_user_id", account);
            user.put("token", StandIn.token(account));
            user.put("auth", 1);
            user.put("birthday", "2000-01-01");
        } catch (JSONException e) {
            listen.defeat(e.toString());
            return;
        }
        userId = account;
        listen.login_success(user.toString());
    }

    public void logout() {
        if (userId == null) {
            if (logoutListen != null) {
                logoutListen.logout_defeat("未登录");
            }
            return;
        }
        userId = null;
        if (logoutListen != null) {
            logoutListen.logout_success("success");
        }
    }

    public void pay(MellerelPay pay, PayListen listen) {
        if (userId == null) {
            listen.defeat("未登录");
        } else if (StandIn.paid) {
            listen.pay_success(pay.getGame_order_sn());
        } else {
            listen.pay_defeat("支付未完成");
        }
    }

    public void setData(GameInfor gameInfor, GameInforListen listen) {
        StandIn.record(VENDOR, "setData " + gameInfor);
        listen.game_info_success("success");
    }

    public void EndGame(LogoutGameListen listen) {
        if (StandIn.exit) {
            listen.confirm();
        } else {
            listen.cancel();
        }
    }

    public void activity_start() {
    }

    public void activity_restart() {
    }

    public void activity_resume() {
    }

    public void activity_pause() {
    }

    public void activity_stop() {
    }

    public void activity_destroy() {
    }

    public void activity_configurationChanged(Configuration configuration) {
    }

    public void activity_newIntent(Intent intent) {
    }

    public void activity_save_instance_state(Bundle outState) {
    }

    public void activity_restore_instance_state(Bundle savedInstanceState) {
    }

    public void activity_Result(int requestCode, int resultCode, Intent data) {
    }

    public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
