/*
 * Stand-in for QuickSDK's billing (Payment), not rebuilt: answers through the pay notifier,
 * unpaid (onFailed) unless a test sets standin.StandIn.paid, and refuses while nobody is signed in.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import standin.StandIn;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        StandIn.record("QuickSDK", "pay " + order);
        String cpOrderId = order.get("cpOrderID");
        if (User.getInstance().userInfo == null) {
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderId, "未登录", "");
        } else if (StandIn.paid) {
            QuickSDK.getInstance().payNotifier.onSuccess("qk" + cpOrderId, cpOrderId, order.get("extrasParams"));
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderId, "支付未完成", "");
        }
    }
}
