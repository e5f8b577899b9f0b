/*
 * Stand-in for the OPPO game SDK's entry GameCenterSDK (a vendor sign-in and billing service, not
 * rebuilt): signs in at once with the run's account (standin.StandIn.account(); empty fails the
 * login), pays only when a test sets StandIn.paid (else the player cancels), calls the exit
 * callback only when a test sets StandIn.exit, and records the role data it is given.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class GameCenterSDK {
    private static final String VENDOR = "OPPO";
    private static final int CANCELLED = 1004;
    private static GameCenterSDK instance;
    private String ssoid;

    public static void init(String appSecret, Context context) {
        getInstance().ssoid = null;
    }

    public static GameCenterSDK getInstance() {
        if (instance == null) {
            instance = new GameCenterSDK();
        }
        return instance;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            ssoid = null;
            callback.onFailure("用户取消登录", CANCELLED);
            return;
        }
        ssoid = account;
        callback.onSuccess("登录成功");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (ssoid == null) {
            callback.onFailure("未登录", -1);
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("token", StandIn.token(ssoid)).put("ssoid", ssoid).toString());
        } catch (JSONException e) {
            callback.onFailure(e.toString(), -1);
        }
    }

    public void doPay(Context context, PayInfo info, ApiCallback callback) {
        if (ssoid != null && StandIn.paid) {
            callback.onSuccess("支付成功");
        } else {
            callback.onFailure("支付取消", CANCELLED);
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        StandIn.record(VENDOR, "doReportUserGameInfoData " + param);
        callback.onSuccess("success");
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        if (StandIn.exit) {
            callback.exitGame();
        }
    }
}
