/*
 * Stand-in for the 360 game SDK's entry Matrix (a vendor sign-in and billing service, not rebuilt):
 * answers each request by its function_code. Sign-in (257) signs in at once with the run's account
 * (standin.StandIn.account(); empty gives an errno), pay (1025) answers unpaid unless a test sets
 * StandIn.paid, and the exit prompt (2050) keeps the player in the game unless a test sets
 * StandIn.exit. Role data is recorded.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class Matrix {
    private static final String VENDOR = "360";

    public static void initInApplication(Application application) {
    }

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean flag) {
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        invokeActivity(context, intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        JSONObject answer = new JSONObject();
        try {
            switch (intent.getIntExtra("function_code", 0)) {
                case 257:
                    String account = StandIn.account();
                    if (account.isEmpty()) {
                        answer.put("errno", -1).put("errmsg", "用户取消登录");
                    } else {
                        answer.put("errno", 0).put("data",
                                new JSONObject().put("access_token", StandIn.token(account)).toString());
                    }
                    break;
                case 1025:
                    if (!StandIn.paid) {
                        answer.put("error_code", -1).put("error_msg", "支付未完成");
                    }
                    break;
                case 2050:
                    answer.put("which", StandIn.exit ? 2 : 0);
                    break;
                default:
                    return;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onFinished(answer.toString());
    }

    public static void statEventInfo(Context context, HashMap<String, String> info) {
        StandIn.record(VENDOR, "statEventInfo " + info);
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void destroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
