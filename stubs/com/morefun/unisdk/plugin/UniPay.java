/*
 * Stand-in for Umark's UniSDK pay plugin UniPay (a billing service, not rebuilt): answers the
 * UniSDK listener with PAY_FAILED unless a test sets standin.StandIn.paid.
 */
package com.morefun.unisdk.plugin;

import com.morefun.unisdk.UniSDK;
import com.morefun.unisdk.yhtdata.RechargeParams;

import standin.StandIn;

public class UniPay {
    private static UniPay instance;

    public static UniPay getInstance() {
        if (instance == null) {
            instance = new UniPay();
        }
        return instance;
    }

    public void pay(RechargeParams params) {
        if (StandIn.paid) {
            UniSDK.getInstance().listener().onPayResult(UniSDK.PAY_SUCCESS, "支付成功 " + params);
        } else {
            UniSDK.getInstance().listener().onPayResult(UniSDK.PAY_FAILED, "支付未完成");
        }
    }
}
