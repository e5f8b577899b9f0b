/*
 * Stand-in for Qidian's SDK billing (Payment), not rebuilt: answers through the pay notifier,
 * unpaid (onFailed) unless a test sets standin.StandIn.paid, and refuses while nobody is signed in.
 */
package com.qdsdk;

import android.app.Activity;

import com.qdsdk.entity.GameRoleInfo;
import com.qdsdk.entity.QdOrderInfo;

import org.json.JSONObject;

import standin.StandIn;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, QdOrderInfo order, GameRoleInfo roleInfo) {
        StandIn.record("Qidian", "pay " + order);
        if (User.getInstance().getUserInfo() == null) {
            QDSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "未登录", "");
        } else if (StandIn.paid) {
            QDSDK.getInstance().payNotifier.onSuccess("qd" + order.getCpOrderID(), order.getCpOrderID(), new JSONObject());
        } else {
            QDSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "支付未完成", "");
        }
    }
}
