/*
 * Stand-in for mumayi's SDK user center PaymentUsercenterContro (a vendor billing service, not
 * rebuilt): answers pay unpaid unless a test sets standin.StandIn.paid, and logs the signed-in
 * player out. Its floating button is not drawn.
 */
package com.mumayi.paymentmain.ui;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class PaymentUsercenterContro {
    private static final String VENDOR = "mumayi";
    /** payType of onTradeSuccess that means paid. */
    private static final int PAID = 1;
    private static final int UNPAID = 0;
    private final PaymentCenterInstance center;

    PaymentUsercenterContro(PaymentCenterInstance center) {
        this.center = center;
    }

    public void getForumInfo() {
    }

    public void showFloat() {
    }

    public void closeFloat() {
    }

    public void checkUserState(Activity activity) {
    }

    public void pay(Activity activity, String productName, String amount, String orderId) {
        StandIn.record(VENDOR, "pay " + productName + " " + amount + " " + orderId + " " + center.role());
        if (center.uname != null && StandIn.paid) {
            center.tradeCallback.onTradeSuccess("支付成功", PAID, null);
        } else {
            center.tradeCallback.onTradeFail(center.uname == null ? "未登录" : "支付未完成", UNPAID, null);
        }
    }

    public void loginout(Activity activity, String uname) {
        if (uname == null || !uname.equals(center.uname)) {
            center.logoutCallback.onLogoutFail("未登录");
            return;
        }
        center.uname = null;
        JSONObject info = new JSONObject();
        try {
            info.put("loginOutCode", "success");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        center.logoutCallback.onLogoutSuccess(info.toString());
    }
}
