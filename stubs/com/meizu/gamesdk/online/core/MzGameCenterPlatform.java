/*
 * Stand-in for Meizu's game SDK entry MzGameCenterPlatform (a vendor sign-in and billing service,
 * not rebuilt): signs in at once with the run's account (standin.StandIn.account(); empty gives a
 * failed sign-in), answers pay unpaid unless a test sets StandIn.paid, keeps the player in the game
 * at the exit prompt unless a test sets StandIn.exit, and records the role data it is given.
 */
package com.meizu.gamesdk.online.core;

import android.app.Activity;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.online.common.exception.ParamsException;

import standin.StandIn;

public final class MzGameCenterPlatform {
    private static final String VENDOR = "Meizu";

    private MzGameCenterPlatform() {
    }

    public static void init(Activity activity, String appId, String appKey) {
    }

    public static void setMzAuthenticateListener(Activity activity, MzAuthenticateListener listener) {
    }

    public static void login(Activity activity, MzLoginListener listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.onLoginResult(2, null, "用户取消登录");
        } else {
            listener.onLoginResult(0, new MzAccountInfo(account, StandIn.token(account)), "登录成功");
        }
    }

    public static void logout(Activity activity, MzLoginListener listener) {
        listener.onLoginResult(-1, null, "已登出");
    }

    public static void payOnline(Activity activity, Bundle buyInfo, MzPayListener listener) {
        if (StandIn.paid) {
            listener.onPayResult(0, buyInfo, "支付成功");
        } else {
            listener.onPayResult(1, buyInfo, "支付未完成");
        }
    }

    public static void submitRoleInfo(Activity activity, Bundle roleInfo) throws ParamsException {
        if (roleInfo.getString("role_id", "").isEmpty()) {
            throw new ParamsException("role_id is empty");
        }
        StandIn.record(VENDOR, "submitRoleInfo " + roleInfo);
    }

    public static void exitSDK(Activity activity, MzExitListener listener) {
        listener.callback(StandIn.exit ? 1 : 2, StandIn.exit ? "退出游戏" : "继续游戏");
    }
}
