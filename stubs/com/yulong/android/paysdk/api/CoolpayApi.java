/*
 * Stand-in for CoolPay's pay SDK entry CoolpayApi (a vendor billing service, not rebuilt): the
 * account must carry the vendor's access token for its open id; then pay answers unpaid unless a
 * test sets standin.StandIn.paid.
 */
package com.yulong.android.paysdk.api;

import android.app.Activity;

import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;
import com.yulong.android.paysdk.base.common.CoolYunAccessInfo;
import com.yulong.android.paysdk.base.common.PayInfo;

import standin.StandIn;

public class CoolpayApi {
    public static CoolpayApi createCoolpayApi(Activity activity, String appId) {
        return new CoolpayApi();
    }

    public void startPay(Activity activity, PayInfo payInfo, CoolYunAccessInfo account, IPayResult result, int portrait) {
        StandIn.record("CoolPay", "startPay " + payInfo + " " + account);
        if (account.getOpenId() == null || !StandIn.token(account.getOpenId()).equals(account.getAccessToken())) {
            result.onResult(new CoolPayResult(-1, "账号未授权"));
        } else if (StandIn.paid) {
            result.onResult(new CoolPayResult(0, "支付成功"));
        } else {
            result.onResult(new CoolPayResult(-2, "支付未完成"));
        }
    }
}
