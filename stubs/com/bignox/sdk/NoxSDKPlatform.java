/*
 * Stand-in for Nox's game SDK entry NoxSDKPlatform (a vendor sign-in and billing service, not
 * rebuilt): starts at once, signs in at once with the run's account (standin.StandIn.account();
 * empty gives a failed sign-in), answers pay unpaid unless a test sets StandIn.paid, keeps the
 * player in the game at the exit prompt unless a test sets StandIn.exit, and records the role
 * data it is given.
 */
package com.bignox.sdk;

import android.app.Activity;
import android.content.Intent;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnCreateRoleListener;
import com.bignox.sdk.export.listener.OnEntryListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import standin.StandIn;

public class NoxSDKPlatform {
    private static final String VENDOR = "Nox";
    private static NoxSDKPlatform instance;
    private KSAppEntity app;
    private KSUserEntity user;

    public static synchronized NoxSDKPlatform getInstance() {
        if (instance == null) {
            instance = new NoxSDKPlatform();
        }
        return instance;
    }

    public static void init(KSAppEntity app, Activity activity, OnInitListener listener) {
        getInstance().app = app;
        getInstance().user = null;
        listener.finish(new NoxEvent<>(1005, "初始化成功", app));
    }

    /**
     * Keeps no listener in this stub, so a sign-out is heard only through the listener handed to
     * noxLogout, whereas the vendor's SDK also tells the registered listener when the player signs
     * out from its own account screens.
     */
    public void registerLogoutListener(OnLogoutListener listener) {
    }

    public void noxLogin(OnLoginListener listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.finish(new NoxEvent<KSUserEntity>(1, "用户取消登录", null));
            return;
        }
        user = new KSUserEntity(account, StandIn.token(account));
        listener.finish(new NoxEvent<>(0, "登录成功", user));
    }

    public void noxLogout(OnLogoutListener listener) {
        KSUserEntity left = user;
        user = null;
        listener.finish(new NoxEvent<>(0, "已登出", left));
    }

    public void noxConsume(KSConsumeEntity consume, KSUserRoleEntity role, OnConsumeListener listener) {
        if (user == null) {
            listener.finish(new NoxEvent<>(1, "未登录", consume));
        } else if (StandIn.paid) {
            listener.finish(new NoxEvent<>(0, "支付成功", consume));
        } else {
            listener.finish(new NoxEvent<>(1, "支付未完成", consume));
        }
    }

    public void noxCreateRole(KSUserRoleEntity role, OnCreateRoleListener listener) {
        StandIn.record(VENDOR, "noxCreateRole " + role);
        listener.finish(new NoxEvent<>(0, "success", role));
    }

    public void noxEntryGame(KSUserRoleEntity role, OnEntryListener listener) {
        StandIn.record(VENDOR, "noxEntryGame " + role);
        listener.finish(new NoxEvent<>(0, "success", role));
    }

    public void noxExit(OnExitListener listener) {
        listener.finish(new NoxEvent<>(StandIn.exit ? 0 : 4101, StandIn.exit ? "退出游戏" : "继续游戏", app));
    }

    /**
     * Pause, resume, destroy and activity results do nothing in this stub, which draws none of the
     * vendor's own screens for these calls to act on.
     */
    public void noxPause() {
    }

    public void noxResume() {
    }

    public void noxDestroy() {
    }

    public void noxActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
